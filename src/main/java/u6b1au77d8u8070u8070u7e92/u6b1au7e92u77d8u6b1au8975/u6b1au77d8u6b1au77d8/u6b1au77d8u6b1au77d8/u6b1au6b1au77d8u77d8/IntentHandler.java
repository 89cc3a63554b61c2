package u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8;

import android.app.Activity;
import android.content.Intent;

/**
 * Intents of the host activity (app.ads.flow.LifecycleDelegate forwards its lifecycle here): an intent delivered to
 * the running activity becomes its current intent, so that later getIntent() calls (deeplinks) read the new one.
 * The other events carry no intent to keep.
 */
public class IntentHandler {
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }
}
