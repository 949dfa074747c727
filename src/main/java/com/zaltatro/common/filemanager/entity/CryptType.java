/*
 * Marker annotation with no elements; SOURCE retention drops it when compiling.
 */
package com.zaltatro.common.filemanager.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CryptType {
}
