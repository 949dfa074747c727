package com.zaltatro.common.webbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 web 桥 cmdCode
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WebCallCmd {

    /**
     * 功能 cmdCode
     *
     */
    int cmdCode();

    /**
     * 权限控制
     */
    int authority() default 0;
}
