package app.rate;

public interface RateListener {
    void onRateDismissed();

    /**
     * 判斷已經評論過時triggle
     */
    void onAlreadyRated();
    default void onClose() { onAlreadyRated(); } // 同意後繼續, 與已評論相同
    default void onDismiss() { onRateDismissed(); }

}
