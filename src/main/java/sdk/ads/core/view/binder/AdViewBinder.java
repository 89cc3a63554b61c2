package sdk.ads.core.view.binder;

import android.view.View;

/**
 * Which views of an ad's layout are its close button, title, summary, media and logo: ids under the root.
 */
public class AdViewBinder {
    public final View root;
    public int closeId;
    public int titleId;
    public int summaryId;
    public int mediaId;
    public int logoId;

    public AdViewBinder(View root) {
        this.root = root;
    }

    public void setCloseId(int id) {
        this.closeId = id;
    }

    public void setTitleId(int id) {
        this.titleId = id;
    }

    public void setSummaryId(int id) {
        this.summaryId = id;
    }

    public void setMediaId(int id) {
        this.mediaId = id;
    }

    public void setLogoId(int id) {
        this.logoId = id;
    }
}
