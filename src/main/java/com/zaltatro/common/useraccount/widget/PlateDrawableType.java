/*
 * Source-only marker annotation with no elements; nothing of it remains at run time.
 */
package com.zaltatro.common.useraccount.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlateDrawableType {
}
