/*
 * Lazily builds one shared instance that looks up a class by name, creates an instance of it, and
 * finds a method that takes a Context. It computes an identifier string once, in the constructor.
 * The string is first looked up through c(context). If nothing is found, it is fetched by invoking
 * the method through reflection and written back. Later calls to a() return the cached field
 * without touching reflection again.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.Stub;

public class d {

    public static final String f = null;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;

    public i d;

    public Method c;
    public Class<?> b;
    public Object a;

    public String e;

    /**
     * Volatile is required for the double-checked locking in b(Context), so other threads never
     * see a partly constructed instance.
     */
    public static volatile d g;

    public static d b(Context context) {
        // Only the first call's context is used. Later contexts are ignored once g is set.
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private i c(Context context) {
        if (d == null) {
            // Created on first use and then reused. It receives the application context rather
            // than the caller's context.
            d = new i(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 209));
        }
        return d;
    }

    public d(Context context) {
        String decode = StringDecoder.decode(new byte[]{}, 176);
        try {
            this.b = Class.forName(decode);
            // If loading or instantiating the class fails, the exception is swallowed and b, a, or
            // both stay null.
            this.a = this.b.newInstance();
        } catch (Exception unused) {
        }
        Class<?> cls = this.b;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        // When b is null, getMethod throws NullPointerException, and the helper catches it and
        // returns null. So c ends up null rather than failing construction.
        this.c = a(cls, Stub.decode(new byte[]{}, 125), clsArr);
        // Runs last, because the lookup below needs both a and c to be assigned.
        this.e = a(context);
    }

    private Method a(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            return cls.getMethod(str, clsArr);
        } catch (Exception unused) {
            return null;
        }
    }

    // Returns the stored id, or fetches it by reflection and stores it
    private String a(Context context) {
        // A null context gives a null id, and nothing is looked up or stored.
        if (context == null) {
            return null;
        }
        String string = c(context).a(StringDecoder.decode(new byte[]{}, 208), (String) null);
        // Reflection is attempted only when the lookup returns null. A fallback string returned
        // below is also written back, so later lookups find it.
        if (string == null) {
            string = a(context, this.c);
            c(context).b(StringDecoder.decode(new byte[]{}, 8), string);
        }
        // A result equal to this constant is reported to callers as null, even though the constant
        // itself may have been stored.
        if (TextUtils.equals(string, Stub.decode(new byte[]{}, 143))) {
            return null;
        }
        return string;
    }

    private String a(Context context, Method method) {
        Object obj = this.a;
        // If either the instance or the method is missing, a constant fallback is returned without
        // attempting the call.
        if (obj == null || method == null) {
            return StringDecoder.decode(new byte[]{}, 29);
        }
        try {
            Object invoke = method.invoke(obj, context);
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Exception e) {
            MLog.e(Stub.decode(new byte[]{}, 30), Stub.decode(new byte[]{}, 204), e);
        }
        // Reached when the call throws or returns something that is not a String.
        return StringDecoder.decode(new byte[]{}, 201);
    }

    public String a() {
        return this.e;
    }
}
