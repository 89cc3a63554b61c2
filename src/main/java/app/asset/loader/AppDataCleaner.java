/*
 * Deletes the app's stored data. clearAll empties the cache dir, then the external cache (only
 * when the external storage state equals a decoded value), then two package directories whose
 * paths are built from decoded parts around the package name, then the files dir, and finally each
 * extra path it is given. Every route ends in deleteRecursive, which walks a directory depth
 * first, logging each child path, deleting files and recursing into subdirectories before it
 * removes the directory itself.
 */
package app.asset.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class AppDataCleaner {
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, 156))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void clearExternalPackageDir(Context context) {
        deleteRecursive(new File(StringDecoder.decode(new byte[]{}, 145) + context.getPackageName() + StringDecoder2.decode(new byte[]{}, 115)));
    }

    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    public static void clearCacheDir(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    /**
     * A directory is emptied before its own delete, because File.delete fails on a non-empty
     * directory; null or a missing path does nothing.
     */
    public static void deleteRecursive(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 167));
                sb.append(file2.getPath());
                Log.i(StringDecoder2.decode(new byte[]{}, 20), sb.toString());
                // A failure on one child is logged, and the loop goes on with the remaining
                // children.
                try {
                    if (file2.isDirectory()) {
                        deleteRecursive(file2);
                    } else {
                        boolean delete = file2.delete();
                        Log.i(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 252) + delete);
                    }
                } catch (Exception e) {
                    Log.i(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 195) + e.toString());
                }
            }
            // The result is not checked, so if any child was left behind this delete fails without
            // notice.
            file.delete();
        } else if (file != null && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Handles a file path and a directory path alike.
     */
    public static void deleteFile(String str) {
        deleteRecursive(new File(str));
    }

    public static void clearInternalPackageDir(Context context) {
        deleteRecursive(new File(StringDecoder2.decode(new byte[]{}, 30) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 199)));
    }

    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearExternalPackageDir(context);
        clearInternalPackageDir(context);
        clearFilesDir(context);
        // With no extra paths this loop does nothing.
        for (String path : paths) {
            deleteFile(path);
        }
    }
}
