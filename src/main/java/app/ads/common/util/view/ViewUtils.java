package app.ads.common.util.view;

import app.ads.platform.util.layout.ViewUtil;

// Same helper as ViewUtil (removeFromParent), under the name the template loader imports
public class ViewUtils extends ViewUtil {
}
