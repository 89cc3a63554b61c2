// Stand-in for the renderer SDK's range annotation (com.bytedance.component.sdk.annotation.FloatRange),
// which cannot be had here: marks a float parameter's allowed range; nothing checks it.
package com.bytedance.component.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface FloatRange {
    double from();

    double to();
}
