/*
 * Declares a marker annotation with no elements, retained at runtime for reflection.
 */
package com.zaltatro.android.common.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MusicClickSource {
}
