/*
 * Runtime-retained marker annotation for int fields that hold a seed resource type.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SeedResourceType {
}
