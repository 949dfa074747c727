package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载任务优先级定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FADownloadPriority {
}
