/*
 * Gives the app's default-named preferences (package name plus "_preferences", private mode) once
 * ActivityProvider knows the application, and null before.
 */
package core.analytics.support.runtime.state;

import android.app.Application;
import android.content.SharedPreferences;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/** The app's default settings, once the application is known. */
public class DefaultPreferences {
    private static final DefaultPreferences instance = new DefaultPreferences();

    public static DefaultPreferences getInstance() {
        return instance;
    }

    /**
     * True exactly when getConfig would return preferences rather than null.
     */
    public boolean isEnabled() {
        return ActivityProvider.getInstance().getApplication() != null;
    }

    public SharedPreferences getConfig() {
        Application app = ActivityProvider.getInstance().getApplication();
        return app == null ? null : app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }
}
