/*
 * Lets one thread block until another reports that a request, identified by a major and a minor
 * number, has finished. Creating a waiter registers it in a static map under its key. complete
 * removes the waiter and wakes it, and awaitCompletion waits up to a timeout, returning whether
 * completion arrived. Because complete sets a done flag under the waiter's lock, a complete that
 * comes before the wait still counts.
 */
package com.lordaren.push.sync;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

@SdkMark(code = 0x52)
public class RequestWaiter {
    /**
     * Keys compare by value through RequestKey. A second waiter with the same pair replaces the
     * first, which can then only time out.
     */
    public static ConcurrentHashMap<RequestKey, RequestWaiter> pending;

    public volatile boolean done;

    static {
        SdkLoadIndicator_82.trigger();
        pending = new ConcurrentHashMap<>();
    }

    public static void complete(int major, int minor) {
        // Removing before notifying means a repeated complete for the same key finds nothing and
        // does nothing.
        RequestWaiter waiter = pending.remove(new RequestKey(major, minor));
        if (waiter != null) {
            synchronized (waiter) {
                waiter.done = true;
                waiter.notify();
            }
        }
    }

    public RequestWaiter(int major, int minor) {
        pending.put(new RequestKey(major, minor), this);
    }

    /**
     * A timeout of 0 waits with no limit, as Object.wait defines. A waiter that times out stays in
     * pending until a complete for its key arrives.
     */
    public boolean awaitCompletion(int timeoutInMills) {
        // 加锁
        synchronized (this) {
            // 任务已完成直接返回
            if (done) {
                return true;
            }
            // 等待
            try {
                /**  阻塞线程直到到期,或由另一个线程进行 notify/notifyAll();
                 * 到期后的唤醒需要wait()所在的线程重新获取锁,此时如果锁已被别的线程获取,
                 * 则wait()所在线程被加入 锁的 wait set,直到锁可用.
                 */
                wait(timeoutInMills);
            } catch (InterruptedException ignored) {
                // An interrupt ends the wait early, and the method falls through to return the
                // current flag.
                ignored.printStackTrace();
            }
        }
        // Read after the wait, so a timeout or interrupt gives false unless completion arrived in
        // the meantime.
        return done;
    }

    @SdkMark(code = 0x52)
    public static class RequestKey {
        public int major;
        public int minor;

        public RequestKey(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RequestKey)) {
                return false;
            }
            RequestKey thatKey = (RequestKey) obj;
            return major == thatKey.major && minor == thatKey.minor;
        }

        @Override
        public int hashCode() {
            // Equal pairs give equal hashes, as the map lookup in complete needs; for example, (3,
            // 7) built twice finds the same entry.
            return Arrays.hashCode(new int[]{major, minor});
        }
    }

}
