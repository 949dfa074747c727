/*
 * Listener for per-item download progress and state changes, plus one call when the whole batch
 * finishes.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.download;

/**
 * 下载状态回调
 */
public interface ISvDownloadStateCallback<T> {

    /**
     * 下载进度回调
     */
    void onProgress(T item ,int progress);

    /**
     * 下载状态变化回调
     */
    void onStateChange(T item , int state, String pathForSuccess, int err);

    void onAllFinished();
}
