/*
 * Keeps a process-wide PageMonitor that fans page actions out to local callbacks and forwards them
 * to the remote data-collect side. publish drops actions outside the foreground process and
 * notifies callbacks. It then either sends the action at once when RemoteServiceHelper is
 * connected, or parks it in a single static pending listener that sends it after connection. Only
 * the latest parked action survives, since each new one overwrites the previous one.
 */
package com.zaltatro.common.datacollect.player.clientreport.assist;

import com.zaltatro.common.datacollect.RemoteCallerForDataCollect;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.WeakHashMap;

import app.AppState;

public class PageMonitor {
    private static AccountListAdapter pending;
    private final Object lock = new Object();
    /**
     * Callbacks are weak keys, so an entry disappears once nothing else holds the callback
     * strongly.
     */
    private WeakHashMap<Callback, Object> callbacks = new WeakHashMap<Callback, Object>(
            1);
    /**
     * Starts as the default action stamped at construction and is replaced on every
     * notifyCallbacks.
     */
    private PageAction lastAction = PageAction.createDefault(System
            .currentTimeMillis());

    public static PageMonitor getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 106515188991511L);
            if (proxy.isSupported) {
                return (PageMonitor) proxy.result;
            }
        }
        return AppLog.instance;
    }

    public static final void publish(PageAction action) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, null, 106510894024214L).isSupported) {
            return;
        }
        // 仅当前是前台的情况下采集
        if (!AppState.isForeProcess()) {
            return;
        }
        getInstance().notifyCallbacks(action);
        boolean logined = RemoteServiceHelper.isConnected();
        if (logined == false) {
            // 未连接上，挂起事件，等连接上再补
            if (pending == null) {
                // The listener is created and registered only while pending is null, and later
                // publishes reuse it. Example: publishing A then B while disconnected gives one
                // listener holding B, so only B is sent when run fires.
                RemoteServiceHelper
                        .addOneShotConnectionListener(pending = new AccountListAdapter() {

                            @Override
                            public void run() {
                                // 发送最后一次挂起的事件
                                if (this.action == null) {
                                    return;
                                }
                                RemoteCallerForDataCollect.getInstance().sendPageAction(this.action);
                            }
                        });
            }
            pending.setAction(action);
            return;
        }
        // 已经连接上，删除挂起的事件，避免重复
        pending = null;
        RemoteCallerForDataCollect.getInstance().sendPageAction(action);
    }

    public void notifyCallbacks(PageAction action) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, this, 106523778926609L).isSupported) {
            return;
        }
        lastAction = action;
        // WeakHashMap is not synchronized, so iteration holds the map's monitor, and callbacks run
        // while it is held.
        synchronized (callbacks) {
            for (Callback callback : callbacks.keySet()) {
                if (callback != null) {
                    callback.onPageAction(action);
                }
            }
        }
    }

    private abstract static class AccountListAdapter
            implements Runnable {
        protected PageAction action;

        public void setAction(PageAction action) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, this, 106399224872980L).isSupported) {
                return;
            }
            this.action = action;
        }
    }

    public static interface Callback {
        public void onPageAction(PageAction pa);
    }

    private static class AppLog {
        /**
         * Holder class: the JVM creates the instance once, on the first getInstance, under
         * class-initialization locking.
         */
        public static PageMonitor instance = new PageMonitor();
    }
}
