/*
 * Sliding-window limiter that allows at most 20 acquisitions in any 10-minute span and is shared
 * process-wide through a lazily created singleton. tryAcquire takes the lock, asks canProceed, and
 * on success records the current time. Time comes from SystemClock.elapsedRealtime, so wall-clock
 * changes do not affect the window. getRateLimitState reports whether the next call would be
 * blocked and how long until the oldest entry expires.
 */
package app.wns;

import android.os.SystemClock;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedList;
import java.util.Queue;

public class RateLimiter {
    private final Object lock = new Object();

    /**
     * Acquisition times, oldest first. canProceed removes one entry whenever the queue is full, so
     * it never holds more than 20.
     */
    private Queue<Long> timestamps = new LinkedList<>();

    /**
     * Must be called with lock held. Below 20 entries it always allows. At 20 it allows only if
     * the oldest entry has expired, and it removes that entry as a side effect.
     */
    private boolean canProceed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200974406140432L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (timestamps.size() < 20)
            return true;

        Long head = timestamps.peek();
        // The comparison is strict. With the head at 0, a now of 600001 frees the slot, while a
        // now of exactly 600000 does not.
        boolean valid = head == null || now() - head > 600000; // 10 minutes
        if (valid)
            timestamps.poll();

        return valid;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    static class InstanceHolder {
        final static RateLimiter instance = new RateLimiter();
    }

    private RateLimiter() {

    }

    public static RateLimiter getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 200970111172631L);
            if (result.isSupported) {
                return (RateLimiter) result.result;
            }
        }
        return RateLimiter.InstanceHolder.instance;
    }

    public boolean tryAcquire() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200978701107729L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        synchronized (lock) {
            if (!canProceed())
                return false;

            timestamps.offer(now());

            return true;
        }
    }

    long now() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200987291042323L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return SystemClock.elapsedRealtime();
    }

    public RateLimitState getRateLimitState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200982996075026L);
            if (result.isSupported) {
                return (RateLimitState) result.result;
            }
        }
        synchronized (lock) {
            Long head = timestamps.peek();
            // canProceed may remove an expired head here, so checking the state can free a slot
            // without recording a new one.
            boolean allowed = canProceed();
            long now = now();
            long waitMillis = 0;
            if (!allowed && head != null)
                waitMillis = Math.max(600000 - (now - head), 0);
            return new RateLimitState(!allowed, waitMillis);
        }
    }

    public static class RateLimitState {
        public final boolean allowed;
        public final long waitMillis;

        RateLimitState(boolean allowed, long waitMillis) {
            this.allowed = allowed;
            this.waitMillis = waitMillis;
        }
    }
}
