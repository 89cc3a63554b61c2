/*
 * Keeps a second TextView, mirror, built from the same context and XML attributes, and forwards
 * layout params, measure specs and layout bounds to it so that it fills the same box. Its text is
 * copied from this view during measure whenever the two differ.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

// Draws a second TextView beneath this one, keeping its text, bounds and layout params in sync.
public class LayeredTextView extends TextView
{
    @Override
    public void onDraw(Canvas canvas)
    {
        // Drawing mirror before super puts it underneath this view's own text.
        mirror.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        mirror.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence mirrorText = mirror.getText();
        // The text is copied only when it differs, and postInvalidate schedules a redraw so the
        // new mirror text appears.
        if(mirrorText == null || !mirrorText.equals(getText()))
        {
            mirror.setText(getText());
            postInvalidate();
        }
        mirror.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setLayoutParams(layoutparams);
        mirror.setLayoutParams(layoutparams);
    }

    protected LayeredTextView()
    {
        // Uses the Application from ActivityProvider as the context, with no attributes.
        this(ActivityProvider.getInstance().getApplication());
    }

    public LayeredTextView(Context context)
    {
        this(context, null);
    }

    public LayeredTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // mirror gets the same attributeset, so XML styling such as text size applies to both
        // views.
        mirror = new TextView(context, attributeset);
    }

    /**
     * Public, and set only in the two-argument constructor, which the other constructors chain to.
     */
    public TextView mirror;
}
