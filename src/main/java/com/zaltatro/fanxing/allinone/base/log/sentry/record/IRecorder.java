package com.zaltatro.fanxing.allinone.base.log.sentry.record;

/**
 * 采集接口
 */

public interface IRecorder {}
