package app.asset.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCacheLoader {

    // Runs the work on the main thread: the ad layer's work (AdManager) shows, hides and sizes its views.
    public static void run(Runnable runnable) {
        Scheduler.post(runnable);
    }

    // The text of each asset file in the assets folder the key names ("" is the top level); sub-folders are skipped.
    public static List<String> listAssetsByKey(Context context, String key) throws IOException {
        List<String> texts = new ArrayList<>();
        for (String name : context.getAssets().list(key)) {
            if (name.contains("/")) {
                continue; // a file of a sub-folder
            }
            try (InputStream in = context.getAssets().open(key.isEmpty() ? name : key + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                texts.add(out.toString("UTF-8"));
            } catch (IOException e) {
                // a sub-folder, not a file
            }
        }
        return texts;
    }
}
