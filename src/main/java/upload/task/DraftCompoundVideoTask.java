package upload.task;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;

/**
 * The compound step of an MV upload that makes its video anew (isMvUploadNewTranscode): a
 * compound video left from an earlier run or a reopened draft is not reused, the session's
 * sources are put together again.
 */
public class DraftCompoundVideoTask extends CompoundVideoTask {

    /**
     * True once a run has made the video.
     */
    private boolean made;

    public void setBusiness4(String business) {
        setBusiness2(business);
    }

    @Override
    public boolean run() {
        // Until a run succeeds, the stored path is cleared so the base run makes the video anew.
        // After a success, a rerun keeps that new file.
        if (!made) {
            SyveNorSessionManager.getInstance().setCompoundMp4Path("");
        }
        made = super.run();
        return made;
    }
}
