/*
 * Declares a memberless annotation retained only in source, invisible at runtime.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadType {
}
