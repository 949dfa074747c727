package com.zaltatro.modulesv.upload.protocol;

import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;

public abstract class BaseUploadProtocol {
    protected String getImgBucket() {
        return SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadImgBucket();
    }

    protected String getVideoBucket() {
        return SVBusinessUploadManager.getInstance().getUploadInfo(VideoUploader.getInstance().curBusinessType).getUploadVideoBucket();
    }
}
