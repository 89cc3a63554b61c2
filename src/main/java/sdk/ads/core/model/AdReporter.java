package sdk.ads.core.model;

import app.ads.core.host.AdRequest;

/**
 * What the splash view reports through: app.ads.core.host.AdRequest under the names this view calls.
 */
public interface AdReporter {
    int getErrorCode();

    void reportFailure(String step, String reason);

    String getErrorMessage(String key);

    String getDefaultMessage();

    static void reportError(String tag, int level, String message) {
        AdRequest.log(tag, level, message);
    }

    interface Codes {
        int DEFAULT_ERROR = AdRequest.NativeAdCallback.LEVEL_ERROR;
    }
}
