// Stand-in for the mediation ad SDK's error (com.xiaomi.ad.mediation.MMAdError), which cannot be had here.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_FILL = -100;
    public static final int LOAD_NOT_INITIALISED = -200;
    public static final int RENDER_NO_CONTAINER = -300;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }
}
