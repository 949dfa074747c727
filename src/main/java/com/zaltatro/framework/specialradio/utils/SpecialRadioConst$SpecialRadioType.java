/*
 * Empty marker annotation with source retention; it has no elements and no runtime presence.
 */
package com.zaltatro.framework.specialradio.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpecialRadioConst$SpecialRadioType {

}
