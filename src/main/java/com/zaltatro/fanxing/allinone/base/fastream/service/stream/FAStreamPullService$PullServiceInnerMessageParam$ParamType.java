/*
 * Declares an empty annotation type that stays readable through reflection at runtime.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.stream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FAStreamPullService$PullServiceInnerMessageParam$ParamType {

}
