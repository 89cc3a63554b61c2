package app.config.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics module's lifecycle and events, as the application forwards them (com.dh.analytics.AnalyticsHubServiceImpl).
 */
public interface AnalyticsSpi {
    void prepare();

    void applicationAttachBaseContext(Application app, Context base);

    void applicationOnCreate(Application app);

    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void event(Context context, String eventId, HashMap<String, String> params);

    void crashUpload(String eventName, HashMap<String, Object> eventData);
}
