/*
 * Attaches one float weight to a class; runtime retention keeps it readable through reflection.
 */
package com.zaltatro.common.dialog.control;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 调用方注解一下弹窗的权重，满足则前插到不满足后插弹窗哪里，满足则后插到满足前插弹窗哪里
 *
 * <p>
 * 1、如果弹窗相互间不想影响,请直接设置相同权限等级，排队展示，但不会影响到相同层级的弹窗
 *
 * <p>
 * 2、如果弹窗优先展示，请重写{@link DocileInterface#canAboveTo}和{@link DocileInterface#canBelowTo}
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DialogAuthorityAnnotation {

    /**
     * Annotated classes that give no value all share the level 100.0.
     */
    float authority() default 100.0F;

}
