/*
 * Declares an empty loading listener interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.listener;

public interface ImageLoadingListener {
}
