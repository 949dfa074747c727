/*
 * Defines an annotation with no members that SOURCE retention keeps out of class files.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PagAnimationError {
}
