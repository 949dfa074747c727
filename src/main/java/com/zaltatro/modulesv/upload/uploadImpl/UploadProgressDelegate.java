/*
 * Singleton that feeds upload step progress into UploadProgressLiveData with accumulation, then
 * handles the end of the flow. Step 10 finishing runs the success sequence. Any entity flagged
 * "Failed" marks the uploader completed and resets the duration tracker, and for steps 6, 7 and 10
 * it also saves the current session as a draft. Entities are ignored while VideoUploader is not
 * running.
 */
package com.zaltatro.modulesv.upload.uploadImpl;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.draft.DraftManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;

import java.io.File;

import event.UploadAndPublishSuccessEvent;
import media.filter.DurationTracker;
import logging.Logger;

public class UploadProgressDelegate {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UploadProgressDelegate instance = null;

    private void handleFailure(UploadProgressEntity entity, int step) {
        // A null data bundle skips all failure handling.
        if (entity.data != null && entity.data.getBoolean("Failed")) {
            Logger.debug("UploadProgressDelegate", "updateUploadProgressLD: failed  step=" + step);
            VideoUploader.getInstance().uploadCompleted();
            // 这些步骤失败时保存草稿
            if (6 == step || 7 == step || 10 == step) {
                // Clearing the weighted progress makes the next attempt start again from zero.
                UploadProgressLiveData.getInstance().clearProgress();
                VideoDraftEntity draftEntity = new VideoDraftEntity();
                SyveNorSessionManager.getInstance().copySessionToDraft(draftEntity);
                draftEntity.coverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
                draftEntity.userId = SvEnvInnerManager.getInstance().getMutableInfo().getUserId();
                draftEntity.createTime = System.currentTimeMillis();
                // The draft goes into a per-user directory, created if missing, as a file named
                // after the session id with a ".draft" suffix.
                draftEntity.path = SvConstantConfig.DRAFT_DIR + draftEntity.userId;
                File draftDir = new File(draftEntity.path);
                if (!draftDir.exists()) {
                    draftDir.mkdirs();
                }
                draftEntity.path = draftEntity.path + File.separator + draftEntity.session.sessionId + ".draft";
                DraftManager.getInstance().saveDraftAsync(draftEntity, true);
            }
            DurationTracker.reset();
        }
    }

    private void handleUploadCompleted(UploadProgressEntity entity) {
        // This is the same completion sequence as SvUploadProgressDelegate, with the final step
        // fixed at 10.
        if (entity.mStep == 10 && (entity.mStepProgress == 100 || !entity.data.getBoolean("Failed"))) {
            DraftManager.getInstance().deleteDraftBySessionId(SyveNorSessionManager.getInstance().getSessionId());
            Logger.debug("UploadProgressDelegate", "updateUploadProgressLD: success UploadAndPublishSuccessEvent ");
            VideoUploader.getInstance().uploadCompleted();
            VideoUploader.getInstance().cancel();
            SvEnvInnerManager.getInstance().eventBusPost(new UploadAndPublishSuccessEvent());
            DurationTracker.reset();
        }
    }

    public static UploadProgressDelegate getInstance() {
        if (instance == null) {
            synchronized (UploadProgressDelegate.class) {
                if (instance == null) {
                    instance = new UploadProgressDelegate();
                }
            }
        }
        return instance;
    }

    /**
     * The order is accumulated dispatch, then the success check, then the failure check, all under
     * the instance lock.
     */
    public synchronized void onProgress(UploadProgressEntity entity) {
        if (!VideoUploader.getInstance().isRunning()) return;
        int step = entity.mStep;
        UploadProgressLiveData.getInstance().update(entity);
        handleUploadCompleted(entity);
        handleFailure(entity, step);
    }
}
