package com.zaltatro.fanxing.allinone.base.memorymanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 清理内存的程度
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CleanMemoryLevel {}
