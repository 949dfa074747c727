package com.lordaren.fireeye.crash.export.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.crash3.CrashLog;

/**
 * ANR watch of a process: a daemon thread posts a tick to the main thread every five seconds; a
 * tick that has not run by the next round means the main thread is stuck, and its stack goes to
 * the crash log, once per stall.
 */
public class ANRReport {
    private static final String TAG = "ANRReport";
    private static final long TIMEOUT_MS = 5000;

    private static Thread watchdog;

    public static synchronized void startANRMonitor(Context context) {
        // One watchdog per process; later calls are ignored. After an interrupt the thread ends
        // but stays stored, so the watch is not started again.
        if (watchdog != null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        watchdog = new Thread(new Runnable() {
            // Volatile because the main thread writes it and the watchdog reads it.
            private volatile boolean ticked;

            @Override
            public void run() {
                boolean reported = false;
                while (true) {
                    // It is cleared before each post, so only this round's tick counts.
                    ticked = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ticked = true;
                        }
                    });
                    try {
                        Thread.sleep(TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // When a tick gets through, reported is cleared so the next stall is reported.
                    // A stall lasting many rounds is reported only once.
                    if (ticked) {
                        reported = false;
                    } else if (!reported) {
                        reported = true;
                        report(Looper.getMainLooper().getThread());
                    }
                }
            }
        }, TAG);
        // As a daemon, the watchdog does not keep the process alive.
        watchdog.setDaemon(true);
        watchdog.start();
    }

    private static void report(Thread mainThread) {
        StringBuilder stack = new StringBuilder("main thread not responding for ")
                .append(TIMEOUT_MS).append(" ms");
        // The stack is taken at report time, up to five seconds after the post.
        for (StackTraceElement element : mainThread.getStackTrace()) {
            stack.append("\n\tat ").append(element);
        }
        CrashLog.logTaggedError(TAG, stack.toString());
    }
}
