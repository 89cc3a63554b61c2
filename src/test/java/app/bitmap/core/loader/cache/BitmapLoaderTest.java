/*
 * Drives the singleton image loader's delivery path without a network. A listener is parked in
 * pendingListeners, load joins a second one for the same URL, and the test then plays the response
 * itself through saveToDisk and two calls to deliverBitmap. Callbacks run once the main looper is
 * idled; each waiting listener must be called exactly once, and the pending entry must be removed.
 * A later load of the same URL must then be answered from the disk copy, which the test polls for
 * with short sleeps.
 */
package app.bitmap.core.loader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    /**
     * Serves as the key both for pendingListeners and for the disk cache entry.
     */
    private static final String URL = "http://127.0.0.1:8089/img/banner.png";

    /**
     * Records each callback as name:widthxheight or name:error, so one list shows who was called
     * and with what size.
     */
    private static BitmapLoader.EventListener listener(final String name, final List<String> got) {
        return new BitmapLoader.EventListener() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                got.add(name + ":" + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onError(String url, String ex) {
                got.add(name + ":error");
            }
        };
    }

    // The request itself never goes out: the url split in load() uses a hidden separator (see the closing note).
    // From the response on, the loader's own steps run: the bytes go to the disk cache, the image to every waiting listener.
    @Test
    public void anImageReachesEveryWaitingListenerOnceAndIsThenServedFromTheDiskCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BitmapLoader loader = BitmapLoader.getInstance();
        List<String> got = new ArrayList<>();
        // A listener already waiting before load runs, as if a request for this URL were in
        // flight; load is expected to add "second" to the same set.
        Set<BitmapLoader.EventListener> waiting = new HashSet<>();
        waiting.add(listener("first", got));
        loader.pendingListeners.put(URL, waiting);
        loader.load(context, URL, listener("second", got));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG gives sizes that would reveal any rescaling or swapped image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        loader.saveToDisk(context, URL, bytes);
        loader.deliverBitmap(URL, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // The repeated delivery checks that listeners are dropped after the first one: each name
        // may appear only once.
        loader.deliverBitmap(URL, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting removes any dependence on HashSet iteration order.
        Collections.sort(got);
        assertEquals(List.of("first:40x30", "second:40x30"), got);
        assertFalse(loader.pendingListeners.containsKey(URL));

        got.clear();
        loader.load(context, URL, listener("later", got));
        // The cached read completes off the test thread, so the loop waits up to about two seconds
        // (100 rounds of 20 ms) and idles the main looper each round to let the callback run.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("later:40x30"), got);
    }
}
