/*
 * A documented marker annotation with no members, kept only in source and dropped at compile time.
 */
package com.zaltatro.renderthread.typeannotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayListCanvas {
}
