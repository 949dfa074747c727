/*
 * Watches objects that should become garbage and reports those that stay reachable. watch wraps
 * each object in a LeakRecord weak reference keyed by a fresh UUID, adds the key to pendingKeys
 * and queues track on MainThreadExecutor. As a result, all list bookkeeping runs on the main
 * thread when its queue is idle. A key still in pendingKeys marks a record awaiting a verdict; the
 * key is removed once the object is found collected or has been reported.
 */
package com.zaltatro.common.app.monitor.leakcheck;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import app.monitor2.MonitorDispatcher;
import app.monitor2.MonitorLog;

public class LeakMonitor {
    private static volatile LeakMonitor instance;
    private boolean mainThreadMode = true;
    /**
     * Pending-record count above which trimRecords prunes; it doubles whenever pruning leaves the
     * list still above it.
     */
    private int maxRecords = 4;
    /**
     * Copy-on-write set, since in non-main mode watch may add keys from any thread.
     */
    private final Set<String> pendingKeys = new CopyOnWriteArraySet<>();
    private final MainThreadExecutor executor = new MainThreadExecutor();
    private final List<LeakRecord> allRecords = new LinkedList<>();
    private final List<LeakRecord> pendingRecords = new LinkedList<>();

    private LeakMonitor() {
    }

