/*
 * Callbacks reporting a download's start, progress, finish and resulting File.
 */
package com.zaltatro.common.network;

import java.io.File;

/**
 * 下载进度监听器
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish();

    void onSuccess(File file);
}
