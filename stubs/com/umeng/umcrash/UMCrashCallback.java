// Stand-in for the crash SDK's callback type (com.umeng.umcrash.UMCrashCallback), which is not served here.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
