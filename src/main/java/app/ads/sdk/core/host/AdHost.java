/*
 * Keeps one process-wide record of the activity hosting the ads: attach stores the activity weakly
 * together with its class name, and getTargetClassName hands that name out.
 */
package app.ads.sdk.core.host;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity that hosts the ads; intents aimed at its class carry deeplink parameters.
 */
public class AdHost {
    private static AdHost instance;

    public WeakReference<Activity> hostActivity = new WeakReference<>(null);
    public String targetClassName = "";

    public static synchronized AdHost getInstance() {
        if (instance == null) {
            instance = new AdHost();
        }
        return instance;
    }

    /**
     * A null activity throws NullPointerException; a later attach replaces both fields.
     */
    public void attach(Activity activity) {
        hostActivity = new WeakReference<>(activity);
        targetClassName = activity.getClass().getName();
    }

    public String getTargetClassName() {
        return targetClassName;
    }
}
