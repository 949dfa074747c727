/*
 * Annotation with no members that is kept only in source and dropped from class files.
 */
package com.zaltatro.shortvideorecord.base.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AbsViewType {
}
