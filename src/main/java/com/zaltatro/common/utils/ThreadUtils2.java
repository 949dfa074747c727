/*
 * Sends Runnables either to the main thread through one Handler bound to the main Looper, or to a
 * lazily created pool of two daemon threads that also handles delayed jobs. Many of the methods
 * are aliases: every main-thread post goes through MAIN, and every background call goes through
 * scheduler(). Only runOnUiThread and runOnMainThread may run the task inline instead of queueing
 * it.
 */
package com.zaltatro.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread (one shared Handler) or on the shared background pool.
 */
public class ThreadUtils2 {

    /**
     * Bound to the main Looper when the class loads, so posts from any thread are queued on the
     * main thread in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the double-checked creation in scheduler() never hands another thread a
     * half-built pool.
     */
    private static volatile ScheduledExecutorService sExecutor;

    /**
     * Hands out the same scheduled pool that the delayed methods use, so work submitted here
     * competes for the same two threads.
     */
    public static ExecutorService getExecutor() {
        return scheduler();
    }

    /**
     * Builds the pool on first use only; the lock is taken just while it is still null, so later
     * calls cost one volatile read.
     */
    private static ScheduledExecutorService scheduler() {
        if (sExecutor == null) {
            synchronized (ThreadUtils2.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newScheduledThreadPool(2, r -> {
                        Thread t = new Thread(r, "ThreadUtils2");
                        // Daemon threads do not keep the process's JVM alive on their own.
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return sExecutor;
    }

    public static boolean isMainThread() {
        // A thread that has no Looper gets null from myLooper(), so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isInMainThread() {
        return isMainThread();
    }

    // ---- main thread ----

    public static void post(Runnable r) { MAIN.post(r); }
    public static void postDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
    public static void postToMain(Runnable r) { MAIN.post(r); }
    public static void postToMainThread(Runnable r) { MAIN.post(r); }
    public static void postToMainThreadDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
    public static void postMainTask(Runnable r) { MAIN.post(r); }
    public static void postOnUiThread(Runnable r) { MAIN.post(r); }
    public static void postTask(Runnable r) { MAIN.post(r); }
    public static void postTask(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable r) {
        // Running inline means the task can run before work that was posted earlier but is still
        // waiting on the main queue.
        if (isMainThread()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * This only drops pending posts of this same Runnable from MAIN; work already handed to the
     * background pool is untouched.
     */
    public static void removeCallbacks(Runnable r) { MAIN.removeCallbacks(r); }
    public static void removeFromMainThread(Runnable r) { MAIN.removeCallbacks(r); }

    // ---- background ----

    public static void execute(Runnable r) { scheduler().execute(r); }
    public static void executeAsync(Runnable r) { scheduler().execute(r); }
    public static void executeInBackground(Runnable r) { scheduler().execute(r); }
    public static void runInBackground(Runnable r) { scheduler().execute(r); }
    public static void runOnBackground(Runnable r) { scheduler().execute(r); }
    public static void runOnWorkerThread(Runnable r) { scheduler().execute(r); }

    /**
     * The ScheduledFuture is discarded, so a job scheduled here cannot be cancelled; use
     * schedule() to keep a handle.
     */
    public static void executeDelayed(Runnable r, long delayMillis) {
        scheduler().schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> schedule(Runnable r, long delay, TimeUnit unit) {
        return scheduler().schedule(r, delay, unit);
    }
}
