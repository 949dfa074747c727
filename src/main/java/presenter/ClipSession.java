package presenter;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;

/**
 * The clip state of the edit session: a new clip screen starts with no clip made.
 */
public class ClipSession {

    public void reset() {
        // The flag lives in the shared session manager, so every screen reading it sees the reset.
        SyveNorSessionManager.getInstance().setHasClip(false);
    }
}
