package com.zaltatro.fanxing.allinone.base.net.agent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 优先级
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Priority {
}
