/*
 * Abstract base for player managers that tracks the current item, several indexes and pause/stop
 * flags, and owns a PlayQueue supplied by the subclass through createQueue. getQueue is first
 * offered to SwordProxy; if the proxy does not handle it, the method logs a debug line and returns
 * null.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import player.manager.BasePlayerManager;

public abstract class QueuePlayerManager<T extends IMedia> extends BasePlayerManager implements IQueuePlayerManager<T> {

    protected T current = null;
    protected volatile int pendingIndex = -1;
    protected int index = -1;
    protected int savedIndex = -1;
    public boolean paused2 = false;
    protected boolean stopped2 = false;
    public MediaFadeInAndOut$VolumeFadeListener fadeListener = new MediaFadeInAndOut$VolumeFadeListener() {};
    protected volatile int state = 0;
    /**
     * createQueue runs during this class's construction, before subclass field initializers, so an
     * override must not depend on subclass fields.
     */
    protected PlayQueue<T> queue = createQueue();
    public interface OnInterceptCycleCallback { }

    public abstract PlayQueue<T> createQueue();

    public List<T> getQueue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 135660837496849L);
            if (result.isSupported) {
                return (List<T>) result.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "QueuePlayerManager#getQueue");
        return null;
    }
}
