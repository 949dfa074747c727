/*
 * Source-only marker annotation with no members, for gender type values.
 */
package com.zaltatro.common.userinfo.personalconfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IGenderType {
}
