/*
 * Converts the width and height that ScreenUtils reports for a Context into a ScreenInfo object,
 * read fresh on each call.
 */
package app.ad.util.common.tools;

import android.content.Context;

import app.ad.banner.ScreenInfo;
import app.asset.loader.ScreenSize;
import app.asset.loader.ScreenUtils;

// The screen size of ScreenUtils as a ScreenInfo
public class ScreenHelper extends ScreenUtils {
    public static ScreenInfo getScreenInfo(Context context) {
        ScreenSize size = getScreenSize(context);
        return new ScreenInfo(size.width(), size.height());
    }
}
