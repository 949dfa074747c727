/*
 * Declares an empty marker annotation that is kept at runtime and may only be placed on types.
 */
package com.zaltatro.common.msgcenter.uikitmsg.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PluginAnnotation {

}
