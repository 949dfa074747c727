/*
 * Callbacks for the lifecycle of an upload: a start with a hash, then a failure with a reason, a
 * success or a cancel.
 */
package com.zaltatro.publish.tracker;

public interface MvUploadTracker {

    /**
     * 上传开始跟踪
     */
    void onUploadStart(String hash);

    /**
     * 上传失败上报
     */
    void onUploadFailed(String failReason);

    /**
     * 上传成功上报
     */
    void onUploadSuccess();

    /**
     * 上传取消上报
     */
    void onUploadCancel();
}
