package com.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// The count-down text of the native splash ad (layout id gc); the splash view sets its text as it counts
public class CountdownView extends TextView {
    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
