/*
 * Annotation with no members and SOURCE retention, so the compiler discards it.
 */
package com.zaltatro.common.business.chinaunicom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BlockType {

}
