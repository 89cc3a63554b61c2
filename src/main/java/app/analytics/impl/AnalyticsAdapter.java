/*
 * init stores the context before it delegates to initialize. The calls that carry no context,
 * onPageStart(String) and both profileSignIn overloads, reuse that stored context, so init must
 * run before them or they pass null. Every event overload ends in trackEvent, both pay overloads
 * go to recordPayment or recordPurchase, and sign-in goes to setUserId.
 */
package app.analytics.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dh.analytics.AnalyticsBase;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the providers written against the shorter API (initialize, trackEvent, recordPurchase, recordPayment, setUserId).
 * It plays AnalyticsBase for AnalyticsHub and maps its calls onto that API; calls the API has no
 * counterpart for are dropped.
 */
public abstract class AnalyticsAdapter extends AnalyticsBase {

    /**
     * Set only by init and null until then.
     */
    private Context context;

    public abstract boolean initialize(Context context);

    public abstract void setUserId(Context context, String userId, String accountType);

    public abstract void recordPurchase(double cash, double coins, int source);

    public abstract void recordPayment(double cash, String item, int quantity, double price, int source);

    public abstract void trackEvent(Context context, String eventName, HashMap<String, String> params);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onPageStart(Context context, String pageName);

    /**
     * Keeps the context for later context-free calls, then returns whatever initialize reports.
     */
    @Override
    public boolean init(Context context) {
        this.context = context;
        return initialize(context);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void event(Context context, String eventId) {
        // A bare event is sent with an empty map, never with null.
        trackEvent(context, eventId, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String eventId, String label) {
        // The label goes under the event id itself as key, e.g. event(ctx, "click", "banner")
        // sends params {click=banner}.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(eventId, label);
        trackEvent(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> extraInfo) {
        trackEvent(context, eventId, extraInfo);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> extraInfo, int value) {
        // trackEvent has no slot for the numeric value, so only the extra info reaches it.
        trackEvent(context, eventId, extraInfo);
    }

    @Override
    public void onPageStart(String pageName) {
        onPageStart(context, pageName);
    }

    /**
     * The level, item, bonus, player-level, sign-off, debug and OpenGL calls from here on have no
     * counterpart and do nothing.
     */
    @Override
    public void startLevel(String levelId) {
    }

    @Override
    public void finishLevel(String levelId, String data) {
    }

    @Override
    public void failLevel(String levelId, String failReason) {
    }

    @Override
    public void use(String name, int count, double price) {
    }

    @Override
    public void buy(String name, int quantity, double price) {
    }

    /**
     * Arguments cross over in order: price as cash, orderId as item, count as quantity and cash as
     * price.
     */
    @Override
    public void pay(double price, String orderId, int count, double cash, int source) {
        recordPayment(price, orderId, count, cash, source);
    }

    @Override
    public void pay(double currencyAmount, double coinAmount, int paymentChannel) {
        // Currency amount, coin amount and payment channel map onto recordPurchase in the same
        // order.
        recordPurchase(currencyAmount, coinAmount, paymentChannel);
    }

    @Override
    public void bonus(String bonusType, int currencyAmount, double coinAmount, int channel) {
    }

    @Override
    public void bonus(double quantity, int channel) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void profileSignIn(String playerName) {
        // No account type is known here, so setUserId gets null for it.
        setUserId(context, playerName, null);
    }

    @Override
    public void profileSignIn(String playerName, String platform) {
        // The platform is passed on as the account type.
        setUserId(context, playerName, platform);
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setDebugMode(boolean enable) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }
}
