/*
 * Annotation type with no elements, kept only in source and discarded at compilation.
 */
package com.zaltatro.common.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IStatusBarActionType {
}
