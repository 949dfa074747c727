/*
 * Marker annotation kept only in source, discarded at compile time and absent at runtime.
 */
package com.zaltatro.fanxing.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveBridge {
}
