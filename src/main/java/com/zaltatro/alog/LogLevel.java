/*
 * Annotation with no members whose retention is source only, so it is absent from class files.
 */
package com.zaltatro.alog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
}
