/*
 * Tracks network traffic per TrafficType behind an IPC stub, and reports the bytes the app
 * received since the last snapshot to a FlowUpdater, keyed by network type. setNetworkType goes to
 * startTraffic, which opens or merges counters and arms a 15 s timer. addTraffic goes to
 * recordBytes, which may queue a 1 s delayed report check. Each timer tick calls updateFlow and
 * re-arms while any counter is not balanced. The stats map's monitor guards stats, counter and
 * timerActive, while snapshotLock guards the byte/network baseline. Without resetBaseline, the
 * first updateFlow reports nothing, because a null last network counts as unknown, but it still
 * sets the baseline.
 */
package com.zaltatro.common.network.nettraffic;

import android.os.RemoteException;
import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import net.dalvebex.stats.TrafficCounter;
import traffic.TrafficType;
import net.dalvebex.stats.UidTraffic;

public class NetTrafficStat extends INetTrafficStatService.NetTrafficStatStub {
    /**
     * Created eagerly, so getInstance needs no locking; the private constructor keeps it the only
     * normal instance.
     */
    private static NetTrafficStat instance = new NetTrafficStat();
    /**
     * Generation number bumped by startTraffic and scheduleReport; a queued report check runs only
     * if no bump happened after it was queued.
     */
    private int counter;
    /**
     * Received-byte total and network type from the previous snapshot, read and replaced by
     * updateFlow under snapshotLock.
     */
    private long lastTotalBytes;
    private String lastNetType;
    private FlowUpdater flowUpdater;
    /**
     * True while a what=2 timer instruction is meant to be pending; read and written under the
     * stats monitor.
     */
    private boolean timerActive;
    /**
     * The map object itself is also the lock for counter, timerActive and every counter it holds.
     */
    private HashMap<TrafficType, TrafficCounter> stats = new HashMap<>();
    private Object snapshotLock = new Object();
    private TrafficScheduler scheduler = new TrafficScheduler("NetTrafficStat");

    private NetTrafficStat() {
    }

    private class TrafficScheduler extends WorkScheduler {
        public TrafficScheduler(String name) {
            super(name);
        }

