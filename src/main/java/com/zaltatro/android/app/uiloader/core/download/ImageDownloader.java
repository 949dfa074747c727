/*
 * Declares an empty image downloader interface that has no methods at all.
 */
package com.zaltatro.android.app.uiloader.core.download;

public interface ImageDownloader {
}
