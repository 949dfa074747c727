/*
 * Annotation with no members, kept only in source and discarded by the compiler.
 */
package com.zaltatro.modulesv.garnero;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SelectionMode {
}
