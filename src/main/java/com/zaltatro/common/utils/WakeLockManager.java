/*
 * Keeps one partial wake lock per process and holds it while at least one WakeLocker is locked.
 * getInstance builds the singleton, which starts a high-priority handler thread and creates the
 * wake lock. Each WakeLocker posts lock and unlock requests to that thread. Its handler changes
 * the shared refCount through updateWakeLock under lockObj, which acquires the system lock when
 * the count goes from 0 to 1 and releases it when the count returns to 0.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import app.AppState;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.StateEvent;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;

public class WakeLockManager {
    /**
     * Volatile, which the double-checked locking in getInstance relies on so other threads see the
     * assigned instance.
     */
    private static volatile WakeLockManager instance = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Monitor guarding wakeLock and refCount.
     */
    private final byte[] lockObj = new byte[0];
    /**
     * Every WakeLocker runs its messages on this one thread, so lock changes are applied one at a
     * time in posting order.
     */
    private final Looper looper;
    private int refCount = 0;

    private WakeLockManager() {
        HandlerThread handlerThread = new HandlerThread("wakelockChecker");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        this.looper = handlerThread.getLooper();
    }

    public static WakeLockManager getInstance() {
        if (null == instance) {
            // check 1
            synchronized (WakeLockManager.class) {
                // check 2
                if (null == instance) {
                    instance = new WakeLockManager();
                    instance.createWakeLock(AppState.getContext(), PowerManager.PARTIAL_WAKE_LOCK);
                }
            }
        }
        return instance;
    }

    /**
     * The lock is not reference counted, so one release undoes any number of acquires and counting
     * is left to refCount. A held lock being replaced is released and the new one acquired. A
     * swallowed SecurityException may leave wakeLock null, and updateWakeLock and isHeld then
     * treat the lock as absent.
     */
    private void createWakeLock(Context context, int lockType) {
        synchronized (lockObj) {
            try {
                boolean wasHeld = false;
                if (null != wakeLock) {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                        wasHeld = true;
                    }
                    wakeLock = null;
                }
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (null == pm) {
                    return;
                }
                wakeLock = pm.newWakeLock(lockType | PowerManager.ON_AFTER_RELEASE, WakeLockManager.class.getName());
                wakeLock.setReferenceCounted(false);
                if (wasHeld) {
                    wakeLock.acquire();
                }
            } catch (SecurityException e) {
            }
        }
    }


    /**
     * Example: two lockers lock, so the count goes to 1 (acquire) then 2; both unlock, so it goes
     * to 1 then 0 (release). The isHeld checks skip an acquire or release that the system lock
     * already matches.
     */
    private void updateWakeLock(boolean locked) {
        synchronized (lockObj) {
            try {
                if (null != wakeLock) {
                    if (locked) {
                        refCount++;
                        if (1 == refCount && !wakeLock.isHeld()) {
                            try {
                                wakeLock.acquire();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            Log.i("WakeLockManager", "WakeLockManager WakeLock acquire, isHeld" + wakeLock.isHeld() + " " + refCount);
                        }
                    } else {
                        refCount--;
                        if (0 == refCount && wakeLock.isHeld()) {
                            wakeLock.release();
                            Log.i("WakeLockManager", "WakeLockManager WakeLock release, isHeld" + wakeLock.isHeld() + " " + refCount);
                        }
                    }
                }
            } catch (SecurityException e) {
            }
        }
    }

    /**
     * @param tag 通过tag区分是由谁调用的
     */
    @Deprecated
    public WakeLocker newWakeLocker(String tag) {
        return new WakeLocker(tag, this, looper);
    }

    /**
     * The locked flag means repeated lock calls add at most one to refCount, and unlock subtracts
     * only after a counted lock.
     */
    public static class WakeLocker {

        private final Object lockMonitor = new Object();
        private final Handler handler;
        private boolean locked;

        public WakeLocker(final String tag, final WakeLockManager manager, Looper looper) {
            handler = new SafeHandler(looper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // Messages 1 and 2 report the tag, with refCount after the change, to the
                        // data collector.
                        case 1:
                            synchronized (lockMonitor) {
                                if (!locked) {
                                    manager.updateWakeLock(true);

                                    DataCollector.getCollector().postStateEvent(StateEvent.wakeLockStateEvent(true, tag + "=" + manager.refCount));

                                    locked = true;
                                    if (KGLog.isDebugEnabled()) {
                                        KGLog.logInfoWithTag("WakeLockManager", tag + " KGWakeLocker lock@" + hashCode());
                                    }
                                }
                            }
                            break;
                        case 2:
                            synchronized (lockMonitor) {
                                if (locked) {
                                    manager.updateWakeLock(false);

                                    DataCollector.getCollector().postStateEvent(StateEvent.wakeLockStateEvent(false, tag + "=" + manager.refCount));

                                    if (KGLog.isDebugEnabled()) {
                                        KGLog.logInfoWithTag("WakeLockManager", tag + " KGWakeLocker unlock@" + hashCode());
                                    }

                                    locked = false;
                                }
                            }
                            break;
                        // Message 3 goes through unlock(), which clears queued messages and posts
                        // 2.
                        case 3:
                            unlock();
                            break;
                    }

                    // Returning false lets the Handler's own handleMessage run as well.
                    return false;
                }
            });
        }

        public void lock() {
            // Clearing this locker's pending messages keeps only the latest request: a lock
            // followed quickly by an unlock leaves just the unlock, which does nothing if the
            // locker never locked.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(1);
        }

        public void unlock() {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Reports the system lock rather than refCount, and gives false when no lock was created.
     */
    public boolean isHeld() {
        synchronized (lockObj) {
            return null != wakeLock && wakeLock.isHeld();
        }
    }

}
