package com.zaltatro.modulesv.syvenor.entity.translate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Translate 动画的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ITranslateType {
}
