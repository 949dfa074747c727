package com.zaltatro.modulesv.api.upload;

import com.zaltatro.modulesv.api.task.Task;

/**
 * What a business registers with SVBusinessUploadManager for its upload type: the buckets its
 * files go to, the upload auth for a file (type 1 video, 2 image), and the task that publishes
 * the uploaded work at the end of the upload bus.
 */
public interface IUploadInterface {
    String getUploadImgBucket();

    String getUploadVideoBucket();

    String getUploadAuth(String fileName, int type);

    Task getPublishTask();
}
