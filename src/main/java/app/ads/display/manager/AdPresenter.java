package app.ads.display.manager;

import java.util.HashMap;

import ad.banner.cache.Stub;
import app.ads.host.AdInitResult;

/**
 * Shows the launch ad over the game: show() asks the ad layer's router for a splash ad by the path of its splash
 * case (SplashAdHandler, then app.banner.cache.SplashAdLoader, which loads the mediation SDK's splash).
 */
public class AdPresenter {
    private static AdPresenter instance;

    public static synchronized AdPresenter getInstance() {
        if (instance == null) {
            instance = new AdPresenter();
        }
        return instance;
    }

    public void show() {
        Stub.getInstance().splashHandler.load(new AdInitResult(new HashMap<String, String>()));
    }
}
