/*
 * Runs posted tasks one at a time, in post order, on a single shared background thread.
 * CrashStatistics relies on it, so queued crash uploads never run concurrently.
 */
package com.zaltatro.crash;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import app.crash3.CrashLog;

public class SingleThreadHandler {

    private static volatile SingleThreadHandler instance;
    private final Looper looper;
    private final Handler handler;

    private SingleThreadHandler() {
        // Started with a slightly raised priority. getLooper blocks until the thread's looper
        // exists, so handler creation cannot see a null looper.
        HandlerThread runThread = new HandlerThread("SingleThreadHandler", Process.THREAD_PRIORITY_MORE_FAVORABLE);
        runThread.start();
        this.looper = runThread.getLooper();
        this.handler = new Handler(looper);
    }

    public static SingleThreadHandler getInstance() {
        if (instance == null) {
            synchronized (SingleThreadHandler.class) {
                if (instance == null) {
                    instance = new SingleThreadHandler();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        CrashLog.logCrashError("SingleThreadHandler getLooper:" + looper);
        return looper;
    }

    public final boolean post(Runnable r) {
        // Returns Handler.post's result, which is false when the looper is exiting and the task is
        // dropped.
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
