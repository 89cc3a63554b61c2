package app.idcard.check;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.ss.kjzy.mi.R;

// Base of the input screens: delayed hints for the fields, a toast helper,
// and the callback that gets the account once the screen succeeds.
public class MessageActivity extends Activity {

    // Set by whoever opens the screen, before starting it
    public static MessageCallback messageCallback;

    public Handler handler;
    public String message;
    public ProgressDialog progressDialog;

    // Hint: the email is not an email address
    public Runnable emailHintTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.register_email_hint));
        }
    };

    // Hint: the confirmation differs from the password
    public Runnable passwordHintTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.register_password_hint));
        }
    };

    // Hint: what is wrong with the ID number
    public Runnable idCardHintTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public interface MessageCallback {
        void onSuccess(String email);
    }
}
