/*
 * Holds a list of child layers built from layer models and passes drawing, bounds, visibility and
 * progress on to each of them. The constructor builds the children from the last model to the
 * first, attaches matte layers, then links parents through a map. The timeRemapAnimation field is
 * shared: setProgress reads it, and addValueCallback may replace it.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class CompositionLayer extends BaseLayer {
    /**
     * Children kept in model order, leaving out layers used as mattes; drawLayer walks from the
     * end, so index 0 is drawn last.
     */
    public final List<BaseLayer> layers = new ArrayList<>();
    /**
     * Scratch rectangle reused by getBounds for each child.
     */
    public final RectF tempRect = new RectF();
    public final RectF layerBounds = new RectF();

    /**
     * Its alpha is set only for the offscreen layer in drawLayer.
     */
    public final Paint paint = new Paint();
    public boolean clipEnabled = true;

    /**
     * Null unless layerModel.m() gave a value or a TIME_REMAP callback was added; when non-null,
     * setProgress derives the children's progress from it.
     */
    public KeyframeAnimation<Float, Float> timeRemapAnimation;

    public CompositionLayer(com.bytedance.adsdk.lottie.v lottieDrawable, com.bytedance.adsdk.lottie.d.d.tg layerModel,
                            List<com.bytedance.adsdk.lottie.d.d.tg> layerModels, Composition composition) {
        super(lottieDrawable, layerModel);


        AnimatableFloatValue timeRemappingAnimation = layerModel.m();
        if (timeRemappingAnimation != null) {
            timeRemapAnimation = timeRemappingAnimation.createAnimation();
            addAnimation(timeRemapAnimation);
            timeRemapAnimation.addUpdateListener(this);
        } else {
            timeRemapAnimation = null;
        }

        // Keyed by each built layer's model h(), matte layers included, so the second loop can
        // look up parents by b().
        LongSparseArray<BaseLayer> layerMap =
                new LongSparseArray<>(composition.getLayers().size());
        BaseLayer mattedLayer = null;
        // Walking backwards while inserting at index 0 keeps layers in the same order as
        // layerModels.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            com.bytedance.adsdk.lottie.d.d.tg lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.forModel(this, lm,
                    lottieDrawable, composition);
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().h(), layer);
            // When the layer added just before had a v() of INVERT or ADD, the model that comes
            // before it in the list becomes its matte. That matte layer is not added to layers.
            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                layers.add(0, layer);
                switch (lm.v()) {
                    case INVERT:
                    case ADD:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // Parents are linked only after every layer exists, since a parent may sit anywhere in the
        // list. A b() value with no matching key leaves the layer without a parent.
        for (int i = 0; i < layerMap.size(); i++) {
            long key = layerMap.keyAt(i);
            BaseLayer layerView = layerMap.get(key);
            if (layerView == null) {
                continue;
            }
            BaseLayer parentView = layerMap.get(layerView.getLayerModel().b());
            if (parentView != null) {
                layerView.setParentLayer(parentView);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        for (BaseLayer layer : layers) {
            layer.setVisible(visible);
        }
    }

    public void setClipEnabled(boolean enabled) {
        clipEnabled = enabled;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        TraceUtils.beginSection(StringDecoder.decode(new byte[]{}, 138));
        layerBounds.set(0, 0, layerModel.q(), layerModel.x());
        parentMatrix.mapRect(layerBounds);

        // The offscreen layer is used only when lottieDrawable.l() is true, there are at least two
        // children and the alpha is below full. The whole group is then faded once, and
        // parentAlpha is reset to 255 so children are not faded a second time.
        boolean isTranslucentLayer = lottieDrawable.l() && layers.size() > 1 && parentAlpha != 255;
        if (isTranslucentLayer) {
            paint.setAlpha(parentAlpha);
            CanvasUtils.saveLayerCompat(canvas,
                    layerBounds, paint);
        } else {
            canvas.save();
        }

        if (isTranslucentLayer) {
            parentAlpha = 255;
        }

        for (int i = layers.size() - 1; i >= 0; i--) {
            // With clipping disabled, the layer whose name matches is drawn without clipping.
            boolean ignoreClip = !clipEnabled &&
                    StringDecoder2.decode(new byte[]{}, 206).equals(layerModel.r());
            boolean isClippedOut = false;
            // Empty bounds skip clipping, and a false result from clipRect means nothing is left
            // to draw, so that child is skipped.
            if (!ignoreClip && !layerBounds.isEmpty()) {
                isClippedOut = !canvas.clipRect(layerBounds);
            }
            if (!isClippedOut) {
                BaseLayer layer = layers.get(i);
                layer.draw(canvas, parentMatrix, parentAlpha);
            }
        }
        // Balances either canvas.save() or saveLayerCompat, so the clip and any offscreen layer
        // end here.
        canvas.restore();
        TraceUtils.endSection(StringDecoder.decode(new byte[]{}, 169));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The bounds include the bounds of all child layers.
        for (int i = layers.size() - 1; i >= 0; i--) {
            // Reset for each child, so an earlier child's bounds do not leak in. An empty
            // rectangle adds nothing to the union.
            tempRect.set(0, 0, 0, 0);
            BaseLayer layer = layers.get(i);
            layer.getBounds(tempRect, boundsMatrix, true);
            outBounds.union(tempRect);
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback only clears the callback on any existing animation. A non-null callback
        // replaces timeRemapAnimation, even when none existed, so setProgress starts remapping.
        if (property == LottieProperty.TIME_REMAP) {
            if (callback == null) {
                if (timeRemapAnimation != null) {
                    timeRemapAnimation.setValueCallback(null);
                }
            } else {
                timeRemapAnimation = new CallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback);
                timeRemapAnimation.addUpdateListener(this);
                addAnimation(timeRemapAnimation);
            }
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0f, to = 1f) float v) {
        super.setProgress(v);
        if (timeRemapAnimation != null) {
            // The frame rate is raised by a small offset.
            float frameRate = lottieDrawable.w().b() + 0.01f;
            float firstFrame = layerModel.f().j();
            v = timeRemapAnimation.getValue() * layerModel.f().i();
            v -= firstFrame;
            v /= frameRate;
        }
        // Without remapping, d() is subtracted from the progress instead.
        if (timeRemapAnimation == null) {
            v -= layerModel.d();
        }
        // Skipping a zero a() avoids dividing by zero. For example, v=0.5 with a()=2 gives 0.25
        // unless r() equals the decoded name.
        if (layerModel.a() != 0) {
            if (!StringDecoder.decode(new byte[]{}, 176).equals(layerModel.r())) {
                v /= layerModel.a();
            }
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            layers.get(i).setProgress(v);
        }
    }

    @Override public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                            KeyPath currentPartialKeyPath) {
        // Each child gets the same depth and partial path, in list order; matte layers are not in
        // layers, so they are not visited.
        for (int i = 0; i < layers.size(); i++) {
            BaseLayer layer = layers.get(i);
            layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
