package app.rate;

public interface RateListener {
    void onRated();

    /**
     * 判斷已經評論過時triggle
     */
    void onAlreadyRated();

}
