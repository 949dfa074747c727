package com.zaltatro.android.sv;

import android.text.TextUtils;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.upload.BusinessType;
import com.zaltatro.modulesv.api.upload.IUploadInterface;
import com.zaltatro.modulesv.api.upload.SVBusinessUploadManager;

import upload.task.PublishTask;

/**
 * What this app gives the short-video uploader for its upload businesses (SvEnvImpl registers it
 * for each when the app installs its short-video environment): the buckets (the tree names none,
 * as the app's own video upload sends none), no auth of its own, so the uploader asks its auth
 * protocol, and the publish step that ends the upload bus.
 */
public class SvUploadInfo implements IUploadInterface {

    static final String[] BUSINESS_TYPES = {
            BusinessType.FIVESING_VIDEO, BusinessType.KG_AIK_DYNAMIC_PICTURE, BusinessType.KG_CHARGE_VIDEO,
            BusinessType.KG_DYNAMIC_VIDEO, BusinessType.KG_HEARTBEAT_MAKE_VIDEO, BusinessType.KG_HEARTBEAT_VIDEO,
            BusinessType.KG_KTV_RECORD_VIDEO, BusinessType.KG_LYRIC_VIDEO, BusinessType.KG_LYRIC_VIDEO_MINI,
            BusinessType.KG_LYRIC_VIDEO_NEW, BusinessType.KG_MUSIC_PICTORIAL, BusinessType.KG_MV_CONTRIBUTE,
            BusinessType.KG_MV_UPLOAD, BusinessType.KG_PLAYER_ENCOUNTER_VIDEO, BusinessType.KG_RUN_SHARE,
            BusinessType.KG_RUN_SHARE2, BusinessType.KG_SV_CONTRIBUTE, BusinessType.SV_COMPOUND};

    /** Registers the app's upload info for every upload business (a business already registered keeps its own). */
    static void register() {
        SvUploadInfo info = new SvUploadInfo();
        for (String type : BUSINESS_TYPES) {
            SVBusinessUploadManager.getInstance().addBusinessUploadInfo(type, info);
        }
    }

    @Override
    public String getUploadImgBucket() {
        return "";
    }

    @Override
    public String getUploadVideoBucket() {
        return "";
    }

    @Override
    public String getUploadAuth(String fileName, int type) {
        return null;
    }

    @Override
    public Task getPublishTask() {
        return new SvPublishTask();
    }

    /**
     * The end of the upload bus: the work counts as published once its video is stored on the
     * upload server (the session holds the stored name or the video's address); its progress then
     * ends the upload and the uploader posts the success.
     */
    static class SvPublishTask extends PublishTask {
        @Override
        protected int getStatusCode() {
            SyveNorSessionManager session = SyveNorSessionManager.getInstance();
            if (!TextUtils.isEmpty(session.getVideoBssFileName()) || !TextUtils.isEmpty(session.getVideoDownloadUrl())) {
                return 0;
            }
            setErrorInfo(6000000, "no uploaded video to publish");
            return 6000000;
        }
    }
}
