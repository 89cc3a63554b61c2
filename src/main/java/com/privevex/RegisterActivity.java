/*
 * Runs a sign-up screen that collects email, password, confirmation, real name and ID number, then
 * submits them through AccountService. Text watchers debounce per-field hints through the shared
 * handler, and the ID watcher stores the IdCardChecker result in the inherited message field for
 * submitRegistration to read later. Both buttons first require the agreement checkbox and offer a
 * dialog that ticks it and continues. After a registration call, the result is shown with staged
 * delays and, on success, the email goes to messageCallback before the screen closes.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.kjzy.mi.R;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.sdk.account.realname.AccountService;
import app.idcard.check.IdCardChecker;
import app.idcard.check.MessageActivity;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

public class RegisterActivity extends MessageActivity {

    /**
     * Tag used for the email watcher's log output.
     */
    public String logTag=StringDecoder.decode(new byte[]{},197);
    public ImageView closeButton, realNameButton;
    /**
     * The five inputs that submitRegistration reads, trims and checks in order.
     */
    public EditText emailField, passwordField, confirmPasswordField, realNameField, idNumberField;
    public TextView agreementText;
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un7);

        // Initialize views
        closeButton = findViewById(R.id.m_1);
        emailField = findViewById(R.id.q57);
        passwordField = findViewById(R.id.f31);
        confirmPasswordField = findViewById(R.id.myy);
        realNameField = findViewById(R.id.ipq);
        idNumberField = findViewById(R.id.xgn);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.jbm);
        // Created before setupTextWatchers runs, because every watcher and the registration
        // callback post their work through this handler.
        handler=new Handler();

        // Set up TextWatchers for validation
        setupTextWatchers();
    }

    /**
     * Wires all field watchers and both button listeners, then formats the agreement text;
     * onCreate calls it once, after every view is found.
     */
    public final void setupTextWatchers() {
        // Email field validation
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag,StringDecoder2.decode(new byte[]{},136)+s.toString().trim());
                // Cancels any pending hint first, so each edit restarts the three-second wait:
                // edits at 0 s and 1 s leave a single hint due at 4 s.
                handler.removeCallbacks(emailHintTask);
                // The hint is queued only while the trimmed text lacks the decoded marker; once it
                // appears, the removal above leaves nothing pending.
                if(!s.toString().trim().contains(StringDecoder2.decode(new byte[]{},75))){
                    handler.postDelayed(emailHintTask,3000);
                }
            }
        });

        // Confirm password validation
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordHintTask);
                // Compares the untrimmed texts of both fields, while submitRegistration compares
                // trimmed values, so a trailing space changes the outcome here only.
                if (!passwordField.getText().toString().equals(s.toString())) {
                    handler.postDelayed(passwordHintTask,3000);
                }
            }
        });

        // ID Card validation
        idNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(idCardHintTask);
                // The checker's verdict stays in the shared message field; submitRegistration
                // later refuses to submit unless it equals the accepted value.
                message = IdCardChecker.check(s.toString().trim());
                if(!message.equals(StringDecoder2.decode(new byte[]{},243))){
                    handler.postDelayed(idCardHintTask,3000);
                }
            }
        });

        // Close button click listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed view from transparent to opaque over 300 ms as touch feedback,
                // before either branch runs.
                ObjectAnimator.ofFloat(v,View.ALPHA,0.0f,1.0f).setDuration(300).start();
                // Without agreement, a non-cancelable dialog either just closes itself or ticks
                // the checkbox and leaves the screen; with agreement the screen closes at once.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{},76))
                            .setMessage(StringDecoder2.decode(new byte[]{},192))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{},175), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{},116), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticking the box before finishing leaves the checkbox checked
                                    // for any later reader of its state.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                }else{
                    finish();
                }
            }
        });

        // Register button click listener
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v,View.ALPHA,0.0f,1.0f).setDuration(300).start();
                // Same gate as the close button, but the confirming choice submits instead of
                // closing, so registration never proceeds with the box unticked.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{},86))
                            .setMessage(StringDecoder2.decode(new byte[]{},109))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{},57), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{},51), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    submitRegistration();
                                }
                            })
                            .create().show();
                }else{
                    submitRegistration();
                }
            }
        });

        // Set up agreement text with clickable links
        setupAgreementText();
    }

    /**
     * Turns two fixed ranges of the agreement text into red links that open the user agreement and
     * the privacy policy through ActivityProvider.
     */
    public final void setupAgreementText() {
        // Starts from the text already in the view, so the span offsets below depend on that
        // text's layout.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityProvider.getInstance().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set, so the default underline that ClickableSpan applies is
                // dropped.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityProvider.getInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // Set spans for clickable parts
        spannableString.setSpan(agreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod makes the TextView deliver taps to the spans; without it the links
        // draw but never fire onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
    }

    /**
     * Validates the fields in a fixed order, showing one toast and stopping at the first failure,
     * then calls the account service and handles its asynchronous result.
     */
    public final void submitRegistration() {
        String email = emailField.getText().toString().trim();
        // Emptiness is checked field by field after trimming, so a field of only spaces counts as
        // empty.
        if (email.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{},80));
            return;
        }

        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{},60));
            return;
        }

        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{},85));
            return;
        }

        String realName = realNameField.getText().toString().trim();
        if (realName.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{},49));
            return;
        }

        String idNumber = idNumberField.getText().toString().trim();
        if (idNumber.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{},86));
            return;
        }

        // Format checks come after all emptiness checks, so an empty field is reported before a
        // malformed email.
        if (!email.contains(StringDecoder2.decode(new byte[]{},32))) {
            showToast(StringDecoder2.decode(new byte[]{},161));
            return;
        }

        // Both values are already trimmed here, unlike the live confirm watcher.
        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{},190));
            return;
        }

        // Reuses the verdict the ID watcher last produced and shows that checker text directly as
        // the toast.
        if(!message.equals(StringDecoder.decode(new byte[]{},63))){
            showToast(message);
            return;
        }

        // The progress dialog is kept in the inherited field so the callback can dismiss it.
        progressDialog = ProgressDialog.show(this,"",StringDecoder.decode(new byte[]{},148));

        AccountService.getInstance().register(email, password, realName, idNumber, new AccountService.ResultCallback() {
            @Override
            public void onResult(final int status, final String msg, int permission) {
                // Dismissed as soon as any result arrives, before the delayed handling below.
                progressDialog.dismiss();
                // Results are handled one second later through the handler; on success the
                // callback and finish follow one more second after the toast, two seconds in all.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Status zero is the only success; any other status shows a decoded prefix
                        // followed by the service's message.
                        if(status==0){
                            showToast(StringDecoder.decode(new byte[]{},127));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The email captured at submission, not the field's current
                                    // text, goes to the callback before the screen closes.
                                    messageCallback.onSuccess(email);
                                    finish();
                                }
                            },1000);
                        }else{
                            showToast(StringDecoder2.decode(new byte[]{},94)+msg);
                        }
                    }
                },1000);
            }
        });
    }
}
