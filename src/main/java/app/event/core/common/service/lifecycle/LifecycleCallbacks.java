package app.event.core.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Application and activity lifecycle of a module, as the application forwards it (app.event.impl.LifecycleServiceImpl).
 */
public interface LifecycleCallbacks {
    void ensureInstance();

    void applicationAttachBaseContext(Application app, Context base);

    void applicationOnCreate(Application app);

    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}
