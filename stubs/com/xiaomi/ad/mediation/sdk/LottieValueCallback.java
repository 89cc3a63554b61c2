// Stand-in for the repackaged animation renderer's value callback, which cannot be had here: gives the value
// that replaces an animated property's own.
package com.xiaomi.ad.mediation.sdk;

public class LottieValueCallback<T> {
    public T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
