/*
 * Marker annotation with no members, kept only in source code.
 */
package com.zaltatro.common.useraccount.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RegType {
}
