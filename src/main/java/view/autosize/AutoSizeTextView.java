/*
 * A TextView that picks its text size at draw time, shrinking from a maximum so the text fits its
 * measured width. onMeasure records the spec width minus a margin in availableWidth. onDraw
 * measures the text at the maximum size against that width, scales the size proportionally and
 * clamps it between the minimum and maximum. Every constructor calls initAttributes, which sets
 * pixel values from dp defaults and lets XML attributes override them, so all three fields are in
 * pixels.
 */
package view.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ss.kjzy.mi.R;

import app.startup.dispatch.DimensionUtil;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * @Description: 自适应字号的TextView
 */

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * These initial values are replaced by initAttributes in every constructor.
     */
    public float minTextSize = 4;  //最小的字号
    public float maxTextSize = 10;  //最大的字号
    public float margin = 6;     //与父控件的间距

    /**
     * Stays 0 until the first onMeasure, so an earlier draw of non-empty text computes a size of
     * 0, which is then clamped up to minTextSize.
     */
    public int availableWidth;   //存放可用的宽度
    /**
     * @param context 上下文
     */
    public AutoSizeTextView(Context context) {
        // Chaining means initAttributes runs three times here and twice in the two-argument
        // constructor, each run recomputing the same values from the context and attrs.
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float currentTextSize = maxTextSize;    //从最大的字号算起
        // Measuring uses a copy, so the view's own paint keeps its current size.
        Paint maxPaint = new Paint(getPaint());
        maxPaint.setTextSize(maxTextSize);
        float textLength = measureTextWidth(maxPaint, getText().toString());   //最大字号时文本的长度
        if (textLength > availableWidth) {
            // Assumes width grows linearly with size: at max 42px, text width 300 and available
            // 200, the new size is 200 / (300 / 42) = 28px.
            currentTextSize = availableWidth / (textLength / currentTextSize);  //文本调整后的字号  (文本长度/当前字号）=（可用的宽度/新的字号）
        }
        // The minimum is applied before the maximum, so if minTextSize exceeds maxTextSize the
        // result is maxTextSize.
        if (currentTextSize < minTextSize) {
            currentTextSize = minTextSize;   //设置字号下限
        }
        if (currentTextSize > maxTextSize) {
            currentTextSize = maxTextSize;  //设置字号上限
        }
        // Logs the chosen and the maximum size on every draw.
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 224),
                new StringBuilder(StringDecoder2.decode(new byte[]{}, 160)).
                        append(currentTextSize).toString());
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 104),
                new StringBuilder(StringDecoder.decode(new byte[]{}, 109)).
                        append(maxTextSize).toString());
        //设置当前文本显示的字号
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        // The size is set in pixels because the limits were already converted from dp; a changed
        // size also makes TextView request a new layout.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size whatever its mode, and the int cast truncates any fractional margin.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);

    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    /**
     * 测量文字长度
     *
     * @param pText 参数
     * @return 文字长度
     */
    public int measureTextWidth(Paint paint, String pText) {
        // Adds each character's width rounded up separately, so the total can exceed a single
        // measureText call; null or empty text gives 0.
        int iRet = 0;
        if (pText != null && pText.length() > 0) {
            int len = pText.length();
            float[] widths = new float[len];
            paint.getTextWidths(pText, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        // Defaults are 8dp, 14dp and 6dp converted to pixels.
        minTextSize = DimensionUtil.dpToPx(context, 8);
        maxTextSize = DimensionUtil.dpToPx(context, 14);
        margin = DimensionUtil.dpToPx(context, 6);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes
                    (attrs, new int[]{R.attr.autoTextMargin, R.attr.autoMaxTextSize, R.attr.autoMinTextSize});
            // The indices follow the requested array order: 0 is margin, 1 is maximum, 2 is
            // minimum; missing attributes keep the defaults.
            minTextSize = array.getDimension(2, minTextSize);
            maxTextSize = array.getDimension(1, maxTextSize);
            margin = array.getDimension(0, margin);
            // Recycling returns the TypedArray for reuse, so it must not be read afterwards.
            array.recycle();
        }
    }
}
