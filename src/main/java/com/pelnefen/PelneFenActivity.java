/*
 * Shows a consent screen, sized to its content and centred, whose text and buttons come from
 * PullConfig and IndexNavigator. onCreate fills the age notices and a clickable agreement line,
 * then tags the three buttons so the shared onClick can tell them apart. The agreement flag from
 * getAgreementFlag decides whether the negative button appears, and whether closing or declining
 * first opens a confirmation dialog. Agreeing calls RateManager.markAgreed and listener.onClose.
 * Leaving without agreeing goes through closeDialog, which calls resetAgreed and
 * listener.onDismiss. Each path ends in finish().
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ss.kjzy.mi.R;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.sdk.core.util.log.SessionTracker;
import app.asset.loader.LogHelper;
import app.sdk.core.stats.event.StageReporter;
import app.sdk.core.service.agreement.IndexNavigator;
import app.sdk.core.service.config.PullConfig;
import app.rate.RateManager;
import app.rate.ui.RateDialog;

public class PelneFenActivity extends FragmentActivity implements View.OnClickListener {
    private View rootView = null;
    private Button positiveBtn;
    private Button negativeBtn;
    private Button closeBtn;
    /**
     * Age tip type read from PullConfig in onCreate; it picks the badge image and is later passed
     * to getTipText when the badge is tapped.
     */
    public int flag = 0;
    private ImageView ageAppropriateTips;
    /**
     * The dialog currently open from showCancelDialog; its button listeners read this field when
     * clicked, so it must be set before the dialog is shown.
     */
    private Dialog cancelDialog;
    /**
     * Index passed to every IndexNavigator page the spans open; comes from an intent extra and
     * defaults to 0.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder2.decode(new byte[]{}, 248);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApplicationInfo app = getApplicationInfo();
        // The fixed orientation is skipped, and a log entry written instead, only when
        // targetSdkVersion is 28 or higher and the device runs API 26 or 27.
        if (app.targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 111));
        } else {
            setRequestedOrientation(PullConfig.getInstance().getOrientation());
        }
        // Runs before super.onCreate, so PullConfig is bound to this activity before the framework
        // restores any state.
        PullConfig.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c6e);

        rootView = findViewById(R.id.vt_);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // and sizes to its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView minor_politics_p = (TextView) findViewById(R.id.klm);
        TextView age_suiltable_p = (TextView) findViewById(R.id.h_w);
        TextView noLeagal_ts = (TextView) findViewById(R.id.tst);

        // All three notices start hidden; only matching config items reveal them.
        minor_politics_p.setVisibility(View.GONE);
        age_suiltable_p.setVisibility(View.GONE);
        noLeagal_ts.setVisibility(View.GONE);
        String[] items = PullConfig.getInstance().getItems();
        // Each item can reveal more than one notice, and later matches only repeat the same text.
        // A null or empty item list falls back to showing just the age notice.
        if (items != null && items.length > 0) {
            for (int i = 0; i < PullConfig.getInstance().getItems().length; i++) {
                String content = PullConfig.getInstance().getItems()[i];
                if (content.contains(StringDecoder2.decode(new byte[]{}, 165))) {
                    age_suiltable_p.setVisibility(View.VISIBLE);
                    age_suiltable_p.setText(getResources().getString(R.string.zep) + getResources().getString(R.string.ffj));
                }
                if (content.contains(StringDecoder2.decode(new byte[]{}, 137))) {
                    minor_politics_p.setVisibility(View.VISIBLE);
                    minor_politics_p.setText(getResources().getString(R.string.z4i) + getResources().getString(R.string.tmo));
                }
                if (content.contains(StringDecoder.decode(new byte[]{}, 130))) {
                    noLeagal_ts.setVisibility(View.VISIBLE);
                    noLeagal_ts.setText(getResources().getString(R.string.gxo) + getResources().getString(R.string.z0s));
                }
            }

        } else {
            age_suiltable_p.setVisibility(View.VISIBLE);
            age_suiltable_p.setText(getResources().getString(R.string.zep) + getResources().getString(R.string.ffj));
        }
        // Read before the spans are built, because their click handlers pass this value to
        // IndexNavigator.
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 190), 0);
        TextView age_gate = (TextView) findViewById(R.id.z5);
        age_gate.setMovementMethod(LinkMovementMethod.getInstance());
        age_gate.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(R.id.olh);
        // Tags 1, 2 and 3 are the close, positive and negative codes that onClick switches on. The
        // badge image gets no tag, so its clicks reach the id check instead.
        closeBtn.setTag(1);
        negativeBtn = (Button) findViewById(R.id.qpc);
        negativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.qex);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.kvu);
        LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 171) + PullConfig.getInstance().getAgeTipType());
        flag = PullConfig.getInstance().getAgeTipType();
        // Types 1 to 3 each show their own drawable; any other value, including 0, hides the
        // badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tfa));

                break;
            case 2:

                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.r21));
                break;
            case 3:

                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.vd2));
                break;

            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreement = getAgreementFlag();
        // The negative button is offered only for agreement flags 4, 5 and 6. A flag of -1 is
        // mapped to 6 and so also shows it.
        if (agreement == 4 || agreement == 5 || agreement == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        SessionTracker.track(this);
        StageReporter.record(StringDecoder.decode(new byte[]{}, 28));
    }

    /**
     * The parameter flag hides the field of the same name. 0 builds the long line for the main
     * screen and 1 the shorter one for the cancel dialog. The spans use fixed character offsets,
     * so the chosen string resource must be long enough or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int flag) {

        String spanValue = PullConfig.getInstance().getSpanValue();
        String all_content = TextUtils.isEmpty(spanValue) ? getResources().getString(R.string.pw1) : getResources().getString(R.string.rx4);
        // Default offsets: read covers [7,13), user covers [14,20) and child covers [21,29), so
        // the text needs at least 29 characters when a span value is set and 20 otherwise.
        int readPos = 7;
        int userPos = 14;
        int childPos = 21;
        int readLen = 6;
        int childLen = 8;
        // With flag 1 the ranges become read [2,6), user [7,11) and child [12,18).
        if (1 == flag) {
            readPos = 2;
            userPos = 7;
            childPos = 12;
            readLen = 4;
            childLen = 6;

            all_content = TextUtils.isEmpty(spanValue) ? getResources().getString(R.string.r8j) : getResources().getString(R.string.fdh);
        }


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(all_content);
        // A span value selects the three-link text and adds the child range; without one only two
        // ranges are coloured.
        if (TextUtils.isEmpty(spanValue)) {

            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 56))), readPos, readPos + readLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The user range reuses readLen, so both links always have the same length.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 167))), userPos, userPos + readLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 23))), readPos, readPos + readLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 40))), userPos, userPos + readLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 30))), childPos, childPos + childLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Flag 0 makes the user-agreement link clickable; LinkMovementMethod on the TextView is
        // what delivers the tap.
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {

                StageReporter.record(StringDecoder.decode(new byte[]{}, 135));
                IndexNavigator.getInstance().openUserAgreement(PelneFenActivity.this, companyIndex);

            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the link colour on top of the default clickable style and drops the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 244)));
                ds.setUnderlineText(false);

            }

        }, readPos, readPos + readLen, 0);
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                IndexNavigator.getInstance().openPrivacyPolicy(PelneFenActivity.this, companyIndex);
                StageReporter.record(StringDecoder2.decode(new byte[]{}, 49));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 247)));
                ds.setUnderlineText(false);
            }
        }, userPos, userPos + readLen, 0);
        // The child-policy link is added only when a span value exists, matching the third colour
        // span above.
        if (!TextUtils.isEmpty(spanValue)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    IndexNavigator.getInstance().openChildPolicy(PelneFenActivity.this, companyIndex);
                    StageReporter.record(StringDecoder.decode(new byte[]{}, 12));
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 46)));
                    ds.setUnderlineText(false);
                }
            }, childPos, childPos + childLen, 0);
        }
        return ssb;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK means the screen can be left only through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // The tag was boxed from an int by setTag, so this cast unboxes it back to the code.
            int stageCode = (int) view.getTag();
            switch (stageCode) {
                case 1: // close button
                    StageReporter.record(StringDecoder.decode(new byte[]{}, 43));
                    int agreement = getAgreementFlag();
                    // Closing asks for confirmation under flags 2, 3, 5 and 6 (and -1, mapped to
                    // 6); other flags leave right away without agreeing.
                    if (agreement == 2 || agreement == 3 || agreement == 5 || agreement == 6) {
                        showCancelDialog(agreement);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2: // positive button
                    StageReporter.record(StringDecoder.decode(new byte[]{}, 67));
                    // Agreement is recorded before the listener is told and the activity finishes.
                    RateManager.getInstance(this).markAgreed();
                    if (RateManager.getInstance(this).listener != null) {
                        RateManager.getInstance(this).listener.onClose();
                    }
                    finish();
                    break;

                case 3: // negative button
                    StageReporter.record(StringDecoder2.decode(new byte[]{}, 197));
                    int ageType = getAgreementFlag();
                    // Declining asks for confirmation only under flags 5 and 6; flag 4 exits at
                    // once.
                    if (ageType == 5 || ageType == 6) {
                        showCancelDialog(ageType);
                    } else {
                        closeDialog();
                    }


                    break;

                default:

                    break;
            }
        } else {
            // Untagged views are told apart by id; only the badge acts, and only when its tip text
            // is non-empty.
            if (view.getId() == R.id.kvu) {
                String url = PullConfig.getInstance().getTipText(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    PullConfig.getInstance().openLink(this, url);
                }

            }
        }
    }


    /**
     * The exit path without agreement: it clears the agreed state, notifies onDismiss, then
     * finishes.
     */
    private void closeDialog() {
        RateManager.getInstance(this).resetAgreed();
        if (RateManager.getInstance(this).listener != null) {
            RateManager.getInstance(this).listener.onDismiss();

        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are always reported as unhandled.
        return false;
    }

    /**
     * IndexNavigator's -1 is treated the same as 6, which allows every confirmation path.
     */
    private int getAgreementFlag() {
        int agreement = IndexNavigator.getInstance().getFlag();
        return agreement == -1 ? 6 : agreement;
    }


    /**
     * Hides the main card while the confirmation dialog is open. The dialog cannot be cancelled by
     * back or an outside touch, so one of its three buttons must close it.
     */
    private void showCancelDialog(int ageType) {
        StageReporter.record(StringDecoder.decode(new byte[]{}, 254));
        Dialog dialog = createCancelDialog(this, "", getString(R.string.et6), getString(R.string.t_0), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageReporter.record(StringDecoder.decode(new byte[]{}, 244));
                cancelDialog.cancel();
                RateManager.getInstance(PelneFenActivity.this).markAgreed();
                if (RateManager.getInstance(PelneFenActivity.this).listener != null) {
                    RateManager.getInstance(PelneFenActivity.this).listener.onClose();

                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageReporter.record(StringDecoder2.decode(new byte[]{}, 109));
                // Under flags 3 and 6 the second button exits without agreeing. Under 2 and 5 it
                // only returns to the hidden main card.
                if (ageType == 3 || ageType == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }


            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageReporter.record(StringDecoder2.decode(new byte[]{}, 234));
                // The close icon always returns to the main card without changing the agreed
                // state.
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);


            }
        });
        // Stored before show() so the button listeners cancel this dialog instance.
        cancelDialog = dialog;
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);


    }


    /**
     * The message argument becomes the positive button's label and negativeLabel the second
     * button's. Each listener is attached only when non-null.
     */
    private Dialog createCancelDialog(Context context, String title, String message, String negativeLabel,

                                  View.OnClickListener listener, View.OnClickListener listener2, View.OnClickListener onCloseListener) {
        Dialog dialog = new RateDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.uho, R.style.nmp);
        dialog.setContentView(R.layout.uho);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.y79);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_negative);
        AppCompatImageView btnClose = dialog.findViewById(R.id.b_c);

        dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the shorter flag 1 text, so the dialog needs its own LinkMovementMethod for its
        // links to respond.
        dialogMessage.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(message);
        btnCancel.setText(negativeLabel);
        if (null != listener) {
            btnPositive.setOnClickListener(listener);
        }
        if (null != listener2) {
            btnCancel.setOnClickListener(listener2);
        }
        if (null != onCloseListener) {
            btnClose.setOnClickListener(onCloseListener);
        }

        return dialog;
    }


}
