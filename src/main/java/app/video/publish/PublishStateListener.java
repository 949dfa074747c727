/*
 * Gives IVideoPublishListener implementations created and removed callbacks whose only work is
 * offering the call to SwordProxy, so a subclass needs to supply just the remaining callbacks,
 * such as onPublishProgress.
 */
package app.video.publish;

import com.zaltatro.pulu.videougc.upload.IVideoPublishListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class PublishStateListener implements IVideoPublishListener {
    @Override
    public void onPublishCreated(long taskId) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(taskId, this, 32933809716235L).isSupported;
        }
    }

    @Override
    public void onPublishRemoved(long taskId) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(taskId, this, 32938104683532L).isSupported;
        }
    }

}
