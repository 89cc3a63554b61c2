/*
 * Checks, under Robolectric's application context, the helpers that read packaged assets and raw
 * images, the item-table loader that prefers a copy in the app's private files directory over the
 * packaged asset, the lookup of an ad request by app key and unit id, and the cleaner that wipes
 * app data directories. Each test builds its own inputs and reads results straight from return
 * values and public fields. The tests share only the context field.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.ss.kjzy.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.dialog.XmlItemLoader;

@RunWith(RobolectricTestRunner.class)
public class AssetFilesTest {
    /**
     * Robolectric's application for the running test, used for assets, resources and the app's
     * directories.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wholeAssetsAndRawImagesAreRead() {
        assertTrue(AssetReader.readAsset("item_table.xml", context).contains("<name>rewards</name>"));
        // A missing asset yields the empty string rather than null or an exception, and an empty
        // name counts as absent.
        assertEquals("", AssetReader.readAsset("missing.xml", context));
        assertFalse(AssetReader.assetExists("", context));

        // The expected 48 by 60 pins the size the decoder returns for drawable r21, so a change in
        // how it scales would show here.
        Bitmap image = RawBitmapDecoder.decodeRawBitmap(context.getResources(), R.drawable.r21);
        assertEquals(48, image.getWidth());
        assertEquals(60, image.getHeight());
    }

    @Test
    public void anItemTableIsReadFromTheFilesDirBeforeTheAssets() throws Exception {
        XmlItemLoader shipped = new XmlItemLoader();
        shipped.parse(context, "item_table.xml");
        // The packaged table carries version 1 and name rewards, read from elements such as the
        // <name> element found in the first test.
        assertEquals("1", shipped.attributes.get("version"));
        assertEquals("rewards", shipped.attributes.get("name"));

        // A file of the same name in the private files dir must win over the asset; this copy has
        // only a version element, so version becomes 2.
        try (FileOutputStream out = context.openFileOutput("item_table.xml", Context.MODE_PRIVATE)) {
            out.write("<table><version>2</version></table>".getBytes());
        }
        XmlItemLoader updated = new XmlItemLoader();
        updated.parse(context, "item_table.xml");
        assertEquals("2", updated.attributes.get("version"));

        // With neither a file nor an asset, the loader keeps null content and an empty attribute
        // map instead of failing.
        XmlItemLoader none = new XmlItemLoader();
        none.parse(context, "missing.xml");
        assertNull(none.getXmlContent());
        assertTrue(none.attributes.isEmpty());
    }

    @Test
    public void aRequestIsFoundByAppKeyAndUnitIgnoringCase() {
        app.xml.parser.internal.pull.AdRouteConfig routes = new app.xml.parser.internal.pull.AdRouteConfig();
        app.xml.parser.internal.pull.AdRouteConfig.ActivityTracker tracker = new app.xml.parser.internal.pull.AdRouteConfig.ActivityTracker();
        tracker.appKey = "GameKey";
        app.xml.parser.internal.pull.AdRouteConfig.AdRequest banner = new app.xml.parser.internal.pull.AdRouteConfig.AdRequest();
        banner.unitId = "Unit-Banner";
        tracker.requests.add(banner);
        routes.trackerList.add(tracker);

        // Both the app key and the unit id are compared without case, so lower-case queries still
        // return the same AdRequest instance; a wrong unit, a wrong key or an empty key gives
        // null.
        assertSame(banner, routes.findRequest("gamekey", "unit-banner"));
        assertNull(routes.findRequest("gamekey", "unit-splash"));
        assertNull(routes.findRequest("otherkey", "unit-banner"));
        assertNull(routes.findRequest("", "unit-banner"));
    }

    @Test
    public void clearAllWipesTheCacheAndFilesDirsAndTheGivenDirs() throws Exception {
        // Three targets: a nested file under the cache dir, a file in the files dir and a
        // directory passed by path.
        File cached = new File(context.getCacheDir(), "img/a.png");
        File kept = new File(context.getFilesDir(), "notes.txt");
        File extra = new File(context.getExternalFilesDir(null), "downloads");
        // mkdirs and createNewFile are chained inside assertTrue, so a setup failure shows as a
        // failed assertion and not as a false pass later.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile() && kept.createNewFile());
        assertTrue(extra.mkdirs() && new File(extra, "game.apk").createNewFile());

        // The directory passed by path must be gone as a whole, not merely emptied; for the cache
        // and files dirs the test checks only the files inside them.
        AppDataCleaner.clearAll(context, extra.getPath());

        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(extra.exists());
    }
}
