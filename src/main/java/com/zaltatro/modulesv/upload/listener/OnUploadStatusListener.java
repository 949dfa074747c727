package com.zaltatro.modulesv.upload.listener;

import com.zaltatro.modulesv.upload.model.BaseUpload;

/**
 * Told of each step of an upload.
 */
public interface OnUploadStatusListener {

    void onStart(BaseUpload upload);

    void onSuccess(BaseUpload upload);

    void onFailed(BaseUpload upload);

    /** The outcome with the server's message and code, before onSuccess or onFailed. */
    void onResult(BaseUpload upload, boolean success, String msg, int code);

    void onDelete(BaseUpload upload);

    /**
     * progress is the amount done so far out of total; progress / total gives the share sent.
     */
    void onProgress(BaseUpload upload, float progress, float total);

    void onPause(BaseUpload upload);

    void onResume(BaseUpload upload);
}
