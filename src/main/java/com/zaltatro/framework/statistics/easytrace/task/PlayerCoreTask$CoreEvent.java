package com.zaltatro.framework.statistics.easytrace.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker for core event values, not kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerCoreTask$CoreEvent {
}
