/*
 * Defines the abstract contract an ad integration fills in: activity lifecycle and result
 * callbacks, location input, a readiness check, loading and showing by placement, event sending
 * and position tracking. Only onEvent has a body.
 */
package app.event.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AdRequest {

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void setLocation(double latitude, double longitude, int age);


    public abstract boolean isReady(Context context);
    public abstract void show(Context context, String placement, String placementExtra);
    public abstract void load(Context context, String appId);

    public abstract void sendEvent(Context context, String eventId, HashMap<String, String> data);

    /**
     * The default body is empty, so subclasses may skip overriding it, unlike every other method
     * here.
     */
    public void onEvent(Context context, String category, HashMap<String, String> logData) {
    }

    public abstract void track(double latitude, String provider, int type, double accuracy, int point);

   
}
