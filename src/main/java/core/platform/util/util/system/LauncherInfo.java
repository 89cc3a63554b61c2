package core.platform.util.util.system;

import android.content.Context;
import android.content.Intent;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

// The class name of the activity that starts this app (its launch intent's target); null when it has none.
public class LauncherInfo {
    private static LauncherInfo instance;

    public static synchronized LauncherInfo getInstance() {
        if (instance == null) {
            instance = new LauncherInfo();
        }
        return instance;
    }

    public String getLaunchActivityName() {
        Context context = ActivityProvider.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return intent.getComponent().getClassName();
    }
}
