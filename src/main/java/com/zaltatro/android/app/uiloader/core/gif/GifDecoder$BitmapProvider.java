/*
 * Declares an empty package-private interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.gif;

interface GifDecoder$BitmapProvider {
}
