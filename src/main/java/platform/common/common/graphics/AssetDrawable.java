package platform.common.common.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

// Draws an image read from the app's assets; draws nothing when the asset cannot be read.
public class AssetDrawable extends BitmapDrawable {

    public AssetDrawable(Context context, String assetName) {
        super(context.getResources(), load(context, assetName));
    }

    private static Bitmap load(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
