package app.ad.banner;

import app.asset.loader.Response;

// The screen's width and height in pixels (app.asset.loader.Response) under the names the ad views read
public class ScreenInfo extends Response {
    public ScreenInfo(int width, int height) {
        super(width, height);
    }

    public int getScreenWidth() {
        return timer();
    }

    public int getScreenHeight() {
        return running();
    }
}
