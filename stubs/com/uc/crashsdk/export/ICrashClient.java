// Stand-in for the crash SDK's client interface (com.uc.crashsdk.export.ICrashClient), which is not served here:
// the callbacks the crash SDK makes to the app.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    File onBeforeUploadLog(File file);

    void onLogGenerated(File file, String sid);

    void onClientProcessLogGenerated(String processName, File file, String status);

    void onCrashRestarting(boolean isMainProc);

    void onAddCrashStats(String name, int size, int total);

    String onGetCallbackInfo(String flagTag, boolean isMain);
}
