/*
 * Marker for method parameters, recorded in class files but not visible through runtime
 * reflection; its IntRange covers every int, so it sets no bound.
 */
package com.zaltatro.annotation;

import androidx.annotation.IntRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface DontCheck {
}
