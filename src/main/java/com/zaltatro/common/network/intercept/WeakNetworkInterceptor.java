/*
 * Times outgoing OkHttp requests and, on a worker looper, rates the network from 1 to 4, reporting
 * the level through a static callback. intercept records a TrackedRequest in a static queue of at
 * most 200 entries and schedules a check message for 2 s later, both before and after proceeding.
 * handleMessage scans the queue, counts the requests started 2 to 10 s ago and how many of them
 * ran over 2 s, and passes both counts to calcWeakLevel. All state is static, so every interceptor
 * instance feeds the same queue and reports to the same callback.
 */
package com.zaltatro.common.network.intercept;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.networkutils.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class WeakNetworkInterceptor implements Interceptor {
    /**
     * When false, intercept passes every request straight through, without recording it or
     * scheduling a check.
     */
    private static boolean enabled = true;
    /**
     * Receives the level from each check; while it is null, levels are computed and then dropped.
     */
    private static WeakNetStateCallback callback = null;

    public interface WeakNetStateCallback {
        void onStateChanged(int level, boolean isWeak);
    }

    /**
     * Shared by all instances; once full, each new record evicts the oldest one.
     */
    private static final BoundedQueue<TrackedRequest> trackedRequests = new BoundedQueue<>(200);
    /**
     * Gate for scheduleWeakCheck: true means free. A thread takes it with getAndSet(false) and
     * sets it back to true after scheduling.
     */
    private static final AtomicBoolean checking = new AtomicBoolean(true);
    private static final CopyOnWriteArrayList<String> whitelist = new CopyOnWriteArrayList<String>() {{
        add("127.0.0.1");
    }};


    /**
     * Timing of one request: duration stays Long.MAX_VALUE while in flight, becomes the measured
     * time on stop, or becomes Long.MAX_VALUE - 1 on failure.
     */
    private static class TrackedRequest {
        private final long startTime;
        private long duration = Long.MAX_VALUE;
        private boolean completed = false;

        public TrackedRequest() {
            this.startTime = SystemClock.elapsedRealtime();
        }

        public void stop() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 201017355813906L).isSupported) {
                return;
            }
            this.duration = SystemClock.elapsedRealtime() - this.startTime;
        }

        public long getDuration() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 201013060846609L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            // For an in-flight request this returns the time since it started, so a slow pending
            // request counts as weak. For example, a request started 3500 ms ago gives 3500.
            if (duration == Long.MAX_VALUE) {
                return SystemClock.elapsedRealtime() - startTime;
            }
            return duration;
        }

        public long getStartTime() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 201008765879312L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            return startTime;
        }

        public boolean isSkipped() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 201030240715797L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Only requests that finished in under 5 ms are skipped; in-flight and failed records
            // hold huge durations and so are never skipped.
            return duration < 5;
        }

        // A failed request keeps a huge duration, so it is counted as slow
        public void markFailed() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 201025945748500L).isSupported) {
                return;
            }
            this.duration = Long.MAX_VALUE - 1;
        }

        public void markCompleted() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 201021650781203L).isSupported) {
                return;
            }
            this.completed = true;
        }

        @Override
        public String toString() {
            long now = SystemClock.elapsedRealtime();
            return "TrackedRequest{ NowToStartTime=" + (now - startTime) +
                    " reqDone: " + completed +
                    " duration: " + getDuration();
        }
    }

    private static final Handler checkHandler = new Handler(AckManager.getInstance().getWorkLooper()) {
        // Maps the counts to a level: no weak requests gives 1; weak below half of total gives 3;
        // at least half, using integer division, gives 4. For example, 2 weak of 5 compares
        // against 5/2 = 2 and gives 4, while 1 weak of 5 gives 3. A negative count gives 2.
        private int calcWeakLevel(int weak, int total) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(weak, total, this, 200995880976917L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            if (weak >= 1) {
                if (weak >= total / 2) {
                    return 4;
                }
                return 3;
            } else if (weak == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                long currentTime = SystemClock.elapsedRealtime();
                long lastStartTime = Long.MIN_VALUE;
                TrackedRequest lastRequest = null;
                int checkReqNum = 0, weakReqNum = 0;
                // Iteration over a LinkedBlockingQueue is weakly consistent, so records added or
                // evicted by concurrent intercept calls during the scan do not make it throw.
                for (TrackedRequest req : trackedRequests) {
                    if (req.isSkipped()) {
                        continue;
                    }
                    // Tracks the newest non-skipped request by start time, for the reset rule
                    // below.
                    if (req.getStartTime() > lastStartTime) {
                        lastStartTime = req.getStartTime();
                        lastRequest = req;
                    }
                    long elapsedTime = currentTime - req.getStartTime();
                    // Only requests started between 2 s and 10 s ago are counted. A request
                    // younger than 2 s cannot yet have passed the 2 s threshold.
                    if (elapsedTime < 10000 && elapsedTime >= 2000) {
                        checkReqNum++;
                        if (req.getDuration() > 2000) {
                            weakReqNum++;
                        }
                    }
                }
                // If the newest request completed in under 2 s, the network is taken as recovered:
                // all records are cleared and the level drops to 1, even when older records were
                // slow.
                if (lastRequest != null && lastRequest.completed && lastRequest.getDuration() < 2000) {
                    trackedRequests.clear();
                    checkReqNum = weakReqNum = 0;
                    if (NetLog.isDebug()) {
                        Log.d("xyz_net", "weakCheck last request is OK, clear all record");
                    }
                }
                if (NetLog.isDebug()) {
                    Log.d("xyz_net", "weakCheck checkReqNum size: " + checkReqNum + " weakReqNum: " + weakReqNum);
                }
                int weakLevel = calcWeakLevel(weakReqNum, checkReqNum);
                if (callback != null) {
                    // isWeak is true for levels 3 and 4.
                    callback.onStateChanged(weakLevel, weakLevel >= 3 ? true : false);
                }
            }
        }
    };


    /**
     * A LinkedBlockingQueue that drops its head instead of rejecting an element when full. add and
     * put are synchronized, so for these two calls the size check, eviction and insert happen
     * together.
     */
    private static class BoundedQueue<E> extends LinkedBlockingQueue<E> {
        private final int capacity;

        public BoundedQueue(int capacity) {
            super(capacity);
            this.capacity = capacity;
        }

        @Override
        public synchronized boolean add(E e) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy1Arg(e, this, 201000175944214L);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
            }
            // At capacity the oldest record is polled so the new one fits; for example, the 201st
            // add evicts the first.
            if (size() >= capacity) {
                poll();
            }
            return super.add(e);
        }

        @Override
        public synchronized void put(E e) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(e, this, 201004470911511L).isSupported) {
                if (size() >= capacity) {
                    poll();
                }
                try {
                    super.put(e);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag instead of propagating InterruptedException, so
                    // an element whose put was interrupted is not inserted.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }


    /**
     * Posts message 1 with a 2000 ms delay unless one is already pending, so a burst of requests
     * yields one check per 2 s. If another thread holds the checking gate, the call returns
     * without scheduling and relies on that thread's message.
     */
    private void scheduleWeakCheck() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 201038830650391L).isSupported) {
            return;
        }
        if (checking.getAndSet(false)) {
            if (!checkHandler.hasMessages(1)) {
                if (NetLog.isDebug()) {
                    Log.d("xyz_net", "weakCheck start check SEND.... ");
                }
                checkHandler.sendEmptyMessageDelayed(1, 2000);
            }
            checking.set(true);
        }
    }

    /**
     * Replaces the single static listener shared by all instances; passing null stops
     * notifications.
     */
    public static void setCallback(WeakNetStateCallback cb) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(cb, null, 201043125618192L).isSupported) {
            callback = cb;
        }
    }

    // The changed OkHttp's weak-network flag and context (okhttp3.n_2) have no counterpart in the
    // served OkHttp, which reads neither: the interceptor keeps its state to itself.
    public WeakNetworkInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(chain, this, 201034535683094L);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
        }
        Request request = chain.request();
        // Bypasses are checked in order: disabled, empty URL, then whitelist. A bypassed request
        // is neither recorded nor followed by a check.
        if (!enabled) {
            return chain.proceed(request);
        }
        String urlString = request.url().toString();
        if (TextUtils.isEmpty(urlString)) {
            return chain.proceed(request);
        }
        Iterator<String> it = whitelist.iterator();
        while (it.hasNext()) {
            if (urlString.contains(it.next())) {
                return chain.proceed(request);
            }
        }
        TrackedRequest spyRequest = new TrackedRequest();
        // The record is added before proceeding, so a request still pending at check time is
        // counted with its growing elapsed time.
        trackedRequests.add(spyRequest);
        try {
            try {
                if (NetLog.isDebug()) {
                    Log.d("xyz_net", "start----> " + urlString);
                }
                // Scheduling before proceed ensures that a request which hangs still gets a check
                // 2 s later.
                scheduleWeakCheck();
                Response response = chain.proceed(request);
                // stop fixes the measured duration; markCompleted makes this record eligible for
                // the reset rule in handleMessage.
                spyRequest.stop();
                spyRequest.markCompleted();
                return response;
            } catch (UnknownHostException he) {
                spyRequest.markFailed();
                throw he;
            } catch (ConnectTimeoutException che) {
                spyRequest.markFailed();
                throw che;
            } catch (SocketTimeoutException ste) {
                spyRequest.markFailed();
                throw ste;
            } catch (SocketException se) {
                spyRequest.markFailed();
                throw se;
            }
        } finally {
            // Runs after success and after any failure, so every outcome is followed by a check.
            scheduleWeakCheck();
        }
    }
}
