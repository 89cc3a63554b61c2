// Stand-in for the repackaged animation renderer's layer model (com.bytedance.adsdk.lottie.d.d.tg), which cannot
// be had here: the fields CompositionLayer reads, set by whoever builds the model.
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.Composition;

public class tg {
    public enum MatteType {
        NONE, ADD, INVERT
    }

    public Composition composition;
    public String name;
    public long id;
    public long parentId = -1;
    public float width;
    public float height;
    public float startProgress;
    public float timeStretch = 1f;
    public AnimatableFloatValue timeRemapping;
    public MatteType matteType = MatteType.NONE;

    public AnimatableFloatValue m() {
        return timeRemapping;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public MatteType v() {
        return matteType;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public String r() {
        return name;
    }

    public Composition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
