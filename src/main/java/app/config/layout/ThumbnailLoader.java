/*
 * Loads the thumbnail bitmap for an ad request and writes the bitmap's width and height into the
 * parameter map of the request held by that request's native data. loadImage looks up the native
 * data through the AdManager singleton. If it has paths, only the first one is loaded
 * asynchronously through BitmapLoader. Otherwise an already stored bitmap is reused, or a message
 * is posted when nothing else applies. Missing native data ends the request through fail, while a
 * load error is only posted.
 */
package app.config.layout;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;
import app.ads.core.host.AdManager;
import app.ads.core.host.AdRequest;
import app.ads.host.view.AdViewContext;
import app.bitmap.core.loader.cache.BitmapLoader;
import app.asset.loader.LogHelper;

public class ThumbnailLoader {
    public static void loadImage(AdRequest request) {
        // A null request returns at once with no callback of any kind.
        if(request == null) {
            return;
        }

        final AdViewContext nativeData = AdManager.getInstance().getNativeData(request);
        if(nativeData == null) {
            // Without native data the request is ended with two decoded arguments and two empty
            // strings, and nothing else runs.
            request.fail(TextDecoder.decode(new byte[]{}, 207), TextDecoder.decode(new byte[]{}, 71), "", "");
            return;
        }

        if(nativeData.getPaths() != null && nativeData.getPaths().size() > 0) {
            // The cast assumes the list holds Strings; any other element type throws
            // ClassCastException here.
            final String path = (String) nativeData.getPaths().get(0);

            // Loads the first path and records the bitmap's size on the host's request
            BitmapLoader.getInstance().load(AdManager.getInstance().getApplication(), path, new BitmapLoader.EventListener() {

                @Override
                public void onLoaded(String path, Bitmap bitmap) {
                    // The first non-null bitmap wins: if native data already holds one, this
                    // result is dropped and the sizes stay as they were. A null bitmap is also
                    // dropped without posting an error.
                    if(bitmap != null && nativeData.getBitmap() == null) {
                        nativeData.setBitmap(bitmap);
                        // Sizes go on the request stored in the native data, while the log lines
                        // read the prefix and suffix of the request passed to loadImage.
                        AdRequest hostRequest = (AdRequest) nativeData.getRequest();
                        if (hostRequest != null) {
                            HashMap<String, String> params = hostRequest.getParams();
                            if(params != null){
                                // A 320×180 bitmap stores the strings "320" and "180".
                                String width = String.valueOf(bitmap.getWidth());
                                params.put(StringDecoder.decode(new byte[]{}, 77), width);
                                String height = String.valueOf(bitmap.getHeight());
                                params.put(StringDecoder.decode(new byte[]{}, 73), height);

                                String logInfo = StringDecoder.decode(new byte[]{}, 169) + request.getPrefix() + StringDecoder.decode(new byte[]{}, 224) + request.getSuffix();
                                LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 42), logInfo);

                                String logInfo1 = StringDecoder.decode(new byte[]{}, 218) + bitmap.getWidth() + TextDecoder.decode(new byte[]{}, 151) + bitmap.getHeight();
                                LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 232), logInfo1);
                            }
                        }
                    }
                }

                @Override
                public void onError(String path, String error) {
                    // The error goes to the request passed to loadImage, with the path and error
                    // text joined between decoded pieces.
                    String errorInfo = StringDecoder.decode(new byte[]{}, 171) + path + StringDecoder.decode(new byte[]{}, 203) + error;
                    request.post(StringDecoder.decode(new byte[]{}, 176), errorInfo, "", "");
                }
            });
        } else if(nativeData.getBitmap() != null) {
            // Reached only when the path list is null or empty, so the stored bitmap's size is
            // recorded without any load.
            AdRequest hostRequest = (AdRequest) nativeData.getRequest();
            if (hostRequest != null) {
                HashMap<String, String> params = hostRequest.getParams();
                if(params != null){
                    String width = String.valueOf(nativeData.getBitmap().getWidth());
                    params.put(StringDecoder.decode(new byte[]{}, 149), width);
                    String height = String.valueOf(nativeData.getBitmap().getHeight());
                    params.put(TextDecoder.decode(new byte[]{}, 172), height);
                }
            }
        } else if(TextUtils.isEmpty(nativeData.getUrl()) && nativeData.getError() == null && !TextUtils.equals(nativeData.getState(), StringDecoder.decode(new byte[]{}, 68))) {
            // Posted only when the URL is empty, no error is recorded and the state differs from
            // the decoded value; otherwise the method ends silently.
            request.post(StringDecoder.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 86), "", "");
        }
    }

}