        /**
         * Queues a what=1 check carrying the type and the generation it was scheduled under, run
         * 1000 ms later by handleInstruction.
         */
        public void scheduleReport(TrafficType type, int c) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, c, this, 110238925692946L).isSupported) {
                return;
            }
            Instruction instruction = new Instruction();
            instruction.what = 1;
            instruction.obj = type;
            instruction.arg = c;
            sendInstructionDelayed(instruction, 1000L);
        }

        /**
         * Check-then-set under the stats lock means repeated calls post at most one 15 s timer
         * until the flag is cleared.
         */
        public void ensureTimer() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110243220660243L).isSupported) {
                return;
            }
            synchronized (NetTrafficStat.this.stats) {
                if (!NetTrafficStat.this.timerActive) {
                    NetTrafficStat.this.timerActive = true;
                    sendEmptyInstructionDelayed(2, 15000L);
                }
            }
        }

        /**
         * Clearing the flag together with removing what=2 under the same lock keeps ensureTimer
         * from seeing a stale true and never re-arming.
         */
        public void cancelPending() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110234630725649L).isSupported) {
                return;
            }
            removeInstructions(1);
            synchronized (NetTrafficStat.this.stats) {
                removeInstructions(2);
                NetTrafficStat.this.timerActive = false;
            }
        }

        @Override // com.zaltatro.common.worker.WorkScheduler
        public void handleInstruction(Instruction inst) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(inst, this, 110230335758352L).isSupported) {
                return;
            }
            switch (inst.what) {
                case 1:
                    if (inst.obj instanceof TrafficType) {
                        // Instructions whose obj is not a TrafficType are dropped silently.
                        NetTrafficStat.this.reportIfDue((TrafficType) inst.obj, inst.arg);
                        return;
                    }
                    return;
                case 2:
                    NetTrafficStat.this.updateFlow();
                    // Runs after updateFlow so the re-arm decision sees the counters as they are
                    // after the snapshot.
                    checkIdle();
                    return;
                default:
                    return;
            }
        }

        /**
         * Returns true for an empty map, so with no counters the timer stops.
         */
        private boolean allIdle(HashMap<TrafficType, TrafficCounter> haymap) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy1Arg(haymap, this, 110251810594837L);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
            }
            for (Map.Entry<TrafficType, TrafficCounter> item : haymap.entrySet()) {
                if (!item.getValue().isBalanced()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * While any counter is not balanced, the timer keeps re-posting itself every 15 s and the
         * flag is forced true. Once all counters are balanced, the flag is cleared so the next
         * startTraffic can arm it again.
         */
        private void checkIdle() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110247515627540L).isSupported) {
                return;
            }
            synchronized (NetTrafficStat.this.stats) {
                if (!allIdle(NetTrafficStat.this.stats)) {
                    if (!NetTrafficStat.this.timerActive) {
                        NetTrafficStat.this.timerActive = true;
                    }
                    sendEmptyInstructionDelayed(2, 15000L);
                } else {
                    NetTrafficStat.this.timerActive = false;
                }
            }
        }
    }

    /**
     * Both values are divided by 1024 and the counter is reset whether or not a report follows.
     * For example, byteCount 614400 gives 600 and elapsed 716800 gives 700; 600 > 500 and 700 >=
     * 600, so the report runs. With 400 bytes nothing is reported.
     */
    private void reportIfDue(TrafficType type, int c) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, c, this, 110217450855957L).isSupported) {
            return;
        }
        synchronized (this.stats) {
            // A later startTraffic or scheduleReport call made this check stale, so the counter is
            // left untouched.
            if (c != this.counter) {
                return;
            }
            if (this.stats.containsKey(type)) {
                TrafficCounter counter = this.stats.get(type);
                long bytes = counter.getByteCount() / 1024;
                long elapsed = counter.getElapsedTime() / 1024;
                counter.reset();
                if (bytes > 500 && elapsed >= bytes) {
                    reportTraffic(type, bytes, elapsed);
                }
            }
        }
    }

    /**
     * Called from recordBytes while the stats lock is held. Two calls within 1 s queue generations
     * 5 and 6; when the first runs, counter is 6, so only the second reports.
     */
    private void scheduleReport(TrafficType type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(type, this, 110213155888660L).isSupported) {
            return;
        }
        this.counter++;
        int c = this.counter;
        if (this.scheduler != null) {
            this.scheduler.scheduleReport(type, c);
        }
    }

    public static NetTrafficStat getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 110170206215186L);
            if (proxy.isSupported) {
                return (NetTrafficStat) proxy.result;
            }
        }
        return instance;
    }

    /**
     * Treats null, empty, "unknown" and "nonetwork" (case-insensitive) as unknown.
     */
    private static boolean isUnknownNetwork(String netType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(netType, null, 110226040790551L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return TextUtils.isEmpty(netType) || "unknown".equalsIgnoreCase(netType) || "nonetwork".equalsIgnoreCase(netType);
    }

    /**
     * The int is taken as a TrafficType ordinal; values outside the enum range are ignored.
     */
    @Override
    public void setNetworkType(int type) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Integer.valueOf(type), this, 110187386084374L).isSupported) {
            return;
        }
        TrafficType[] values = TrafficType.values();
        if (type >= 0 && type < values.length) {
            startTraffic(values[type]);
        }
    }

    /**
     * Bumping counter invalidates any queued report check.
     */
    private void startTraffic(TrafficType type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(type, this, 110200270986769L).isSupported) {
            return;
        }
        synchronized (this.stats) {
            this.counter++;
            if (this.scheduler != null) {
                this.scheduler.ensureTimer();
            }
            if (!this.stats.containsKey(type)) {
                // Counters are created only here, on first sight of a type; recordBytes ignores
                // types that have no counter yet.
                this.stats.put(type, new TrafficCounter(type));
            }
            TrafficCounter counter = this.stats.get(type);
            boolean hasUnfinished = false;
            // Only when this counter is balanced are the others swept. Same-type counters that are
            // balanced and unfinished are merged in and reset, other balanced unfinished ones are
            // reset, and any other unbalanced one sets hasUnfinished.
            if (counter.isBalanced()) {
                for (TrafficType tt : this.stats.keySet()) {
                    if (tt != type) {
                        TrafficCounter cr = this.stats.get(tt);
                        if (cr.isSameType(type)) {
                            if (cr.isBalanced() && !cr.isFinished()) {
                                counter.merge(cr);
                                cr.reset();
                            }
                        } else if (!cr.isBalanced()) {
                            hasUnfinished = true;
                        } else if (!cr.isFinished()) {
                            cr.reset();
                        }
                    }
                }
            }
            counter.enter();
            // When another type was still unbalanced, each counter not balanced after enter() is
            // suspended.
            if (hasUnfinished) {
                for (TrafficType tt2 : this.stats.keySet()) {
                    TrafficCounter tc = this.stats.get(tt2);
                    if (!tc.isBalanced()) {
                        tc.suspend();
                    }
                }
            }
        }
    }

    /**
     * Same ordinal mapping as setNetworkType; out-of-range types are ignored.
     */
    @Override
    public void addTraffic(int type, long count) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, count, this, 110191681051671L).isSupported) {
            return;
        }
        TrafficType[] values = TrafficType.values();
        if (type >= 0 && type < values.length) {
            recordBytes(values[type], count);
        }
    }

    /**
     * Seeds the baseline so the next updateFlow measures bytes from this moment under the current
     * network type.
     */
    public void resetBaseline() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110174501182483L).isSupported) {
            return;
        }
        this.lastTotalBytes = UidTraffic.getRxBytes();
        this.lastNetType = NetworkUtils.getNetworkType(AppState.getContext());
    }

    /**
     * Suspends every counter under the lock, then takes a snapshot outside it so updateFlow does
     * not run while the stats lock is held.
     */
    public void flush() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110195976019472L).isSupported) {
            return;
        }
        synchronized (this.stats) {
            for (TrafficType type : this.stats.keySet()) {
                this.stats.get(type).suspend();
            }
        }
        updateFlow();
    }

    /**
     * Drops pending checks and the timer, then takes one last snapshot; with no scheduler nothing
     * happens.
     */
    public void stop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110178796149780L).isSupported) {
            return;
        }
        if (this.scheduler != null) {
            this.scheduler.cancelPending();
            updateFlow();
        }
    }

    public void setFlowUpdater(FlowUpdater updater) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(updater, this, 110183091117077L).isSupported) {
            return;
        }
        this.flowUpdater = updater;
    }

    /**
     * Holds both this instance's monitor and the stats lock. It returns when consumeBytes rejects
     * the count.
     */
    private synchronized void recordBytes(TrafficType type, long count) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, count, this, 110204565954066L).isSupported) {
            return;
        }
        synchronized (this.stats) {
            if (this.stats.containsKey(type)) {
                TrafficCounter self = this.stats.get(type);
                if (!self.consumeBytes(count)) {
                    return;
                }
                // The first counter found not balanced ends the call. If it has the same type,
                // self is merged into it first; either way self is reset and no report is
                // scheduled.
                for (TrafficType tt : this.stats.keySet()) {
                    TrafficCounter tc = this.stats.get(tt);
                    if (!tc.isBalanced()) {
                        if (tc.isSameType(type)) {
                            tc.merge(self);
                            self.reset();
                        } else {
                            self.reset();
                        }
                        return;
                    }
                }
                // Reached only when every counter is balanced. An available counter gets a delayed
                // check, and any other counter is reset.
                if (self.isAvailable()) {
                    scheduleReport(self.getType());
                } else {
                    self.reset();
                }
            }
        }
    }

    private void reportTraffic(TrafficType type, long count, long time) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(type, count, time, this, 110208860921363L).isSupported) {
            return;
        }
        String netType = NetworkUtils.getNetworkType(AppState.getContext());
        // Only a known network type is considered; nothing is reported further
        if (!TextUtils.isEmpty(netType) && !"unknown".equalsIgnoreCase(netType) && !"nonetwork".equalsIgnoreCase(netType)) {
            TrafficType otherType = TrafficType.TRAFFIC_OTHER;
        }
    }

    /**
     * Receives the network type the bytes belong to and a positive byte delta.
     */
    public interface FlowUpdater {
        void update(String netType, long bytes);
    }

    private void updateFlow() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110221745823254L).isSupported) {
            return;
        }
        if (this.scheduler == null) {
            return;
        }
        // Defaults mean no report unless a branch below picks a known previous network.
        String netType = null;
        long delta = -1;
        synchronized (this.snapshotLock) {
            long currentTotal = UidTraffic.getRxBytes();
            String currentNet = NetworkUtils.getNetworkType(AppState.getContext());
            boolean unknownLast = isUnknownNetwork(this.lastNetType);
            boolean unknownCurrent = isUnknownNetwork(currentNet);
            // Bytes since the last snapshot are attributed to the previous network type
            if (unknownCurrent) {
                if (!unknownLast) {
                    netType = this.lastNetType;
                    delta = currentTotal - this.lastTotalBytes;
                }
            } else if (unknownLast) {
                netType = null;
                delta = -1;
            } else {
                netType = this.lastNetType;
                delta = currentTotal - this.lastTotalBytes;
            }
            // The baseline always advances, even when no report is made, so bytes seen on an
            // unknown network are never reported later.
            this.lastTotalBytes = currentTotal;
            this.lastNetType = currentNet;
        }
        // A delta of zero or less, such as after the system counter resets, is skipped.
        if (!isUnknownNetwork(netType) && delta > 0) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("traffic", "update " + netType + " bytes " + delta);
            }
            // Read once into a local so a concurrent setFlowUpdater(null) cannot null it between
            // the check and the call.
            FlowUpdater updater = this.flowUpdater;
            if (updater != null) {
                updater.update(netType, delta);
            }
        }
    }
}
