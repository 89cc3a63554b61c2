/*
 * Supplies an identifier string by delegating to the d singleton, and offers a static check that
 * two values from l.a are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.strings.decoder.runtime.internal.StringDecoder;

public class c extends a {

    public static final String a = null;
    public static final String b = null;

    @Override
    public String a(Context context) {
        // The value is the one d computed when its singleton was first built, so the context
        // passed on later calls does not change it.
        return d.b(context).a();
    }

    /**
     * Returns true only when both values are non-empty. If the first is empty, the second is never
     * requested.
     */
    public static boolean a() {
        String property = l.a(StringDecoder.decode(new byte[]{}, 62));
        if (!TextUtils.isEmpty(property)) {
            String property2 = l.a(StringDecoder.decode(new byte[]{}, 35));
            return !TextUtils.isEmpty(property2);
        }
        return false;
    }
}
