/*
 * Declares an empty image target interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.imageaware;

public interface ImageAware {
}
