/*
 * Process-wide singleton for the recent play queue, reached through getInstance. Each public entry
 * point first checks SwordSwitches.switches2; when it is set and SwordProxy reports the call as
 * supported, the proxy supplies the outcome and the method returns early. Otherwise getInstance
 * falls back to the Holder instance, and resumeLastQueue and migrateOldQueue only write a debug
 * log line.
 */
package com.zaltatro.common.player.queuelist;

import com.google.gson.Gson;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

public class RecentQueueListManager {
    private static final String TAG = "RecentListManager_musicQueue";

    private Channel channel = null;
    private KGMusicWrapper[] queue = null;

    /**
     * volatile so a write from one thread is seen by others without holding a lock.
     */
    private volatile boolean migrated = false;
    private volatile boolean enabled = true;

    public boolean dirty = false;

    private QueueLock lock = new QueueLock();
    private Gson gson = new Gson();

    /**
     * Private, so instances come only from Holder; when DebugLog.isDebug is set it logs the
     * current process name, showing which process created this singleton.
     */
    private RecentQueueListManager() {
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix(TAG, "RecentQueueListManager init..." + SystemUtils.getProcessName(AppState.getContext()));
        }
    }

    /**
     * Holder is loaded only on first access, so the JVM creates INSTANCE lazily and exactly once
     * per class loader without explicit locking.
     */
    private static class Holder {
        public static RecentQueueListManager INSTANCE = new RecentQueueListManager();
    }

    /**
     * When the proxy reports support, its result is cast and returned instead of Holder.INSTANCE;
     * only in that case can a caller get an object other than the singleton.
     */
    public static RecentQueueListManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 131559143667734L);
            if (result.isSupported) {
                return (RecentQueueListManager) result.result;
            }
        }
        return Holder.INSTANCE;
    }

    public static void resumeLastQueue() {
        // Static method, so null is passed to the proxy as the target instead of an instance.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 131580618504723L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "RecentQueueListManager#resumeLastQueue");
    }

    public void migrateOldQueue() {
        // Passes this as the proxy target; a supported result skips the log line.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 131589208439317L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "RecentQueueListManager#migrateOldQueue");
    }

    public interface Callback {
    }
}
