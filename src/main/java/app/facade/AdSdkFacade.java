/*
 * Passes each string to ContextStrings.withTagPrefix and returns its result.
 */
package app.facade;

import app.asset.loader.ContextStrings;

public class AdSdkFacade {
    public static String decodeString(String s) {
        return ContextStrings.withTagPrefix(s);
    }
}
