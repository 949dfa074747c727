package com.zaltatro.modulesv.upload.model;

/**
 * One file to upload: where it is, where it goes, how it is sent and how far it has got.
 */
public class BaseUpload {

    /**
     * No status uses 1; uploadStatus holds one of these five.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_FAILED = 5;

    /** The local key of the upload. */
    public long uploadId;
    /** The id that the server gave the upload. */
    public String uploadIdStr;

    public String path;
    public String fileName;
    public String extendName;
    public long size;
    public String md5;

    public String host;
    public String auth;
    public String bucket;
    public int step;

    /** Sent in parts that may be resumed, rather than in one request. */
    public boolean isChunkUpload;
    /** May run beside other uploads. */
    public boolean isConcurrent;

    /**
     * volatile, so a cancel set on one thread is seen by a thread that is sending.
     */
    public volatile boolean isCancelUpload;
    public boolean isNetRetry;

    /** Bytes sent so far. */
    public long currentSize;
    /** Percent sent so far. */
    public int currentProgress;

    /** Where the server keeps the file and its hash, once sent. */
    public String link;
    public String hash;

    /**
     * Changed only by the methods below; volatile, so a change on one thread is seen by another.
     */
    private volatile int uploadStatus = STATUS_WAITING;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void runUpload() {
        uploadStatus = STATUS_UPLOADING;
    }

    public void pauseUpload() {
        uploadStatus = STATUS_PAUSED;
    }

    public void successUpload() {
        uploadStatus = STATUS_SUCCESS;
    }

    public void failedUpload() {
        uploadStatus = STATUS_FAILED;
    }

    public boolean isFailed() {
        return uploadStatus == STATUS_FAILED;
    }

    /** Back to waiting; with clearProgress, to be sent again from the start. */
    public void resetUpload(boolean clearProgress) {
        uploadStatus = STATUS_WAITING;
        // The cancel flag is cleared too, so the reset upload can run again.
        isCancelUpload = false;
        if (clearProgress) {
            currentSize = 0;
            currentProgress = 0;
            // step goes back to 0 together with the sizes.
            step = 0;
        }
    }

    /** offset: bytes sent so far. */
    public void offsetUpload(int offset) {
        // Sets only currentSize; currentProgress keeps its old value, and an int offset limits
        // this to about 2 GiB.
        currentSize = offset;
    }

    @Override
    public String toString() {
        return "BaseUpload{uploadId=" + uploadId + ", fileName=" + fileName + ", size=" + size
                + ", status=" + uploadStatus + ", currentSize=" + currentSize + "}";
    }
}
