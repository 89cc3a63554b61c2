// Stand-in for the repackaged animation renderer's base layer, which cannot be had here. A layer of this stand-in
// has no content, transform or matte drawing of its own: it keeps its model, parent and matte, draws itself when
// visible, passes the progress to its animations and resolves key paths by its name.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

public class BaseLayer implements KeyframeAnimation.AnimationListener {
    public final v lottieDrawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean visible = true;

    public BaseLayer(v lottieDrawable, tg layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    /**
     * This stub always returns a plain BaseLayer, whatever the model's layer type, whereas Lottie
     * builds a shape, precomp, solid, image, null or text layer according to that type.
     */
    public static BaseLayer forModel(CompositionLayer compositionLayer, tg layerModel, v lottieDrawable, Composition composition) {
        return new BaseLayer(lottieDrawable, layerModel);
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    /**
     * This stub leaves this empty, whereas in Lottie a changed animation value invalidates the
     * drawable so that it redraws.
     */
    @Override
    public void onValueChanged() {
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (visible) {
            drawLayer(canvas, parentMatrix, parentAlpha);
        }
    }

    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    /**
     * This stub ignores the callback, whereas Lottie applies transform properties to the layer's
     * transform.
     */
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    }

    public void setProgress(float progress) {
        for (KeyframeAnimation<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.matches(layerModel.r(), depth)) {
            return;
        }
        KeyPath partial = currentPartialKeyPath.addKey(layerModel.r());
        if (depth == keyPath.keys.size() - 1) {
            accumulator.add(partial);
        } else {
            resolveChildKeyPath(keyPath, depth + 1, accumulator, partial);
        }
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }
}
