package app.event.core.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Application and activity lifecycle of a module, as the application forwards it (app.event.impl.LifecycleServiceImpl).
 */
public interface LifecycleCallbacks {
    void ensureInstance();

    void applicationAttachBaseContext2(Application app, Context base);

    void applicationOnCreate2(Application app);

    void init4(Context context);

    void activityOnCreate2(Activity activity);

    void activityOnResume2(Activity activity);

    void activityOnPause2(Activity activity);

    void activityOnDestroy2(Activity activity);
}
