/*
 * Declares an empty disk cache interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.cache;

public interface DiskCache {
}
