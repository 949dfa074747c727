package com.zaltatro.modulesv.api.upload;

/**
 * The short video uploader: runs the upload task bus of the current business type (see
 * VideoUploader).
 */
public interface IVideoUploader {
    void startUpload();

    void startUpload(String businessType);

    void uploadCompleted();

    boolean cancel();

    void release();

    void startPre(String businessType);

    boolean isRunning();

    boolean isUploading();

    boolean isBlock();

    boolean hasFailedTask();
}
