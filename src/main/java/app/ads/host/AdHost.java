/*
 * Lets ad code add a typed ad View and reach the host Activity.
 */
package app.ads.host;

import android.app.Activity;
import android.view.View;

public interface AdHost {
    public void addADView(View adView, String type);
    public Activity getActivity();
}
