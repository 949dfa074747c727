package com.zaltatro.common.apm.auto.old;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Apm 数据上报状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ApmMsgModel$State {}
