/*
 * Declares an empty annotation that is kept only in source and is absent from compiled classes.
 */
package com.zaltatro.framework.specialradio.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpecialRadioConst$SpecialRadioMode {
}
