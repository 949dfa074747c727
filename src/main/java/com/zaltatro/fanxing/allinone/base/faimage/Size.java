package com.zaltatro.fanxing.allinone.base.faimage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片资源尺寸
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Size {
}
