/*
 * Declares the hooks a module implements to receive the application's startup steps and each
 * activity's lifecycle events. Every method returns void, so a module can only react through side
 * effects and cannot veto or alter the forwarded event.
 */
package app.startup.dispatch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application and activity lifecycle of a module, as the application forwards it (app.ui.dialog.LifecycleServiceImpl).
 */
public interface LifecycleCallbacks {
    void preload();

    void attachBaseContext(Application app, Context context);

    void onApplicationCreate(Application app);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Intent intent);
}
