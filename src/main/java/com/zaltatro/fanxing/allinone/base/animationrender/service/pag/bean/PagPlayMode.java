/*
 * Defines a source-retained annotation with no members, invisible at runtime.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PagPlayMode {
}
