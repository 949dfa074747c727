package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.Utils;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;

public abstract class BaseUploadProtocol {
    /**
     * The file upload server (host[:port]) that the image uploads and a video upload's start go
     * to: the config's image upload address (ktv.common.bss.upload_new), else the built-in one.
     */
    public static String getUploadHost() {
        return Utils.getConfigOrDefault(CommonConfigKeys.ktvBssUploadNew, "bss-upload.example");
    }

    /**
     * The bucket comes from whatever curBusinessType the VideoUploader singleton holds when this
     * runs, not when this object was built.
     */
    protected String getImgBucket() {
        return SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadImgBucket();
    }

    /**
     * This is the same lookup for videos, so a business type change between calls switches the
     * bucket.
     */
    protected String getVideoBucket() {
        return SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadVideoBucket();
    }
}
