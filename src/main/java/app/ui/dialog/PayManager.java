package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.q.jt.AbstractPromoController;
import com.talletra.SdkLauncher;

import app.rate.RateManager;

// Pay through the channel's controller (SdkLauncher): sets it up once the player has agreed to the terms, hands it
// the activity lifecycle, lets the minors' spending limit (QuotaManager) refuse a payment first, records what was
// paid, and runs the exit that the controller registers when the game asks to leave.
public class PayManager {
    public static final int RESULT_LIMITED = -4;
    private static final String QUOTA_PREFS = "pay_quota";
    private static PayManager instance;
    public final SdkLauncher launcher = new SdkLauncher();
    public final QuotaManager quota = new QuotaManager();
    private Runnable openExitGameCallback;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
        launcher.setCloseListener(new AbstractPromoController.CloseListener() {
            @Override
            public void onClosed(TrackMetadata metadata) {
                quota.recordTransaction(metadata);
            }
        });
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    // The game asks to leave (for example on the back key).
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
    }

    public void pay(Activity activity, TrackMetadata metadata) {
        if (quota.shouldBlock(metadata.getAmount())) {
            metadata.onResult(RESULT_LIMITED);
            return;
        }
        launcher.show(activity, metadata);
    }

    public void init(Context context) {
        quota.loadPreferences(QUOTA_PREFS);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void activityOnCreate(Activity activity) {
        launcher.onStart(activity);
    }

    public void activityOnResume(Activity activity) {
        if (RateManager.getInstance(activity).isAgreed()) {
            launcher.canShow(activity);
        }
        launcher.onResume(activity);
    }

    public void activityOnPause(Activity activity) {
        launcher.onPause(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnNewIntent(Intent intent) {
    }
}
