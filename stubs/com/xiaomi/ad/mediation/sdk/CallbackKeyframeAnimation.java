// Stand-in for the repackaged animation renderer's value-callback animation, which cannot be had here: its value
// is always the callback's.
package com.xiaomi.ad.mediation.sdk;

public class CallbackKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    public CallbackKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        setValueCallback(valueCallback);
    }

    @Override
    protected A getValue(float progress) {
        return null;
    }
}
