package com.zaltatro.android.gallery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选择模式注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SelectionMode
{}
