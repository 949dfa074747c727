/*
 * Annotation with no members, kept in source only, discarded after compilation.
 */
package com.zaltatro.fanxing.allinone.base.net.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface State {
}
