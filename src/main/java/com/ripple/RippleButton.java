/*
 * A FrameLayout wrapping one centred, clickable TextView that fills it; each colour setter
 * rebuilds that view's background as a ripple over a solid colour.
 */
package com.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A call-to-action button: a text view whose background is the button colour with a ripple of its own colour
 * on touch.
 */
public class RippleButton extends FrameLayout {
    public final TextView buttonView;
    /**
     * Both colours start at 0, fully transparent, so setting only the button colour leaves a
     * transparent ripple; writing these public fields directly skips the background rebuild.
     */
    public int buttonColor;
    public int ripplesColor;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        // The TextView takes the touches, so the ripple shows and clicks land on buttonView rather
        // than on this layout.
        buttonView.setClickable(true);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        updateBackground();
    }

    public void setRipplesColor(int color) {
        this.ripplesColor = color;
        updateBackground();
    }

    private void updateBackground() {
        // With a null mask, the ripple is clipped to the ColorDrawable content.
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), new ColorDrawable(buttonColor), null));
    }
}
