/*
 * Records in private SharedPreferences whether the player has agreed, through a lazily created
 * shared RateManager that holds only a weak reference to the application context.
 * showAgreementPrompt reads that flag. When it is set, it calls the listener's onAgreed at once.
 * Otherwise it parks the listener on the shared instance and starts PelneFenActivity with the
 * request code as an extra. dpToPx is a rounding helper for sizing views.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.pelnefen.PelneFenActivity;

import java.lang.ref.WeakReference;

import app.strings.decoder.runtime.internal.StringDecoder2;
import app.strings.decoder.runtime.internal.Stub;

public class RateManager {
    public static RateManager instance;
    public RateListener listener;
    public WeakReference<Context> contextRef;

    public RateManager(Context context) {
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not kept alive; if the reference is ever cleared, each preference method below does
        // nothing and isAgreed reports false.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static RateManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateManager(context);
        }
        return instance;
    }

    public void markAgreed() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(Stub.decode(new byte[]{}, 76),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder2.decode(new byte[]{}, 84), true);
            // commit writes the change before returning, unlike apply.
            editor.commit();
        }
    }

    public boolean isAgreed() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(Stub.decode(new byte[]{}, 140),
                    Context.MODE_PRIVATE);
            return sp.getBoolean(Stub.decode(new byte[]{}, 92), false);
        }
        return false;
    }

    public void resetAgreed() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(Stub.decode(new byte[]{}, 36),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder2.decode(new byte[]{}, 78), false);
            editor.commit();
        }
    }

    public static void showAgreementPrompt(@NonNull Activity activity, int requestCode, @NonNull RateListener listener) {
        boolean agreed = getInstance(activity).isAgreed();
        if (!agreed) {
            // This replaces any listener stored by an earlier call.
            getInstance(activity).listener = listener;
            Intent intent = new Intent(activity, PelneFenActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 8), requestCode);
            activity.startActivity(intent);
        } else {
            listener.onAgreed();
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.75 gives
        // 17.5 + 0.5 = 18.0, stored as 18.
        return (int)(dp * density + 0.5f);
    }


}
