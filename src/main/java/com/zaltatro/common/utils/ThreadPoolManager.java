/*
 * Holds a lazily created shared thread pool, one main-thread Handler and two lazily started
 * background HandlerThreads. Background work goes through executeTask, which wraps each task in
 * StackTrackedRunnable when diagnostics are on.
 */
package com.zaltatro.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import threadpool.KGThreadPoolExecutor;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;

    private KGThreadPoolExecutor executor;
    private volatile HandlerThread statisticsThread;
    private volatile HandlerThread mainPageThread;
    private static volatile Handler mainHandler;
    private final static int cpuCount = Runtime.getRuntime().availableProcessors();

    private ThreadPoolManager() {
        // A SynchronousQueue holds no tasks, so a task that finds no idle thread gets a new one,
        // up to Integer.MAX_VALUE. Because core timeout is on, every idle thread, core ones
        // included, exits after 30 seconds.
        executor = new KGThreadPoolExecutor(cpuCount, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    private final AtomicInteger threadCount = new AtomicInteger();

                    public Thread newThread(Runnable r) {

                        // Names look like "KT-3-12": the count of threads this pool has made, then
                        // Thread.activeCount() at creation. The name also selects the stack size.
                        final String threadName = "KT-" + threadCount.incrementAndGet() + "-" + Thread.activeCount();
                        return new Thread(null, r, threadName, ThreadStackConfig.INSTANCE.getStackSize(threadName));
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        executor.setTrackingEnabled(true);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static synchronized void initInstance() {
        instance = new ThreadPoolManager();
    }

    public static void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            getMainHandler().post(runnable);
        }
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            getMainHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void removeFromMainThread(Runnable runnable) {
        if (runnable != null) {
            // Removes pending posts of this same Runnable instance, whether delayed or not.
            getMainHandler().removeCallbacks(runnable);
        }
    }


    public static void executeInBackground(Runnable task) {
        ThreadPoolManager.getInstance().executeTask(task);
    }

    public void executeTask(Runnable task) {
        // Null tasks, and tasks given after shutdown, are dropped without an exception.
        if (task != null && !executor.isShutdown()) {
            if (SystemUtils.isDiagnosticsEnabled()) {
                executor.execute(new StackTrackedRunnable(task));
            } else {
                executor.execute(task);
            }
        }
    }

    public void runOrExecute(Runnable runnable) {
        // Off the main thread, including threads with no looper, the runnable runs inline on the
        // caller. On the main thread it goes to the pool. A null runnable throws off the main
        // thread and is ignored on it.
        if (!((Looper.myLooper()) == (Looper.getMainLooper()))) {
            runnable.run();
        } else {
            executeTask(runnable);
        }
    }

    public Looper getMainPageLooper() {
        // Starts the thread once, under the class lock. getLooper on a started HandlerThread waits
        // until its looper is ready.
        if ((mainPageThread == null || mainPageThread.getLooper() == null)) {
            synchronized (ThreadPoolManager.class) {
                if ((mainPageThread == null)) {
                    mainPageThread = new HandlerThread("mainPage", Process.THREAD_PRIORITY_BACKGROUND);
                    mainPageThread.start();
                }
            }
        }
        return mainPageThread.getLooper();
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public long getThreadInfo(String threadName) {
        // Returns the configured stack size for that name, as the pool's thread factory uses it,
        // not data about a live thread.
        return ThreadStackConfig.INSTANCE.getStackSize(threadName);
    }

    public Looper getStatisticsLooper() {
        if ((statisticsThread == null)) {
            synchronized (ThreadPoolManager.class) {
                if ((statisticsThread == null)) {
                    statisticsThread = new HandlerThread("Statistics", Process.THREAD_PRIORITY_BACKGROUND);
                    statisticsThread.start();
                }
            }
        }
        return statisticsThread.getLooper();
    }
}
