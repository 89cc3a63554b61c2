package view.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextViewTest {

    @Test
    public void longTextIsDrawnSmallerWithinItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoSizeTextView view = new AutoSizeTextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getmMaxTextSize());
        view.setText("a rather long line of text that cannot fit into a narrow view at full size");
        float before = view.getTextSize();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        view.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));

        assertTrue(view.getTextSize() < before);
        assertTrue(view.getTextSize() >= view.getmMinTextSize());
        assertTrue(view.measureTextWidth(view.getPaint(), view.getText().toString()) <= 300);

        // short text afterwards is drawn at the full size again
        view.setLayoutParams(new ViewGroup.LayoutParams(300, 60));
        view.setText("short");
        view.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(view.getmMaxTextSize(), view.getTextSize(), 0.01f);
    }
}
