/*
 * Receives the download engine's proxy and status callbacks. setProxy and updateProxy have no body
 * beyond the proxy check. onStatusCode hands a code to an EngineStatusTask on the thread pool, and
 * a one-element flag array limits this to one pending task at a time. The task clears the flag
 * when it finishes.
 */
package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.entity.CustomProxy;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class UnicomProxyListener implements Engine.IUnicomProxy {

    final DownloadJobManager jobManager;
    /**
     * Single flag serving as both the lock and the busy marker. Element 0 is true while an
     * EngineStatusTask is pending, and it is shared with that task through getFlags.
     */
    private volatile boolean[] inProgress;

    UnicomProxyListener(DownloadJobManager manager) {
        this.jobManager = manager;
        inProgress = new boolean[1];
    }

    @Override
    public void setProxy(String key, CustomProxy proxy) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, proxy, this, 139307264785426L).isSupported) {
            return;
        }
    }

    @Override
    public void updateProxy(String key, CustomProxy proxy) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, proxy, this, 139311559752723L).isSupported) {
            return;
        }
    }

    @Override
    public void onStatusCode(int statusCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(statusCode, this, 139302969818129L).isSupported) {
            return;
        }

        // Only one status task runs at a time
        synchronized (inProgress) {
            // Codes that arrive while a task is pending are dropped, not queued. Only the first
            // code of a burst is handled.
            if (!inProgress[0]) {
                inProgress[0] = true;
                ThreadPoolManager.getInstance().executeTask(
                        new EngineStatusTask(this, statusCode));
            }
        }
    }

    /**
     * Gives EngineStatusTask the same array, so it locks the same monitor when it clears the flag.
     */
    static boolean[] getFlags(UnicomProxyListener object) {
        return object.inProgress;
    }

}
