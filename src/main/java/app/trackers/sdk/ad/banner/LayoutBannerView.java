/*
 * Renders a banner ad whose parts are positioned from a layout description carried in the ad data.
 * initViews builds a fixed view tree, a container frame holding a media frame, a background block
 * and a label block, and registers their ids with a ViewBinder. isAdValid then reads the layout
 * JSON, sizes this view to the bounding box of the background, label and media rectangles, and
 * places each child at its offset inside that box. initViews must run before setImageViewParams,
 * setMediaViewParams or isAdValid, because all of them use the fields it creates.
 */
package app.trackers.sdk.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.kjzy.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import app.trackers.sdk.ad.render.ViewBinder;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class LayoutBannerView extends BaseAdView {
    //广告容器
    public FrameLayout container;
    /**
     * Holds the ad image or media view and, once isAdValid runs, the info bar in its bottom right
     * corner.
     */
    public FrameLayout mediaFrame;
    //背景色块
    public View instance;
    //标签
    public TextView labelView;
    //信息布局
    public LinearLayout infoBar;

    /**
     * Only forwards to the base view and writes a debug log entry that includes the ad view
     * context.
     */
    public LayoutBannerView(@NonNull Context context, AdViewContext adViewContext) {
        super(context, adViewContext);
        LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 133) + adViewContext);
    }

    @Override
    public void setImageViewParams(Bitmap bmp) {
        // Wraps the bitmap in an image view that fills the media frame and scales the bitmap to
        // fit without cropping.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.c09);
        imageView.setImageBitmap(bmp);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaFrame.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Adds the given view so it fills the media frame, centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaFrame.addView(mediaView, params);
    }

    @Override
    public void initViews() {
        mediaFrame = new FrameLayout(getContext());
        instance = new View(getContext());
        labelView = new TextView(getContext());
        container = new FrameLayout(getContext());
        // infoBar is created here but stays detached until isAdValid adds it to the media frame.
        infoBar = new LinearLayout(getContext());
        infoBar.setOrientation(LinearLayout.HORIZONTAL);

        // Child order sets drawing order: the media is drawn first, then the background block,
        // then the label block on top.
        container.addView(mediaFrame);
        container.addView(instance);
        container.addView(labelView);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These ids must match the ones given to the ViewBinder below, which finds the views
        // through them.
        mediaFrame.setId(R.id.zu9);
        instance.setId(R.id.h1t);
        labelView.setId(R.id.yq_);
        // Both blocks start transparent, so they stay invisible unless the layout supplies a
        // color.
        instance.setBackgroundColor(0);
        labelView.setBackgroundColor(0);
        infoBar.setId(R.id.yy0);

        // The label block serves as title, the media frame as media and the info bar as logo
        // container, and the binder is kept in the inherited viewBinder field.
        ViewBinder binder = new ViewBinder(container);
        binder.setTitleId(R.id.yq_);
        binder.setMediaId(R.id.zu9);
        binder.setLogoContainerId(R.id.yy0);

        viewBinder = binder;
    }

    @Override
    public String getAdLabel() {
        return StringDecoder.decode(new byte[]{}, 53);
    }

    @Override
    public boolean isAdValid() {
        try {
            // getString throws when the key is missing and the JSONObject constructor throws on
            // malformed text; either case goes to the catch and skips all layout steps.
            String layoutJson = adObject.getString(StringDecoder.decode(new byte[]{}, 60));
            JSONObject json = new JSONObject(layoutJson);
            LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 59) + layoutJson);
            JSONObject mediaViewData = json.optJSONObject(StringDecoder.decode(new byte[]{}, 232));
            JSONArray bgArray = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 136));
            JSONObject bgData = null;
            JSONObject strokeData = null;
            // Layout is applied only when there is at least one background entry and a media
            // object; otherwise every child keeps its default params.
            if (bgArray != null && bgArray.length() > 0 && mediaViewData != null) {
                bgData = bgArray.optJSONObject(0);
                // A second array entry is optional and describes the label block, including its
                // color.
                if (bgArray.length() > 1) {
                    strokeData = bgArray.optJSONObject(1);
                    if (strokeData != null) {
                        String labelStrokeColor = strokeData.optString(StringDecoder2.decode(new byte[]{}, 212));
                        // A color is applied only when the string is non-empty and contains the
                        // expected marker, so absent values leave the block transparent.
                        if (!TextUtils.isEmpty(labelStrokeColor) && labelStrokeColor.contains(StringDecoder2.decode(new byte[]{}, 22))) {
                            labelView.setBackgroundColor(Color.parseColor(labelStrokeColor));
                        }
                    }
                }
                String instanceColor = bgData.optString(StringDecoder2.decode(new byte[]{}, 19));
                if (!TextUtils.isEmpty(instanceColor) && instanceColor.contains(StringDecoder.decode(new byte[]{}, 207))) {
                    instance.setBackgroundColor(Color.parseColor(instanceColor));
                }
                int bgX = bgData.optInt(StringDecoder2.decode(new byte[]{}, 236));
                int bgY = bgData.optInt(StringDecoder2.decode(new byte[]{}, 49));
                int bgW = bgData.optInt(StringDecoder.decode(new byte[]{}, 62));
                int bgH = bgData.optInt(StringDecoder2.decode(new byte[]{}, 62));
                // From here bgW and bgH hold the right and bottom edges, not the size; for x 10
                // and width 100, bgW becomes 110.
                bgW += bgX;
                bgH += bgY;
                // Without a second entry, the label block takes the background rectangle.
                int strokeX = bgX;
                int strokeY = bgY;
                int strokeW = bgW;
                int strokeH = bgH;
                if (strokeData != null) {
                    strokeX = strokeData.optInt(StringDecoder2.decode(new byte[]{}, 75));
                    strokeY = strokeData.optInt(StringDecoder.decode(new byte[]{}, 227));
                    int strokeWidth = strokeData.optInt(StringDecoder.decode(new byte[]{}, 82));
                    int strokeHeight = strokeData.optInt(StringDecoder2.decode(new byte[]{}, 152));
                    strokeW = strokeX + strokeWidth;
                    strokeH = strokeY + strokeHeight;
                }
                int mediaX = mediaViewData.optInt(StringDecoder2.decode(new byte[]{}, 34));
                int mediaY = mediaViewData.optInt(StringDecoder.decode(new byte[]{}, 227));
                int mediaW = mediaViewData.optInt(StringDecoder2.decode(new byte[]{}, 214));
                int mediaH = mediaViewData.optInt(StringDecoder2.decode(new byte[]{}, 117));
                mediaW += mediaX;
                mediaH += mediaY;

                // 取各区域的外接矩形作为自身大小，子视图按相对偏移摆放
                int offsetX = Math.min(bgX, Math.min(strokeX, mediaX));
                int offsetY = Math.min(bgY, Math.min(strokeY, mediaY));
                // Example: background at 10,20 with size 100x50 gives edges 110,70; media at 0,30
                // with size 80x60 gives edges 80,90; with no label entry the offset is 0,20 and
                // this view is 110 by 70.
                int selfWidth = Math.max(Math.max(bgW, strokeW), mediaW) - offsetX;
                int selfHeight = Math.max(Math.max(bgH, strokeH), mediaH) - offsetY;

                // Margins place this view at the box's top-left corner in its parent, so the
                // children's margins below are relative to that corner.
                FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(selfWidth, selfHeight);
                selfParams.topMargin = offsetY;
                selfParams.leftMargin = offsetX;
                setLayoutParams(selfParams);

                // Subtracting the start turns edges back into sizes; in the example the background
                // gets margins of 10 left and 0 top, and the media gets 0 left and 10 top.
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(bgW - bgX, bgH - bgY);
                bgParams.topMargin = bgY - offsetY;
                bgParams.leftMargin = bgX - offsetX;
                instance.setLayoutParams(bgParams);

                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(strokeW - strokeX, strokeH - strokeY);
                labelParams.topMargin = strokeY - offsetY;
                labelParams.leftMargin = strokeX - offsetX;
                labelView.setLayoutParams(labelParams);

                FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(mediaW - mediaX, mediaH - mediaY);
                mediaViewParams.topMargin = mediaY - offsetY;
                mediaViewParams.leftMargin = mediaX - offsetX;
                mediaFrame.setLayoutParams(mediaViewParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so a JSON failure still adds the info bar to the media frame
        // and passes it to setGGLogo.
        FrameLayout.LayoutParams infoBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(infoBar, infoBarParams);
        setGGLogo(infoBar);
        // The three blocks are added to the inherited attachedViews list, and the method reports
        // true even when JSON parsing failed.
        attachedViews.add(instance);
        attachedViews.add(mediaFrame);
        attachedViews.add(labelView);
        return true;
    }
}
