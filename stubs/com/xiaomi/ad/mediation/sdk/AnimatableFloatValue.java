// Stand-in for the repackaged animation renderer's animatable float, which cannot be had here: one value going
// linearly from start to end over the progress.
package com.xiaomi.ad.mediation.sdk;

public class AnimatableFloatValue {
    public final float start;
    public final float end;

    public AnimatableFloatValue(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<Float, Float>() {
            @Override
            protected Float getValue(float progress) {
                return start + (end - start) * progress;
            }
        };
    }
}
