/*
 * Forwards each lifecycle callback it receives to the PluginManager singleton, so activity and
 * application events reach one shared manager instance. preload only obtains the instance, while
 * init calls the manager's own init.
 */
package app.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.plugin.core.base.service.lifecycle.Callback;

@ServiceImpl
public class ShareServiceImpl implements Callback {
    @Override
    public void preload () {
        // The returned instance is discarded; only the getInstance call itself matters here.
        PluginManager.getInstance();
    }

    @Override
    public void init (Context context) {
        PluginManager.getInstance ().init ();
    }

    @Override
    public void onActivityPause (Activity activity) {
        PluginManager.getInstance ().activityOnPause (activity);
    }

    @Override
    public void onActivityResume (Activity activity) {
        PluginManager.getInstance ().activityOnResume (activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginManager.getInstance ().activityOnCreate (activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        PluginManager.getInstance ().applicationOnCreate (application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        // Only the application is forwarded; the base Context argument is not used.
        PluginManager.getInstance ().applicationAttachBaseContext (application);
    }
}
