/*
 * Declares an empty bitmap pool interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.gif;

public interface BitmapPool {
}
