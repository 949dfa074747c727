/*
 * Source-only marker with no members; the compiler discards it, so it never appears at run time.
 */
package com.zaltatro.common.base.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RouteType {
}
