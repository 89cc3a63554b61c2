package app.ads.display.manager;

/**
 * Shows the launch ad over the game: the ad layer hands it the ad to show (pending); show() shows it once.
 */
public class AdPresenter {
    private static AdPresenter instance;

    public Runnable pending;

    public static synchronized AdPresenter getInstance() {
        if (instance == null) {
            instance = new AdPresenter();
        }
        return instance;
    }

    public void show() {
        Runnable ad = pending;
        pending = null;
        if (ad != null) {
            ad.run();
        }
    }
}
