/*
 * Declares a member-less marker annotation that stays readable at runtime.
 */
package com.zaltatro.fanxing.allinone.base.fastream.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FAStreamDetachEvent$DetachType {
}
