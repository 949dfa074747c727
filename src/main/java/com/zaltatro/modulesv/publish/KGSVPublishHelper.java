package com.zaltatro.modulesv.publish;

import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;

/**
 * The publish flow's hold on the edit session (SyveNorSessionManager); the pages create it by
 * reflection (KGSVPublishHelper.class.newInstance()), so it keeps a public no-argument constructor.
 */
public class KGSVPublishHelper implements IKGSVPublishHelper {

    public KGSVPublishHelper() {
    }

    @Override
    public void clearSelectCoverEntity() {
        SyveNorSessionManager.getInstance().setSelectCoverEntity(null);
    }

    /** Clears the session; with deleteCoverFiles the cover images it pointed at are deleted first. */
    @Override
    public void clearSession(boolean clearMaterials, boolean deleteCoverFiles) {
        SyveNorSessionManager session = SyveNorSessionManager.getInstance();
        if (deleteCoverFiles) {
            FileUtil.deleteFile(session.getVideoCoverPath());
        }
        session.clearSession(clearMaterials);
    }
}
