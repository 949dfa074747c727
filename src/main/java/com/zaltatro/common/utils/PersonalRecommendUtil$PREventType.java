/*
 * Marker annotation kept only in source; it is absent at runtime.
 */
package com.zaltatro.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PersonalRecommendUtil$PREventType {
}
