package com.zaltatro.skinlib.attrs.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks skin type values
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ISkinType {
}
