/*
 * Declares a source-retained annotation for annotation types, fields, methods and parameters; the
 * compiler discards it.
 */
package com.zaltatro.android.swipe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface KGUITabMode {
}
