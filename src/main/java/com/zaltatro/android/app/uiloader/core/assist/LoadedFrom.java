package com.zaltatro.android.app.uiloader.core.assist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载来源
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LoadedFrom {
}
