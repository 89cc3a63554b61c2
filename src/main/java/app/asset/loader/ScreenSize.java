/*
 * Holds a pixel width and height, readable through the public fields or the two accessors.
 */
package app.asset.loader;

public class ScreenSize {
    public int width;
    public int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }
}
