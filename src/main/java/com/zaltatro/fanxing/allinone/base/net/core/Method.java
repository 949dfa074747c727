package com.zaltatro.fanxing.allinone.base.net.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description http请求的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Method {
}
