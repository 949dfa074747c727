/*
 * Declares an empty image decoder interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.decode;

public interface ImageDecoder {
}
