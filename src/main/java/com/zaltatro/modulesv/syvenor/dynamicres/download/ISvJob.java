/*
 * A single download job: it has a key, a URL and a payload, can be started, and receives progress
 * and the finished file path.
 */
package com.zaltatro.modulesv.syvenor.dynamicres.download;

/**
 * 下载任务
 */
public interface ISvJob<T> {
    /**
     * 任务key
     */
    String getKey();

    String getUrl();

    void start();

    void setProgress(int progress);

    T getData();

    void onSuccess(String filePath, Runnable runnable);

}
