package com.media;

import android.content.Context;
import android.util.AttributeSet;

// com.admedia.AdMediaView under the name this package's callers use
public class AdMediaView extends com.admedia.AdMediaView {
    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
