/*
 * Static helpers that hand Runnables to one of three shared pools or run code on the UI thread.
 * Each helper consults SwordProxy first when switches3 is set, passing null as the instance
 * because the methods are static.
 */
package com.zaltatro.modulesv.api.task.executor;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * The cached pool grows as needed and reuses idle threads, so work passed to execute does not
     * wait behind busy tasks.
     */
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Has a single thread, so tasks given to executeFaLog run one at a time in submission order.
     */
    private static ExecutorService fxLogPool = Executors.newSingleThreadExecutor();
    /**
     * Limits statistics work to three concurrent tasks; any further tasks wait in the queue.
     */
    private static ExecutorService statisticThreadPool = Executors.newFixedThreadPool(3);

    public static void execute(Runnable run) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(run, (Object) null, 218162863979034L).isSupported) {
            cachedThreadPool.execute(run);
        }
    }

    public static void executeFaLog(Runnable run) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(run, (Object) null, 218171453913628L).isSupported) {
            fxLogPool.execute(run);
        }
    }

    public static void executeStatistic(Runnable run) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(run, (Object) null, 218167158946331L).isSupported) {
            statisticThreadPool.execute(run);
        }
    }

    public static boolean isInMainThread() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg((Object) null, 218175748880925L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // A thread without a looper gets null from myLooper, so this returns false for it.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Handler handler, Runnable run) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(handler, run, (Object) null, 218180043848222L).isSupported) {
            // On the main thread the Runnable runs at once, synchronously. Otherwise it is posted
            // to the given handler, which must be bound to the main looper for the work to reach
            // the UI thread. A null handler matters only off the main thread, where post would
            // throw.
            if (isInMainThread()) {
                run.run();
            } else {
                handler.post(run);
            }
        }
    }
}
