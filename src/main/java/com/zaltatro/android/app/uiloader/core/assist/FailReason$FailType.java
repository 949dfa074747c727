/*
 * Declares an empty annotation kept only in source, not class files.
 */
package com.zaltatro.android.app.uiloader.core.assist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FailReason$FailType {
}