    /**
     * Appends the record. Once more than maxRecords are pending, drops collected records and, when
     * server reporting is enabled, reports and drops those past the LeakRecord timeout. Live
     * records not yet timed out stay pending.
     */
    @MainThread
    private void trimRecords(LeakRecord record) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(record, this, 215147796892188L).isSupported) {
            return;
        }
        pendingRecords.add(record);
        boolean hasCollect = false;
        if (pendingRecords.size() > maxRecords) {
            Iterator<LeakRecord> iterator = pendingRecords.iterator();
            while (iterator.hasNext()) {
                LeakRecord leakRecord = iterator.next();
                if (leakRecord == null) {
                    continue;
                }

                // 对象可能已经被回收
                if (leakRecord.get() == null) {
                    // removeRecord touches only pendingKeys and allRecords, so this iterator stays
                    // valid; iterator.remove drops the record from pendingRecords.
                    removeRecord(leakRecord);
                    iterator.remove();
                    continue;
                }
                if (leakRecord.isTimedOut() && MonitorDispatcher.getInstance().isServerEnabled()) {
                    // Only the first timed-out record in a scan triggers a GC; later records are
                    // re-checked by the get() test at the loop top, which then runs after that GC.
                    if (!hasCollect) {
                        hasCollect = true;
                        GcTrigger.DEFAULT.collect();
                        // 为了减少不必要的误报，在采取主动回收之后，再尝试去访问WeakReference对象
                        if (leakRecord.get() == null) {
                            removeRecord(leakRecord);
                            iterator.remove();
                            continue;
                        }
                    }
                    MonitorDispatcher.getInstance()
                            .getServerOpt()
                            .reportLeak(leakRecord.isTracked(), leakRecord.getClassName());
                    removeRecord(leakRecord);
                    iterator.remove();
                }
            }
        }
        // With 5 live, non-timed-out records and maxRecords 4, nothing is pruned, so maxRecords
        // becomes 8 and the next scan waits for a ninth record.
        if (pendingRecords.size() > maxRecords) {
            maxRecords = maxRecords << 1;
            if (MonitorLog.enabled) {
                MonitorLog.logInfo("current refRecordSize: " + maxRecords);
            }
        }
    }

    /**
     * Registers the record and clears collected ones first; a key already gone from pendingKeys
     * means the object was collected or handled, so nothing more is done.
     */
    private void track(LeakRecord record) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(record, this, 215139206957594L).isSupported) {
            return;
        }
        allRecords.add(record);
        removeCollected();
        if (isKeyUnique(record)) {
            return;
        }
        if (mainThreadMode) {
            Looper looper = Looper.getMainLooper();
            if (looper.getThread() == Thread.currentThread()) {
                trimRecords(record);
            }
        } else {
            // Immediate mode reports whatever is still alive in pendingRecords, forces a GC and
            // re-scans, so the key survives only if this object stayed reachable.
            flushPending();
            GcTrigger.DEFAULT.collect();
            removeCollected();
            if (!isKeyUnique(record)) {
                record.setRetained(true);
                MonitorDispatcher.getInstance()
                        .getRemoteOpt()
                        .onLeakStatus(false, record.isTracked(), record.getClassName());
                MonitorDispatcher.getInstance()
                        .getServerOpt()
                        .reportLeak(record.isTracked(), record.getClassName());
            }
        }
    }

    private boolean isKeyUnique(LeakRecord record) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(record, this, 215164976761880L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return !pendingKeys.contains(record.getKey());
    }

    /**
     * Reads Fragment's private mState by reflection and answers true when it equals -1. A null
     * fragment gives false, and any reflective failure gives true, so dumpLeakInfo then shows the
     * fragment as leaking.
     */
    private boolean isFragmentDestroyed(Fragment fragment) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fragment, this, 215160681794079L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (fragment == null) {
            return false;
        }
        try {
            Field f = Fragment.class.getDeclaredField("mState");
            f.setAccessible(true);
            int state = (int) f.getInt(fragment);
            return state == -1;
        } catch (Throwable ignored) {
        }
        return true;
    }


    /**
     * Reports every still-reachable pending record without waiting for a timeout, then empties
     * pendingRecords. Reported records lose their key but stay in allRecords marked retained, so
     * removeCollected later notifies when they are collected.
     */
    private void flushPending() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 215143501924891L).isSupported) {
            return;
        }
        if (pendingRecords.size() == 0) {
            return;
        }
        for (LeakRecord record : pendingRecords) {
            if (record == null) {
                continue;
            }
            if (record.get() != null) {
                pendingKeys.remove(record.getKey());
                record.setRetained(true);
                MonitorDispatcher.getInstance()
                        .getRemoteOpt()
                        .onLeakStatus(false, record.isTracked(), record.getClassName());
                MonitorDispatcher.getInstance()
                        .getServerOpt()
                        .reportLeak(record.isTracked(), record.getClassName());
            }
        }
        pendingRecords.clear();
    }

    private void removeRecord(LeakRecord leakRecord) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(leakRecord, this, 215152091859485L).isSupported) {
            return;
        }
        pendingKeys.remove(leakRecord.getKey());
        allRecords.remove(leakRecord);
    }

    /**
     * Removes every record whose object is gone from allRecords and pendingKeys; only records
     * marked retained trigger onLeakStatus with true as first argument.
     */
    private void removeCollected() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 215169271729177L).isSupported) {
            return;
        }
        Iterator<LeakRecord> iterator = allRecords.iterator();
        while (iterator.hasNext()) {
            LeakRecord leakRecord = iterator.next();
            if (leakRecord != null && leakRecord.get() == null) {
                pendingKeys.remove(leakRecord.getKey());
                iterator.remove();
                if (leakRecord.isRetained()) {
                    MonitorDispatcher.getInstance()
                            .getRemoteOpt()
                            .onLeakStatus(true, leakRecord.isTracked(), leakRecord.getClassName());
                }
            }
        }
    }

    /**
     * Lists at most the first 64 pending records, one line per live object, followed by the count
     * of those lines and Thread.activeCount(). With 70 pending and 3 of the first 64 collected, 61
     * lines are written and the last 6 are never examined.
     */
    public StringBuilder dumpLeakInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215156386826782L);
            if (proxyResult.isSupported) {
                return (StringBuilder) proxyResult.result;
            }
        }
        int count = 0;
        StringBuilder sb = new StringBuilder();
        int width = pendingRecords.size();
        if (width > 64) {
            width = 64;
        }
        for (int i = 0; i < width; i++) {
            LeakRecord leakRecord = pendingRecords.get(i);
            if (leakRecord == null) {
                continue;
            }
            Object leakObj = leakRecord.get();
            if (leakObj == null) {
                continue;
            }
            count++;
            sb.append(leakRecord.getClassName()).append(",isRecord = ").append(leakRecord.isRetained());
            sb.append(",isTimeOut = ").append(leakRecord.isTimedOut());
            sb.append(",hasCode = ").append(Integer.toHexString(System.identityHashCode(leakObj)));
            if (leakObj instanceof Fragment) {
                Fragment fragment = (Fragment) leakObj;
                // Fragments count as leaking if destroyed per mState, detached or removing;
                // activities count if destroyed; other types get no isLeaking field.
                sb.append(",isLeaking = ").append(isFragmentDestroyed(fragment)
                        || fragment.isDetached()
                        || fragment.isRemoving());
            } else if (leakObj instanceof Activity) {
                sb.append(",isLeaking = ").append(((Activity) leakObj).isDestroyed());
            }
            sb.append("\n");
        }
        return sb.append("\nTotal may leak objects: ")
                .append(count)
                .append("\n")
                .append("Thread: ")
                .append(Thread.activeCount())
                .append("\n");
    }

    /**
     * In main-thread mode, calls from other threads are logged and ignored. The key is added
     * before track is queued, so track finds it present unless the object is collected first.
     */
    public void watch(boolean tracked, Object object) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tracked, object, this, 215130617023000L).isSupported) {
            return;
        }
        if (mainThreadMode) {
            Looper looper = Looper.getMainLooper();
            if (looper.getThread() != Thread.currentThread()) {
                if (MonitorLog.enabled) {
                    MonitorLog.logInfo("only call this method in main thread at current mode!");
                }
                return;
            }
        } else if (!MonitorDispatcher.getInstance().getRemoteOpt().isLeakCheckEnabled()) {
            // 未开启泄漏检测时直接返回
            return;
        }
        final String uuid = UUID.randomUUID().toString();
        pendingKeys.add(uuid);
        final LeakRecord record = new LeakRecord(object, tracked, uuid);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                track(record);
            }
        });
    }

    /**
     * Double-checked locking; the volatile field publishes the fully constructed instance to other
     * threads.
     */
    public static LeakMonitor getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 215122027087902L);
            if (proxyResult.isSupported) {
                return (LeakMonitor) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (LeakMonitor.class) {
                if (instance == null) {
                    instance = new LeakMonitor();
                }
            }
        }
        return instance;
    }
}
