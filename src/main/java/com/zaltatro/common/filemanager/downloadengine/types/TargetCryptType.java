/*
 * Marker annotation with no elements, kept at runtime for reflection.
 */
package com.zaltatro.common.filemanager.downloadengine.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TargetCryptType {
}
