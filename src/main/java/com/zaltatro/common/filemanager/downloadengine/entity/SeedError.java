package com.zaltatro.common.filemanager.downloadengine.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 种子错误
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SeedError {
}
