// Stand-in for the repackaged animation renderer's drawable (com.bytedance.adsdk.lottie.v), which cannot be
// had here: only the composition it plays (w()) and whether a layer's opacity is applied to the layer as a
// whole (l()).
package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

public class v {
    public final Composition composition;
    public boolean applyOpacityToLayers;

    public v(Composition composition) {
        this.composition = composition;
    }

    public boolean l() {
        return applyOpacityToLayers;
    }

    public Composition w() {
        return composition;
    }
}
