/*
 * Reads text files from the app's assets. readAsset first asks assetExists whether the name is
 * listed in its parent asset folder, then reads the stream and decodes it as UTF-8 on API 19 and
 * up, or with a decoded charset name below that. A missing asset or any IOException yields an
 * empty string.
 */
package app.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.lib.common.base.AbstractCache;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class AssetReader extends AbstractCache {
    public static String readAsset(String str, Context context) {
        if (assetExists(str, context)) {
            try {
                InputStream open = context.getAssets().open(str);
                // The buffer is sized by available() and filled with a single read.
                byte[] bytes = new byte[open.available()];
                open.read(bytes);
                open.close();
                if (Build.VERSION.SDK_INT >= 19) {
                    return new String(bytes, StandardCharsets.UTF_8);
                }
                return new String(bytes, Charset.forName(StringDecoder.decode(new byte[]{}, 176)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean assetExists(String str, Context context) {
        String dir;
        // A null or empty name is never found.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            // Split the path into its parent directory and file name
            if (str.lastIndexOf(StringDecoder2.decode(new byte[]{34}, 13)) > 0) {
                // A separator found only at index 0, or not at all, fails the test above, so dir
                // stays empty and the name is matched whole.
                dir = str.substring(0, str.lastIndexOf(StringDecoder2.decode(new byte[]{-63}, 238)));
                str = str.substring(str.lastIndexOf(StringDecoder.decode(new byte[]{}, 36)) + 1, str.length());
            } else {
                dir = "";
            }
            // The asset exists only when an entry listed in that folder equals the name exactly.
            String[] names = assets.list(dir);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(str)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
