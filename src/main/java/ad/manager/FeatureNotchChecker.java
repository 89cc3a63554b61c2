/*
 * Reports a notch when the package manager lists the system feature whose name is decoded below.
 * CutoutSystemHelper.checkParameter runs on the context first, with its own decoded argument.
 */
package ad.manager;

import android.content.Context;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import support.lang.checks.CutoutSystemHelper;

public final class FeatureNotchChecker extends NotchBaseChecker {

    @Override
    public boolean hasNotch(Context context) {
        CutoutSystemHelper.checkParameter(context, StringDecoder.decode(new byte[]{}, 167));
        return context.getPackageManager()
                .hasSystemFeature(StringDecoder2.decode(new byte[]{}, 174));
    }

}
