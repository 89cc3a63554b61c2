package app.ads.core.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * An ad network as AdManager drives it: named in the plugin asset, created by class name and kept when
 * init(activity) holds; requests whose key equals getName() are loaded, opened and closed through it.
 * The lifecycle calls and the checks do nothing unless a plugin needs them.
 */
public abstract class AdPlugin {
    public abstract boolean init(Activity activity);

    public abstract String getName();

    public abstract void loadAD(AdRequest request);

    public abstract void openAD(AdRequest request, AdListener listener);

    public abstract void closeAD(AdRequest request);

    public void checkAD(AdRequest request) {
    }

    public void clearTimeOutAd(AdRequest request) {
    }

    public void loadAdSource(AdSource source) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
