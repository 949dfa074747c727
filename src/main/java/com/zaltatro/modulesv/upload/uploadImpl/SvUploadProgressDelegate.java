/*
 * Forwards each upload progress entity to UploadProgressLiveData without accumulating into the
 * previous value. When the entity reports the configured target step as finished, it runs the
 * completion sequence: delete the session's draft, mark the uploader completed and cancelled, post
 * the success event and reset the duration tracker.
 */
package com.zaltatro.modulesv.upload.uploadImpl;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.draft.DraftManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;

import event.UploadAndPublishSuccessEvent;
import media.filter.DurationTracker;
import logging.Logger;

public class SvUploadProgressDelegate {

    /**
     * Only entities whose mStep equals this value can trigger the completion sequence.
     */
    private int targetStep;

    public SvUploadProgressDelegate(int targetStep) {
        this.targetStep = targetStep;
    }

    private void handleSuccess(UploadProgressEntity entity) {
        // Success needs the target step plus either progress 100 or a false "Failed" flag, so a
        // target-step entity at progress 40 with "Failed" false already counts.
        if (entity.mStep == targetStep && (entity.mStepProgress == 100 || !entity.data.getBoolean("Failed"))) {
            DraftManager.getInstance().deleteDraftBySessionId(SyveNorSessionManager.getInstance().getSessionId());
            Logger.debug("SVUploadProgressDelegate", "updateUploadProgressLD: success UploadAndPublishSuccessEvent ");
            VideoUploader.getInstance().uploadCompleted();
            VideoUploader.getInstance().cancel();
            SvEnvInnerManager.getInstance().eventBusPost(new UploadAndPublishSuccessEvent());
            DurationTracker.reset();
        }
    }

    /**
     * Nothing is done while the uploader is not running. Progress is dispatched before success
     * handling, so observers get the value before the success event is posted.
     */
    public synchronized void onProgress(UploadProgressEntity entity) {
        if (!VideoUploader.getInstance().isRunning()) return;
        UploadProgressLiveData.getInstance().dispatchProgress(entity, false);
        handleSuccess(entity);
    }
}
