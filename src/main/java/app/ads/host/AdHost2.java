package app.ads.host;

import android.view.ViewGroup;

import app.ads.core.host.AdLayoutHost;

// The same layer host under the name the splash format calls
public class AdHost2 extends AdLayoutHost {
    private static AdHost2 instance;

    public static synchronized AdHost2 getInstance() {
        if (instance == null) {
            instance = new AdHost2();
        }
        return instance;
    }

    public ViewGroup findContainer(String name) {
        return findLayout(name);
    }
}
