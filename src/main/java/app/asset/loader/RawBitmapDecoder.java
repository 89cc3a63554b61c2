/*
 * Decodes a raw resource into a Bitmap, giving null when opening or decoding fails.
 */
package app.asset.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class RawBitmapDecoder {
    public static Bitmap decodeRawBitmap(Resources resources, int i) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            TypedValue typedValue = new TypedValue();
            inputStream = resources.openRawResource(i, typedValue);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception ignored) {
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
        // Reached on success and after a swallowed exception, so the stream is closed on both
        // paths.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }
}
