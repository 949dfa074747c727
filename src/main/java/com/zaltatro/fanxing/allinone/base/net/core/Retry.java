package com.zaltatro.fanxing.allinone.base.net.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 重试
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Retry {
}
