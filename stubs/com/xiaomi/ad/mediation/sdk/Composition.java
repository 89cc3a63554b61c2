// Stand-in for the repackaged animation renderer's composition, which cannot be had here: its layer models,
// duration in frames (b()), frame rate (i()) and first frame (j()).
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

public class Composition {
    public final List<tg> layers = new ArrayList<>();
    public float durationFrames;
    public float frameRate;
    public float startFrame;

    public List<tg> getLayers() {
        return layers;
    }

    public float b() {
        return durationFrames;
    }

    public float i() {
        return frameRate;
    }

    public float j() {
        return startFrame;
    }
}
