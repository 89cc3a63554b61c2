// Stand-in for the game-center SDK's entry point (com.xiaomi.gamecenter.sdk.MiCommplatform): sign-in, payment, the
// exit dialog and order reports, which need the game center's service and a player's account; neither is here.
// Sign-in works only after onUserAgreed and gives this device's own account (a uid made once and kept in the
// stand-in's preferences) with a new session each time. There is no billing service, so the payment of a signed-in
// player answers "not paid" (-18003); only a test may answer otherwise, by putting a subclass of its own that
// overrides charge(...) into `instance`. Reported orders are kept in reportedOrders.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    public static final int SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;
    public static final int EXECUTING = -18006;
    public static final int EXIT = 10001;
    public static final int EXIT_CANCELLED = 10002;

    protected static MiCommplatform instance;

    public static final List<MiReportOrder> reportedOrders = Collections.synchronizedList(new ArrayList<MiReportOrder>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean agreed;
    private volatile boolean loggingIn;
    private volatile boolean paying;
    private volatile MiAccountInfo account;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        if (loggingIn) {
            answerLogin(listener, EXECUTING, null);
            return;
        }
        if (!agreed || activity == null) {
            answerLogin(listener, LOGIN_FAILED, null);
            return;
        }
        loggingIn = true;
        SharedPreferences prefs = activity.getSharedPreferences("mi_gamecenter_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        account = new MiAccountInfo(uid, "player-" + uid.substring(0, 6), UUID.randomUUID().toString());
        answerLogin(listener, SUCCESS, account);
    }

    private void answerLogin(final OnLoginProcessListener listener, final int code, final MiAccountInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code != EXECUTING) {
                    loggingIn = false;
                }
                listener.finishLoginProcess(code, info);
            }
        });
    }

    public void miUniPay(final Activity activity, final MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code;
        if (paying) {
            code = EXECUTING;
        } else if (account == null) {
            code = LOGIN_FAILED;
        } else if (buyInfo == null || TextUtils.isEmpty(buyInfo.getCpOrderId())
                || TextUtils.isEmpty(buyInfo.getProductCode()) || buyInfo.getCount() < 1) {
            code = PAY_FAILED;
        } else {
            paying = true;
            code = SUCCESS;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == SUCCESS) {
                    int result = charge(activity, buyInfo);
                    paying = false;
                    listener.finishPayProcess(result);
                } else {
                    listener.finishPayProcess(code);
                }
            }
        });
    }

    // No billing service here: nothing is charged, so the answer is "not paid".
    protected int charge(Activity activity, MiBuyInfo buyInfo) {
        return PAY_FAILED;
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setCancelable(false)
                .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT);
                    }
                })
                .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCELLED);
                    }
                })
                .show();
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }
}
