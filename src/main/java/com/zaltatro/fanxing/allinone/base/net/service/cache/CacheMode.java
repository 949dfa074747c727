package com.zaltatro.fanxing.allinone.base.net.service.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 缓存类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CacheMode {
}
