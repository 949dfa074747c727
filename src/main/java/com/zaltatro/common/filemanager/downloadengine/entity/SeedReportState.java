package com.zaltatro.common.filemanager.downloadengine.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 种子上报状态
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SeedReportState {
}
