package app.rate;

public interface RateListener {
    void onDeclined();

    /**
     * Called when the player has agreed to the terms, now or before.
     */
    void onAgreed();
    default void onClose() { onAgreed(); } // 同意後繼續, 與已評論相同
    default void onDismiss() { onDeclined(); }

}
