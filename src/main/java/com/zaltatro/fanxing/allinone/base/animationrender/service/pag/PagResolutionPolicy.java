/*
 * Defines a member-less annotation retained only in source, never readable by reflection at
 * runtime.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PagResolutionPolicy {
}
