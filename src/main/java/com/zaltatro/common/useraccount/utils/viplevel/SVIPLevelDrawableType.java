package com.zaltatro.common.useraccount.utils.viplevel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 超级vip 等级图标类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SVIPLevelDrawableType {
}
