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
        PayManager2.getInstance().init(context);
    }

    @Override
    public void preload() {
        PayManager2.getInstance();
    }

    @Override
    public void onApplicationCreate(Application app) {
        PayManager2.getInstance().applicationOnCreate(app);
    }

    @Override
    public void attachBaseContext(Application app, Context context) {
        PayManager2.getInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager2.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager2.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager2.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager2.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        PayManager2.getInstance().activityOnNewIntent(intent);
    }
}
