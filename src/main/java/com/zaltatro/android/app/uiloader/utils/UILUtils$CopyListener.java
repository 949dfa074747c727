/*
 * Declares an empty copy listener interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.utils;

public interface UILUtils$CopyListener {
}
