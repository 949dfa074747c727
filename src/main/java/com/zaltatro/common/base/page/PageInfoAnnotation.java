/*
 * Class annotation kept at run time, carrying a single int id that falls back to a fixed default
 * when omitted.
 */
package com.zaltatro.common.base.page;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageInfoAnnotation {

    int id() default 528178838;
}
