package com.zaltatro.common.dialog8;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LabelBean$TYPE {}
