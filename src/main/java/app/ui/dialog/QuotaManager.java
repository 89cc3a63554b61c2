/*
 * Tracks an amount spent in the current calendar month and decides whether a further amount may be
 * spent, warning through a centered dialog when it may not. State lives in a SharedPreferences
 * handle and an in-memory total, which is refreshed from UsageCenter's counter when one exists.
 * loadPreferences must run first, because every other method reads the preferences field, which
 * starts as null. recordTransaction adds successful amounts to the totals, and shouldBlock checks
 * a requested amount against limits picked by the cached running value.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.ConfigReader;
import com.ss.kjzy.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.sdk.core.base.util.Logger;
import app.asset.loader.PrefsStore;
import app.sysutil.ScreenUtils;
import app.asset.loader.MainThread;
import app.sdk.core.base.usage.UsageCenter;
import app.sdk.core.base.usage.counter.UsageCounter;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.sdk.core.common.state.FeatureSwitch;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

public class QuotaManager {

    /**
     * Zeroes the stored and in-memory totals when the stored timestamp falls in a different
     * Calendar.MONTH than now; only the month field is compared.
     */
    public void resetIfNewMonth() {
        Calendar c = Calendar.getInstance();
        long now = System.currentTimeMillis();
        c.setTimeInMillis(now);
        int curr_month = c.get(Calendar.MONTH);
        // The default is now, so when no timestamp has been saved the months match and nothing is
        // reset.
        c.setTimeInMillis(timer.getLong(TextDecoder.decode(new byte[0],35), now));
        int last_month = c.get(Calendar.MONTH);
        if(last_month!=curr_month){
            timer.edit().putInt(StringDecoder.decode(new byte[0],42), 0).apply();
            this.lastCheckTime = 0;
        }
    }

    /**
     * Must be called before any other method; until then timer is null and every preference read
     * would throw a NullPointerException.
     */
    public void loadPreferences(String pref_name) {
        this.timer = ActivityProvider.getInstance().getApplication().getApplicationContext().getSharedPreferences(
                pref_name, Context.MODE_PRIVATE);
        // Seeds the in-memory total from storage; resetIfNewMonth may then clear it.
        this.lastCheckTime = timer.getInt(TextDecoder.decode(new byte[0],26), 0);
        resetIfNewMonth();
    }

    /**
     * The month check runs first, so an amount recorded after a month change starts from zero.
     */
    public void recordTransaction(TrackMetadata metadata) {
        resetIfNewMonth();
        // Only a status of 0 is counted; any other status leaves the totals unchanged.
        if (0 == metadata.getStatus()) {
            addAmount(metadata.getAmount());
            timer.edit().putLong(StringDecoder.decode(new byte[0],186), System.currentTimeMillis()).apply();
            try {
                UsageCounter counter = UsageCenter.counter;
                if(null != counter){
                    counter.add(metadata.getAmount());
                    // The counter's total replaces the local sum, so lastCheckTime follows the
                    // counter whenever one exists; any failure in that step is ignored.
                    lastCheckTime = UsageCenter.counter.getTotal();
                }
            }catch (Throwable e){}
        }
    }

    /**
     * The dialog is built inside a posted Runnable, so this may be called from any thread.
     */
    public final void showMessageDialog(String content) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ActivityProvider.getInstance().getCurrentActivity(), R.style.mj0);
                dialog.setCancelable(true);
                // Back can dismiss the dialog, but a touch outside it cannot; the OK view cancels
                // it as well.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window !=null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp !=null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LinearLayout layout = (LinearLayout)LayoutInflater.from(ActivityProvider.getInstance().getCurrentActivity()).inflate(R.layout.j3s, null);
                TextView tv_content = layout.findViewById(R.id.tv_content);
                TextView tv_ok = layout.findViewById(R.id.tv_OK);
                int width = ScreenUtils.getScreenWidth(ActivityProvider.getInstance().getCurrentActivity());
                // The content is 80% of the screen width, for example 1080 px gives 864 px; -2 is
                // WRAP_CONTENT for the height.
                int margin_w = width * 4/5;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin_w, -2);
                dialog.setContentView(layout, params);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                tv_content.setText(content);
                dialog.show();
            }
        });
    }

    /**
     * Preferences that hold the monthly total, the points total and the last transaction time.
     */
    public SharedPreferences timer = null;
    /**
     * A value of -1 means not yet read; shouldBlock loads it once and reuses it afterwards.
     */
    public int running = -1;
    /**
     * Amount used this month, kept both in memory and in preferences.
     */
    public int lastCheckTime = 0;

    public int getUsedAmount() {
        return this.lastCheckTime;
    }

    public int getPoints() {
        return timer.getInt(StringDecoder.decode(new byte[0],143), 0);
    }

    /**
     * Makes two separate apply() calls, one storing the new total and one adding point to the
     * stored points value.
     */
    public void addAmount(int point) {
        this.lastCheckTime += point;
        timer.edit()
                .putInt(StringDecoder.decode(new byte[0],137), getUsedAmount())
                .apply();
        timer.edit()
                .putInt(TextDecoder.decode(new byte[0],212), getPoints() + point)
                .apply();
    }

    // Shows a notice and returns true when the given amount may not be spent.
    public boolean shouldBlock(int howMuch) {
        String maxTokens = ConfigReader.getValue(TextDecoder.decode(new byte[0],7));
        boolean isEnabled = false;
        // Limits apply only when the config value is present and differs from the decoded
        // constant, or when the feature switch is on; otherwise this returns false.
        if (maxTokens != null && !maxTokens.equalsIgnoreCase(StringDecoder.decode(new byte[0],252)) || FeatureSwitch.getInstance().isOn()) {
            try {
                UsageCounter counter = UsageCenter.counter;
                if(null != counter) {
                    this.lastCheckTime = counter.getTotal();
                }
            }catch (Throwable e){}
            if (-1 == running) {
                String key = PrefsStore.getString(StringDecoder.decode(new byte[0],113), "");
                String keyName = TextUtils.isEmpty(key) ? TextDecoder.decode(new byte[0],23): TextDecoder.decode(new byte[0],226);
                String defValue = TextUtils.isEmpty(key) ? StringDecoder.decode(new byte[0],202): TextDecoder.decode(new byte[0],24);

                // Integer.parseInt throws NumberFormatException if the stored text is not a whole
                // number.
                running = Integer.parseInt(PrefsStore.getString(keyName, defValue));
            }
            String msg  = TextDecoder.decode(new byte[0],82) + lastCheckTime + StringDecoder.decode(new byte[0],68) + running;
            Logger.logDebugPair(TextDecoder.decode(new byte[0],75), msg);
            // A value below 8, negative included, blocks every amount with a fixed message.
            if(running < 0) {
                msg = TextDecoder.decode(new byte[0],21);
            }
            else if(running < 8) {
                msg = StringDecoder.decode(new byte[0],28);
            } else if(running < 16) {
                // Allowed only when a single amount is at most 5000 and the new total stays within
                // 20000; for example, 18000 used plus 3000 gives 21000, which is blocked.
                if(howMuch <= 5000 && (lastCheckTime + howMuch) <= 20000) {
                    return isEnabled;
                }
                int leftOver = 20000 - lastCheckTime;
                if(leftOver < 0) leftOver = 0;
                DecimalFormat df = new DecimalFormat(TextDecoder.decode(new byte[0],144));
                // The remainder is divided by 100 for display, so 2000 left shows as 20 in the
                // chosen format.
                float price = leftOver / 100.0F;
                msg = TextDecoder.decode(new byte[0],127) + df.format(price) + TextDecoder.decode(new byte[0],160);
            } else {
                // From 18 up nothing is blocked; between 16 and 17 the limits are 10000 per amount
                // and 40000 in total.
                if(running >= 18 || howMuch <= 10000 && (lastCheckTime + howMuch) <= 40000) {
                    return isEnabled;
                }
                int leftOver = 40000 - lastCheckTime;
                if(leftOver < 0) leftOver = 0;
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[0],27));
                float price = leftOver / 100.0F;
                msg = TextDecoder.decode(new byte[0],81) + df.format(price) + TextDecoder.decode(new byte[0],159);
            }
            // Reached only when blocking, so the dialog shows just before true is returned.
            showMessageDialog(msg);
            isEnabled = true;
        }
        return isEnabled;
    }
}
