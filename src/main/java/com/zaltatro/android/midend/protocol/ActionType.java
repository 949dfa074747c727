/*
 * Annotation with no elements, kept only in source and dropped from compiled classes.
 */
package com.zaltatro.android.midend.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
}
