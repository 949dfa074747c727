package com.zaltatro.modulesv.upload.model;

/**
 * An uploader: a queue of uploads waiting and a queue of those running.
 */
public interface ISyraTro {

    /** Starts sending the upload. */
    void start(BaseUpload upload);

    /**
     * Adds the upload to the waiting queue; pollWaitingUpload takes it off again, and returns null
     * once none waits.
     */
    void enqueueUpload(BaseUpload upload);

    /** The next waiting upload, taken off the queue; null when none waits. */
    BaseUpload pollWaitingUpload();

    BaseUpload findRunningUpload(long uploadId);

    BaseUpload findWaitingUpload(long uploadId);

    BaseUpload findUpload(long uploadId);

    /** Whether an upload that may not run beside others is running. */
    boolean hasNonConcurrentRunning();

    void removeUpload(BaseUpload upload);
}
