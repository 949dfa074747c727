package com.zaltatro.common.filemanager.downloadengine.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds the cloud version of a file, 0 while none is known.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CloudVersion {
}
