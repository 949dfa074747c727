package com.zaltatro.fanxing.allinone.base.log.sentry.record;

/**
 * 上传日志回调
 */

public interface ISentryUploadCallback {}
