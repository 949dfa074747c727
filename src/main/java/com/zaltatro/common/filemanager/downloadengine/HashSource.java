package com.zaltatro.common.filemanager.downloadengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names where a file's hash came from, as StatisticsConverter.toHashSource maps
 * it: 0 other, 1 and 2 the two hash types passed through.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HashSource {
}
