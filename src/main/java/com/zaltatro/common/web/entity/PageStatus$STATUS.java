/*
 * Empty marker annotation kept only in source, with no runtime meaning.
 */
package com.zaltatro.common.web.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface  PageStatus$STATUS {
}
