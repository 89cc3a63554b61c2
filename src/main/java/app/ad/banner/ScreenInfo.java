package app.ad.banner;

import app.asset.loader.ScreenSize;

// The screen's width and height in pixels (app.asset.loader.ScreenSize) under the names the ad views read
public class ScreenInfo extends ScreenSize {
    public ScreenInfo(int width, int height) {
        super(width, height);
    }

    public int getScreenWidth() {
        return width();
    }

    public int getScreenHeight() {
        return height();
    }
}
