package app.plugin.manager;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

// Keeps this module's plugins (AbstractPlugin) and hands them the lifecycle that ShareServiceImpl forwards:
// each plugin is initialized with the application on init() and executed on each new activity.
public class PluginManager {
    private static PluginManager instance;

    public final List<AbstractPlugin> plugins = new ArrayList<>();

    private Application application;

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void init() {
        for (AbstractPlugin plugin : plugins) {
            plugin.initialize(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AbstractPlugin plugin : plugins) {
            plugin.execute(activity);
        }
    }

    // AbstractPlugin has no pause or resume step.
    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }
}
