package com.zaltatro.fanxing.allinone.base.log.sentry.record;

/**
 * 采集回调
 */

public interface IRecorderCallback {}
