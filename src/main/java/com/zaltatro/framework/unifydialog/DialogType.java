/*
 * Source-retained marker annotation for dialog type ints; it has no members.
 */
package com.zaltatro.framework.unifydialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {
}
