package com.zaltatro.android.app.uiloader.core.assist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 缩放方式
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageScaleType {
}
