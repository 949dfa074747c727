/*
 * Declares an empty source-only annotation with no elements.
 */
package com.zaltatro.framework.statistics.easytrace.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SkSourceType {

}
