/*
 * Checks that a LayeredTextView subclass built with no Context still copies its text into mirror
 * when measured.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayeredTextViewTest {

    @Test
    public void aSubclassMadeWithoutAContextMeasuresItsTextIntoTheMirror() {
        // The anonymous subclass uses the no-argument constructor, and the view is measured within
        // at most 200 by 50.
        LayeredTextView view = new LayeredTextView() {};
        view.setText("score");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        assertEquals("score", view.mirror.getText().toString());
    }
}
