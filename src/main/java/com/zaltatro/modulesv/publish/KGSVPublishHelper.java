package com.zaltatro.modulesv.publish;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressLiveData;

/**
 * The publish flow's hold on the edit session (SyveNorSessionManager); the pages create it by
 * reflection (KGSVPublishHelper.class.newInstance()), so it keeps a public no-argument constructor.
 */
public class KGSVPublishHelper implements IKGSVPublishHelper {

    public KGSVPublishHelper() {
    }

    /** Runs the upload bus of the business up to its first block: the video is put together. */
    @Override
    public void startPreEncode(String businessType) {
        VideoUploader.getInstance().startPre(businessType);
    }

    /** Hands the session on to the uploader, which goes on (or starts) with the business's bus. */
    @Override
    public void startUpload(String businessType) {
        VideoUploader.getInstance().startUpload(businessType);
    }

    /** Drops any earlier upload and its progress, so the next one starts anew. */
    @Override
    public void resetUpload() {
        // The upload is cancelled first, then its progress is cleared.
        VideoUploader.getInstance().cancel();
        UploadProgressLiveData.getInstance().clearProgress();
    }

    @Override
    public void clearSelectCoverEntity() {
        // Only the picked cover is forgotten; the rest of the session stays.
        SyveNorSessionManager.getInstance().setSelectCoverEntity(null);
    }

    /** Clears the session; with deleteCoverFiles the cover images it pointed at are deleted first. */
    @Override
    public void clearSession(boolean clearMaterials, boolean deleteCoverFiles) {
        SyveNorSessionManager session = SyveNorSessionManager.getInstance();
        // The file is deleted before clearSession, while the session still holds the cover path.
        if (deleteCoverFiles) {
            FileUtil.deleteFile(session.getVideoCoverPath());
        }
        session.clearSession(clearMaterials);
    }
}
