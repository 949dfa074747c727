/*
 * Marker annotation kept only in source, with no runtime effect.
 */
package com.zaltatro.framework.tasksys.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MetricsEqualizerTag {

}
