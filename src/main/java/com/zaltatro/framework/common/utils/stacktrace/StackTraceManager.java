/*
 * Records stack-trace holders per thread and joins them with holders kept by a peer process, so
 * that one trace can show frames from both sides. getInstance returns a no-op manager unless debug
 * logging is active and the process is the fore or UI process; otherwise it returns a lazily built
 * singleton implementation. Each process publishes a binder stub under its own GlobalValueStore
 * key and reads the peer's stub from the other key. A full trace walks the local holder chain to
 * its tail, and when the tail's info needs remote data it asks the peer over binder and links the
 * returned chain on. Per-info reference counts decide when the peer is told to drop its holder,
 * and a handler thread expires old holders and reports leak counters every minute.
 */
package com.zaltatro.framework.common.utils.stacktrace;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.AppState;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.peripheral.BinderCarrier;
import user.GlobalValueStore;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

public abstract class StackTraceManager {
    private static final String TAG = "StackTraceManager";

    /**
     * Read once at class load; the fetcher stub compares the pid in each incoming request against
     * this value.
     */
    public static final int pid = android.os.Process.myPid();

    /**
     * Checks only the process type, unlike isTraceEnabled, which also requires debug logging.
     */
    static boolean isEnabled() {
        return isMonitorAvailable();
    }

    /**
     * The choice is made on every call; the implementation's holder class is loaded only on the
     * first enabled call, so its handler thread and stub exist only after tracing has been
     * requested while enabled.
     */
    public static StackTraceManager getInstance() {
        if (!isTraceEnabled()) {
            return NoopStackTraceManager.NoopHolder.getInstance();
        } else {
            return StackTraceManagerImpl.ImplHolder.getInstance();
        }
    }

