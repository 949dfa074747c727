/*
 * Callback that receives the task id produced by a feedback upload.
 */
package com.zaltatro.android.app.userfeedback;

/**
 * 上传反馈
 */
public interface UploadFeedCallback {
    void onUploadResult(String taskid);
}
