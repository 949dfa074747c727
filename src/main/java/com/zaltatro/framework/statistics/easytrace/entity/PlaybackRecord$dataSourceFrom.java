/*
 * Empty annotation retained only in source, so none of it reaches the class files.
 */
package com.zaltatro.framework.statistics.easytrace.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackRecord$dataSourceFrom {
}
