package com.zaltatro.common.filemanager.downloadengine.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 代理定义
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyType {
}
