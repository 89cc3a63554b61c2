/*
 * Routes the payment SDK's result code for one order back to the SdkLauncher and to the order's
 * TrackMetadata. It keeps the activity and buy info so the retry branch can sign in again and
 * start the same payment with the retry flag false. Each ending branch sets a result on the
 * metadata and then tells the launcher the request is closed.
 */
package com.talletra;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.asset.loader.LogHelper;
import app.ui.dialog.TrackMetadata;

// Answers one payment. Paid (0): the order is reported as delivered and the request's result is 0. No signed-in
// account (-102) on the first try: signs in again and pays once more. Any other code is the request's result.
public class PurchaseListener implements OnPayProcessListener {
    private final SdkLauncher launcher;
    private final TrackMetadata metadata;
    private final boolean retry;
    private final Activity activity;
    private final MiBuyInfo buyInfo;

    public PurchaseListener(SdkLauncher launcher, TrackMetadata metadata, boolean retry, Activity activity, MiBuyInfo buyInfo) {
        this.launcher = launcher;
        this.metadata = metadata;
        this.retry = retry;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        LogHelper.logDebugLine("PurchaseListener", "order " + metadata.getOrderId() + " answered " + code);
        if (code == 0) {
            SdkLauncher.accessReportOrder(launcher, metadata.getOrderId(), "", true);
            metadata.onResult(0);
            launcher.notifyClosed(metadata);
        } else if (code == -102 && retry) {
            SdkLauncher.accessSetLoggedIn(launcher, false);
            SdkLauncher.accessLogin(launcher, activity, new SdkLauncher.ResultCallback() {
                @Override
                public void onSuccess(String str) {
                    SdkLauncher.accessStartPay(launcher, activity, metadata, buyInfo, false);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // errorCode is dropped; the request's result is 1 whatever the sign-in failure
                    // was.
                    metadata.onError(msg);
                    metadata.onResult(1);
                    launcher.notifyClosed(metadata);
                }
            });
        } else {
            metadata.onError("pay failed: " + code);
            metadata.onResult(code);
            launcher.notifyClosed(metadata);
        }
    }
}
