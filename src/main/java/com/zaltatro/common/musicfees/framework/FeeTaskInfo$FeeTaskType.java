/*
 * Source-retained annotation with no members; it has no effect at runtime.
 */
package com.zaltatro.common.musicfees.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeeTaskInfo$FeeTaskType {
}
