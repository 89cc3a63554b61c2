package app.module.base.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * File helpers.
 */
public class FileHelper {

    // lets the media scanner index a new file, so that other apps see it
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
