/*
 * Forwards each application and activity lifecycle event received through LifecycleCallbacks to
 * the PayManager singleton, one callback per method. It keeps no state of its own, and the call
 * order is set by whatever dispatches these callbacks.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.startup.dispatch.lifecycle.LifecycleCallbacks;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleCallbacks {

    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void preload() {
        // Only fetches the singleton and discards it, so the only work done here is whatever
        // getInstance itself performs.
        PayManager.getInstance();
    }

    @Override
    public void onApplicationCreate(Application app) {
        PayManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void attachBaseContext(Application app, Context context) {
        PayManager.getInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }
}
