/*
 * Routes log entries to a listener that callers register through setListener, and declares a set
 * of static native entry points that are implemented outside Java. The listener is held in one
 * static field that all threads share. Until a listener is registered, or after null is
 * registered, dispatchLog writes an Android error-level log entry instead of forwarding. None of
 * the native declarations depend on the listener.
 */
package com.belviren;

import android.util.Log;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.Stub;

public class SdkHelper {
    // Forwards the entry to the registered listener, or logs an error when none is set
    public static void dispatchLog(int level,String tag,String msg){
        // Reads the static field once, so the null check and the call below use the same reference
        // even if setListener changes the field in between.
        LogListener l=listener;
        if(l!=null){
            l.onLog(level,tag,msg);
        }else{
            Log.e(Stub.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 20));
        }
    }

    /**
     * Null until setListener is called. It is not volatile, so a value set on one thread has no
     * visibility guarantee for dispatchLog running on another thread.
     */
    private static LogListener listener;

    public interface LogListener {
        void onLog(int level,String tag,String msg);
    }
    /**
     * Passing null puts dispatchLog back on its error-logging path.
     */
    public static void setListener(LogListener listener2){
        listener=listener2;
    }

    /**
     * These native methods are bound at run time to code outside Java. Calling one before that
     * code is loaded throws UnsatisfiedLinkError.
     */
    public static native void VBXllNqXuVy(String str, String str2, float f);

    public static native void FAXWq();

    public static native void TTfV();

    public static native void cUHORvGebve();

    public static native void hlbdNC();

    public static native void NYRQdUWXIssYU();

    public static native void zmBTmS();

    public static native void yslqRdkrW(String str, String str2, String str3, String str4);

    public static native void lLtsCc(String str, String str2);

    public static native void WtWBsBhsXBOpjFrOYD(int i);

    public static native void AreCtDEph(String str);

    public static native void MmBXGJD(String str, float f);

    public static native void NFuidl(String str);

    public static native void iEZx(String str, int i, float f);

    public static native void uXNyslgSCHOppETwtYh(String str, int i, float f);

    public static native void RjLBpHTwCTYcARitjjKj(int i, String str, int i2);

    public static native void PzkhnvxHORCsegIRLs(String str, int i, float f);

    public static native void zwUCKz(String str, String str2, String str3, String str4);

    public static native void eWmFQh(String str, String str2, float f);
}