    public static boolean isTraceEnabled() {
        if (DebugLog.loggingActive && isMonitorAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * In any other process the implementation constructor returns early, leaving its handler null
     * and publishing no stub.
     */
    private static boolean isMonitorAvailable() {
        return AppState.isForeProcess() || AppState.isUiProcess();
    }

    abstract void decreaseSeqReferenceCount(StackTraceInfo info);

    public abstract String getLocalStackTrace(int maxDepth, String message);

    public abstract StackTraceHolder peekHolder();

    /**
     * May block on binder calls to the peer process, so it belongs off the main thread.
     */
    @WorkerThread
    public abstract String getFullStackTrace(int maxDepth, String message);

    public abstract void getFullStackTraceAsync(final int maxDepth, final String message,
            final Action1<String> callback);

    abstract StackTraceInfo getCurrentInfo();

    abstract boolean isRemovedHash(int hashCode);

    abstract void increaseSeqReferenceCount(StackTraceInfo info);

    /**
     * Only creates the holder; the peer can find it by seq only after recordHolder.
     */
    public abstract StackTraceHolder createHolder(int pid, int seq);

    abstract void recordHolder(StackTraceHolder holder);

    public abstract void popHolder();

    public abstract void pushHolder(StackTraceHolder holder);

    abstract void addRemovedHash(int hashCode);

    /**
     * No-op implementation used when stack tracing is disabled.
     */
    private static class NoopStackTraceManager extends StackTraceManager {

        /**
         * Static initialisation by the class loader builds exactly one instance the first time
         * getInstance is called.
         */
        private static class NoopHolder {
            private static NoopStackTraceManager instance;

            static {
                instance = new NoopStackTraceManager();
            }

            static NoopStackTraceManager getInstance() {
                return instance;
            }
        }

        /**
         * Every query here returns null or false and every mutation does nothing, so callers must
         * handle null traces and holders.
         */
        @Override
        public String getLocalStackTrace(int maxDepth, String message) {
            return null;
        }

        @Override
        public StackTraceHolder peekHolder() {
            return null;
        }

        @Override
        public String getFullStackTrace(int maxDepth, String message) {
            return null;
        }

        @Override
        public void getFullStackTraceAsync(int maxDepth, String message, Action1<String> callback) {
        }

        @Override
        StackTraceInfo getCurrentInfo() {
            return null;
        }

        @Override
        boolean isRemovedHash(int hashCode) {
            return false;
        }

        @Override
        void increaseSeqReferenceCount(StackTraceInfo info) {
        }

        @Override
        void decreaseSeqReferenceCount(StackTraceInfo info) {
        }

        @Override
        public StackTraceHolder createHolder(int pid, int seq) {
            return null;
        }

        @Override
        void recordHolder(StackTraceHolder holder) {
        }

        @Override
        public void popHolder() {
        }

        @Override
        public void pushHolder(StackTraceHolder holder) {
        }

        @Override
        void addRemovedHash(int hashCode) {
        }
    }

    private static class StackTraceManagerImpl extends StackTraceManager {

        /**
         * A cached pool runs the blocking reference watcher, remote releases and asynchronous
         * trace builds, so a long-blocking task never starves the others.
         */
        private ExecutorService executor = Executors.newCachedThreadPool();
        /**
         * The watcher loop takes each HolderRef that the garbage collector enqueues here after its
         * holder becomes unreachable.
         */
        private ReferenceQueue<StackTraceHolder> referenceQueue = new ReferenceQueue<>();
        /**
         * Keeps every HolderRef strongly reachable until it is dequeued; a reference object that
         * is itself collected is never enqueued.
         */
        private Set<HolderRef> aidlHolders = Collections
                .synchronizedSet(new HashSet<HolderRef>());
        /**
         * Entries are added when popHolder releases a holder whose info needed remote data, and
         * removed by the reference watcher.
         */
        private final Set<Integer> removedHashes = Collections
                .synchronizedSet(new HashSet<Integer>());
        /**
         * The ThreadLocal is removed when popHolder empties the stack, so the next get on that
         * thread starts a fresh stack.
         */
        private ThreadLocal<Stack<StackTraceHolder>> holderStacks = new ThreadLocal<Stack<StackTraceHolder>>() {
            @Override
            protected Stack<StackTraceHolder> initialValue() {
                return new Stack<>();
            }
        };

        /**
         * Baseline on the uptime clock for the elapsed time shown in leak reports.
         */
        private final long startTime = SystemClock.uptimeMillis();
        /**
         * Incremented by recordHolder and decremented when the watcher dequeues a reference, so it
         * counts recorded holders not yet collected.
         */
        private AtomicInteger unrecycledCount = new AtomicInteger();
        private AtomicInteger totalHolderCount = new AtomicInteger();
        /**
         * Total number of map entries removed by the expiry pass.
         */
        private AtomicInteger cleanedCount = new AtomicInteger();
        private AtomicInteger switchTotal = new AtomicInteger();
        private AtomicInteger switchedCount = new AtomicInteger();

        /**
         * Holders the peer process can fetch by seq; entries leave through the peer's removeHolder
         * call or through expiry.
         */
        private Map<Integer, StackTraceHolder> holderBySeq = new ConcurrentHashMap<>();
        /**
         * Number of local users of each remote info key; when it drops to zero the peer is asked
         * to release the matching holder.
         */
        private final Map<Long, AtomicInteger> seqReferenceCounts = new ConcurrentHashMap<>();
        /**
         * getCurrentInfo peeks this per-thread stack and returns null when it is empty.
         */
        private ThreadLocal<Stack<StackTraceInfo>> infoStacks = new ThreadLocal<Stack<StackTraceInfo>>() {
            @Override
            protected Stack<StackTraceInfo> initialValue() {
                return new Stack<>();
            }
        };
        /**
         * Set only in the fore or UI process; both periodic runnables post to it.
         */
        private Handler handler;
        private Runnable cleanRunnable = new Runnable() {
            // The limit is 5 * 60 * 1000 = 300000 ms, so a holder created at uptime 1000 is
            // expired by any pass after uptime 301000.
            private boolean isExpired(long createTime, long now) {
                return now - createTime > 5 * 60 * 1000;
            }

            @Override
            public void run() {
                // Reposting first keeps a one-minute cycle measured from the start of each pass.
                handler.postDelayed(cleanRunnable, 60 * 1000);
                int count = 0;
                Iterator<Map.Entry<Integer, StackTraceHolder>> it = holderBySeq.entrySet().iterator();
                long now = SystemClock.uptimeMillis();
                while (it.hasNext()) {
                    StackTraceHolder holder = it.next().getValue();
                    boolean shouldClean = holder == null || isExpired(holder.getTime(), now);
                    if (shouldClean) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logWarning(TAG, "mCleanRunnable-clean: " + holder);
                        }
                        // ConcurrentHashMap iterators allow removal while other threads keep
                        // adding entries.
                        it.remove();
                        count++;
                    }
                }
                cleanedCount.addAndGet(count);
            }
        };

        private Runnable leakTestRunnable = new Runnable() {
            private long lastReportTime;

            private String getCurrentMode() {
                return AppState.isForeProcess() ? "fore" :
                        AppState.isUiProcess() ? "support" : "unknown";
            }

            // A report is warranted when any one counter passes its limit: more than 100 mapped
            // holders, more than 100 expired holders, or more than 1000 holders not yet collected.
            private boolean isOverThreshold() {
                return holderBySeq.size() > 100
                        || cleanedCount.get() > 100
                        || unrecycledCount.get() > 1000;
            }

            private boolean shouldReport() {
                // Allows at most one report per 3600000 ms; lastReportTime starts at zero, so the
                // first report can go out once device uptime exceeds an hour.
                return isOverThreshold() && SystemClock.uptimeMillis() - lastReportTime > 60 * 60 * 1000;
            }

            @Override
            public void run() {
                handler.postDelayed(leakTestRunnable, 60 * 1000);
                if (shouldReport()) {
                    // Semicolon-separated fields: process mode, milliseconds since startTime, then
                    // each counter, with ratios written as current/total.
                    String element = getCurrentMode() + ";" + (SystemClock.uptimeMillis() - startTime)
                            + ";aidlholder:" + holderBySeq.size()
                            + ";clean:" + cleanedCount.get()
                            + ";unrecycle:" + unrecycledCount.get() + "/" + totalHolderCount.get()
                            + ";reference:" + seqReferenceCounts.size()
                            + ";hash:" + removedHashes.size()
                            +";switched:"+switchedCount.get()+"/"+switchTotal.get();

                    ERM.getInstance().send(11878260, 1, element);
                    // Taken after sending, so the hour limit counts from the actual report time.
                    lastReportTime = SystemClock.uptimeMillis();
                }
                // The debug log repeats the same counters on every pass, whether or not a report
                // was sent.
                if (DebugLog.loggingActive) {
                    String log = "LeakTest-" + getCurrentMode() + "(" + (SystemClock.uptimeMillis() - startTime) + "ms)"
                            + ":" + "\n"
                            + "mSeqToAidlHolder: " + holderBySeq.size() + "\n"
                            + "mCleanedCount: " + cleanedCount.get() + "\n"
                            + "mRemoteInfoToReferenceCount: " + seqReferenceCounts.size() + "\n"
                            + "mUnrecycleHolderCount: " + unrecycledCount.get() + " / " + totalHolderCount.get() + "\n"
                            + "mHolderReferences: " + aidlHolders.size() + "\n"
                            + "mHasDecreaseSeqReferenceCountHolderHash: " + removedHashes.size() + "\n"
                            +"thread switched: "+switchedCount.get()+" / "+switchTotal.get();
                    DebugLog.logDebugWithPrefix(TAG, log);
                }
            }
        };
        private StackTraceManagerImpl() {
            // Outside the fore and UI processes nothing is started, and handler stays null.
            if (!StackTraceManager.isEnabled()) {
                return;
            }
            HandlerThread thread = new HandlerThread("StackTraceManager");
            thread.start();
            handler = new Handler(thread.getLooper());
            // Must run after the handler is created, because it posts to that handler.
            scheduleCleanup();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Publishes under this process's key, while getRemoteFetcher reads the
                    // opposite key, so the fore and UI processes each find the other's stub.
                    int globalKey = AppState.isForeProcess() ? 131 : 132;
                    GlobalValueStore.getInstance().putParcelable(globalKey, new BinderCarrier
                            (new StackTraceFetcherStub().asBinder()));
                }
            });
        }

        /**
         * Cached peer proxy; volatile so that a reset after DeadObjectException on one thread is
         * seen by the others.
         */
        private volatile IStackTraceFetcher fetcher;

        private void decrementUnrecycled() {
            unrecycledCount.decrementAndGet();
        }

        /**
         * Returns null while the peer has not published its carrier; once built, the proxy is
         * reused until a DeadObjectException clears it.
         */
        private IStackTraceFetcher getRemoteFetcher() {
            if (fetcher == null) {
                int globalKey = AppState.isForeProcess() ? 132 : 131;
                BinderCarrier remoteCarrier = (BinderCarrier) GlobalValueStore.getInstance().getParcelable(
                        globalKey);
                if (remoteCarrier == null) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logErrorWithTag(TAG, "remoteCarrier-null");
                    }
                    return null;
                }
                fetcher = IStackTraceFetcher.Stub.asInterface(remoteCarrier.getBinder());
            }
            return fetcher;
        }

        /**
         * Returns null when there is no proxy or the call fails; a DeadObjectException also drops
         * the cached proxy, so the next call re-reads the carrier.
         */
        private StackTraceHolder fetchHolderFromRemote(int pid, int seq) {
            StackTraceHolder remoteHolder = null;
            IStackTraceFetcher fetcher = getRemoteFetcher();
            try {
                if (fetcher != null) {
                    remoteHolder = fetcher.fetchHolder(pid, seq);
                }
            } catch (DeadObjectException e) {
                e.printStackTrace();
                this.fetcher = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return remoteHolder;
        }

        /**
         * When the flag is true only the local chain is used; when it is false the chain may be
         * extended over binder.
         */
        private StackTraceHolder obtainHolder(boolean safe) {
            StackTraceHolder holder = peekHolder();
            return safe ? holder : attachRemoteStack(holder, getCurrentInfo());
        }

        /**
         * The prefix is joined without a separator, so "abc" becomes "KG_FullStackTraceabc"; the
         * exception is never thrown and serves only to capture the current frames.
         */
        private String buildStackTrace(int maxDepth, String message, boolean safe) {
            if (!TextUtils.isEmpty(message)) {
                message = "KG_FullStackTrace" + message;
            } else {
                message = "KG_FullStackTrace";
            }
            RuntimeException ex = new RuntimeException(message);
            StackTraceHolder holder = obtainHolder(safe);
            StringBuilder stringBuilder = new StringBuilder();
            // Frames of the current thread come first, then the holder chain.
            StackTraceFormatter.appendException(ex, stringBuilder, maxDepth);
            StackTraceFormatter.appendHolders(stringBuilder, holder, safe);
            return stringBuilder.toString();
        }

        private void countHolderCreated() {
            unrecycledCount.incrementAndGet();
            totalHolderCount.incrementAndGet();
        }

        /**
         * Both periodic runnables first run a minute after construction; the watcher starts at
         * once on the executor.
         */
        private void scheduleCleanup() {
            handler.postDelayed(cleanRunnable, 60 * 1000);
            handler.postDelayed(leakTestRunnable, 60 * 1000);
            startReferenceWatcher();
        }

        /**
         * Appends the remote holder chain to the tail of the local chain when its info needs a remote fetch.
         */
        @WorkerThread
        private StackTraceHolder attachRemoteStack(StackTraceHolder holder, StackTraceInfo info) {
            // When a holder exists the info argument is replaced by the tail holder's info, so the
            // argument matters only when the thread has no holder. For a chain A->B whose tail
            // info needs remote data, B.next becomes the peer's chain; with no holder, the peer's
            // chain (possibly null) is returned alone.
            StackTraceHolder currentIter = null;
            if (holder != null) {
                currentIter = holder;
                while (currentIter.getNext() != null) {
                    currentIter = currentIter.getNext();
                }
                info = currentIter.getStackInfo();
            }
            if (StackTraceInfo.needsRemoteFetch(info)) {
                StackTraceHolder remoteHolder = fetchHolderFromRemote(info.getPid(), info.getSeq());
                if (holder == null) {
                    holder = remoteHolder;
                } else {
                    currentIter.setNext(remoteHolder);
                }
            }
            return holder;
        }

        /**
         * remove() blocks until a reference is enqueued; if the loop throws, the error is logged
         * and a new watcher task is submitted so watching continues.
         */
        private void startReferenceWatcher() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            HolderRef heldReference = (HolderRef) referenceQueue.remove();
                            if (heldReference == null) {
                                return;
                            }
                            // For each dequeued reference: lower the uncollected count, release
                            // it, drop the removed-hash entry keyed by its seq, and drop it from
                            // aidlHolders so the reference object itself can be collected.
                            decrementUnrecycled();
                            heldReference.release();
                            removeRemovedHash(heldReference.getSeq());
                            aidlHolders.remove(heldReference);
                        }
                    } catch (Exception e) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logThrowable(TAG, e);
                        }
                        startReferenceWatcher();
                    }
                }
            });
        }

        private void removeRemovedHash(int hashCode) {
            synchronized (removedHashes) {
                removedHashes.remove(hashCode);
            }
        }

        /**
         * Asks the peer to drop its holder for seq, with the same handling of dead and failed
         * binder calls as fetchHolderFromRemote.
         */
        private void releaseRemoteHolder(int pid, int seq) {
            IStackTraceFetcher fetcher = getRemoteFetcher();
            if (fetcher == null) {
                return;
            }
            try {
                fetcher.removeHolder(pid, seq);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                this.fetcher = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void removeHolderBySeq(int seq) {
            holderBySeq.remove(seq);
        }

        /**
         * Moves the binder call off the caller's thread onto the executor.
         */
        void decreaseRemoteReference(final int pid, final int seq) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    releaseRemoteHolder(pid, seq);
                }
            });
        }

        @Override
        void decreaseSeqReferenceCount(StackTraceInfo info) {
            // Example: two users raise a key to 2; the first decrement leaves 1 and does nothing,
            // the second reaches 0, removes the key and posts the remote release. A missing key
            // only logs and releases nothing.
            long key = StackTraceInfo.keyOf(info);
            boolean releaseRemote = false;
            AtomicInteger count = seqReferenceCounts.get(key);
            if (count != null) {
                int value = count.decrementAndGet();
                releaseRemote = value <= 0;
                if (value < 0 && DebugLog.loggingActive) {
                    DebugLog.logWarning(TAG, "decreaseSeqReferenceCount count: " + value + ", info: " + info);
                }
                if (releaseRemote) {
                    // Takes the same lock that increaseSeqReferenceCount holds when it creates an
                    // entry.
                    synchronized (seqReferenceCounts) {
                        seqReferenceCounts.remove(key);
                    }
                }
            } else {
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag(TAG, "decreaseSeqReferenceCount-not containsKey: " + info);
                }
            }
            if (releaseRemote) {
                // remove from holder map and decrease reference count in remote.
                decreaseRemoteReference(StackTraceInfo.pidOf(info), StackTraceInfo.seqOf(info));
            }
        }

        /**
         * The binder object the peer process calls; the constructor publishes it in
         * GlobalValueStore.
         */
        private class StackTraceFetcherStub extends IStackTraceFetcher.Stub {

            /**
             * this util method to check pid and print logging when needed
             */
            private boolean checkPid(String info, int other) {
                // Each request carries the pid the caller believes owns the seq; a mismatch logs
                // and tells the caller to return an empty result.
                boolean meet = true;
                int self = pid;
                if (self != other) {
                    meet = false;
                    if (DebugLog.loggingActive) {
                        DebugLog.logErrorWithTag(TAG, info + ", pid not equal: " + other + ", "
                                + self);
                    }
                }
                return meet;
            }

            @Override
            public StackTraceHolder fetchHolder(int pid, int seq) throws RemoteException {
                if (!checkPid("getHodler", pid)) {
                    return null;
                }
                // Returns the stored chain for seq; if its tail points into yet another process
                // the chain is extended by a further remote fetch, so the stored chain is changed
                // in place and a trace can span several hops.
                StackTraceHolder holder = holderBySeq.get(seq);
                if (holder != null) {
                    StackTraceHolder head = holder;
                    while (head.getNext() != null) {
                        head = head.getNext();
                    }
                    StackTraceInfo stackInfo = head.getStackInfo();
                    if (StackTraceInfo.needsRemoteFetch(stackInfo)) {
                        int target = stackInfo.getPid();
                        int targetSeq = stackInfo.getSeq();
                        head.setNext(fetchHolderFromRemote(target, targetSeq));
                    }
                }
                return holder;
            }

            @Override
            public void removeHolder(int pid, int seq) throws RemoteException {
                if (!checkPid("removeHolder", pid)) {
                    return;
                }
                removeHolderBySeq(seq);
            }
        }

        @Override
        public StackTraceHolder peekHolder() {
            // Returns null for an empty stack; a null pushed by pushHolder is returned as null
            // too.
            return holderStacks.get().empty() ? null : holderStacks.get().peek();
        }

        @WorkerThread
        @Override
        public String getFullStackTrace(int maxDepth, String message) {
            return buildStackTrace(maxDepth, message, false);
        }

        @Override
        public String getLocalStackTrace(int maxDepth, String message) {
            return buildStackTrace(maxDepth, message, true);
        }

        @Override
        public void getFullStackTraceAsync(final int maxDepth,
                String message, final Action1<String> callback) {
            // Returns before any work when there is no callback, so no reference count is taken.
            if (callback == null) {
                return;
            }
            if (!TextUtils.isEmpty(message)) {
                message = "KG_FullStackTrace" + message;
            } else {
                message = "KG_FullStackTrace";
            }
            final RuntimeException ex = new RuntimeException(message);
            // Holder and info are read on the calling thread because both stacks are thread-local;
            // the executor thread would see its own empty stacks.
            final StackTraceHolder holder = peekHolder();
            final StackTraceInfo info = getCurrentInfo();
            // Raising the count before the handoff keeps the peer's holder alive until
            // attachRemoteStack finishes; the finally block releases it even if the attach throws.
            increaseSeqReferenceCount(info);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    StackTraceHolder head;
                    try {
                        head = attachRemoteStack(holder, info);
                    } finally {
                        decreaseSeqReferenceCount(info);
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    StackTraceFormatter.appendException(ex, stringBuilder, maxDepth);
                    StackTraceFormatter.appendHolders(stringBuilder, head, false);
                    // The callback runs on an executor thread, not on the caller's thread.
                    callback.call(stringBuilder.toString());
                }
            });
        }

        @Override
        StackTraceInfo getCurrentInfo() {
            return infoStacks.get().empty() ? null : infoStacks.get().peek();
        }

        @Override
        boolean isRemovedHash(int hashCode) {
            synchronized (removedHashes) {
                return removedHashes.contains(hashCode);
            }
        }

        /**
         * Fast path increments an existing counter; otherwise it locks, checks again and creates
         * the entry at 1, so two first callers on one key cannot both create it.
         */
        @Override
        void increaseSeqReferenceCount(StackTraceInfo info) {
            long key = StackTraceInfo.keyOf(info);
            AtomicInteger count = seqReferenceCounts.get(key);
            if (count != null) {
                count.incrementAndGet();
            } else {
                synchronized (seqReferenceCounts) {
                    count = seqReferenceCounts.get(key);
                    if (count == null) {
                        seqReferenceCounts.put(key, new AtomicInteger(1));
                    } else {
                        count.incrementAndGet();
                    }
                }
            }
        }

        @Override
        public StackTraceHolder createHolder(int pid, int seq) {
            return new StackTraceHolder(pid, seq);
        }

        @Override
        void recordHolder(StackTraceHolder holder) {
            // Wraps the holder in a HolderRef tied to the queue, keeps that reference, indexes the
            // holder by its seq (replacing any earlier holder with the same seq), and updates the
            // counters.
            HolderRef ref = new HolderRef(holder, referenceQueue);
            aidlHolders.add(ref);
            holderBySeq.put(ref.getSeq(), holder);
            countHolderCreated();
        }

        @Override
        public void popHolder() {
            // Popping an empty stack does nothing; popping the last entry removes the ThreadLocal
            // so the thread keeps no empty stack.
            if (holderStacks.get().empty()) {
                return;
            }
            StackTraceHolder holder = holderStacks.get().pop();
            if (holderStacks.get().empty()) {
                holderStacks.remove();
            }
            if (holder != null) {
                StackTraceInfo info = holder.getStackInfo();
                // Only holders whose info needs remote data record their hash and release one
                // reference count.
                if (StackTraceInfo.needsRemoteFetch(info)) {
                    addRemovedHash(holder.hashCode());
                    decreaseSeqReferenceCount(info);
                }
            }
        }

        @Override
        public void pushHolder(StackTraceHolder holder) {
            // A null holder is logged but still pushed, so stack depth stays matched with
            // popHolder, which skips null holders.
            if (holder == null) {
                if (DebugLog.loggingActive) {
                    DebugLog.logWarning(TAG, "pushHolder null!");
                }
            }
            holderStacks.get().push(holder);
        }

        @Override
        void addRemovedHash(int hashCode) {
            synchronized (removedHashes) {
                removedHashes.add(hashCode);
            }
        }

        /**
         * Loaded on the first enabled getInstance call; class initialisation builds the single
         * implementation.
         */
        private static class ImplHolder {
            private static StackTraceManagerImpl instance;

            static {
                instance = new StackTraceManagerImpl();
            }

            static StackTraceManagerImpl getInstance() {
                return instance;
            }
        }
    }
}
