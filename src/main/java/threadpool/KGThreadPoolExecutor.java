package threadpool;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's thread pool; with tracking on, a task that holds its thread longer than
 * SLOW_TASK_MS is logged with its class.
 */
public class KGThreadPoolExecutor extends ThreadPoolExecutor {
    private static final String TAG = "KGThreadPoolExecutor";
    private static final long SLOW_TASK_MS = 5000;
    /**
     * Per thread: a worker runs one task at a time, so afterExecute reads the start that
     * beforeExecute set.
     */
    private static final ThreadLocal<Long> startTime = new ThreadLocal<>();

    private volatile boolean trackingEnabled;

    public KGThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (trackingEnabled) {
            // elapsedRealtime, so a change of the wall clock does not skew the cost.
            startTime.set(SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Long start = startTime.get();
        // Null when tracking was off at the task's start; turning it on midway skips that task.
        if (start != null) {
            // Removed so a later untracked task on this thread never reads a stale start.
            startTime.remove();
            long cost = SystemClock.elapsedRealtime() - start;
            // Strictly above: a task of exactly 5000 ms is not logged.
            if (cost > SLOW_TASK_MS) {
                Log.w(TAG, "slow task " + r.getClass().getName() + " took " + cost + " ms on "
                        + Thread.currentThread().getName());
            }
        }
    }
}
