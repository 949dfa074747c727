/*
 * Runs tasks without any priority scheduling: postWithPriority hands the runnable to a cached pool
 * of named worker threads, postDelayed queues it on the main looper, and removeTask tries to take
 * a runnable that has not started back out of the worker pool. Each public method first checks
 * whether SwordSwitches.switches3 is set, and if SwordProxy reports the call as supported it
 * returns at once, or returns the proxy's result. The pools and the handler are created once in
 * the constructor and last as long as the object.
 */
package app.multitask;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.zaltatro.fanxing.allinone.base.famultitask.service.IMultiTaskService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 多任务降级实现
 */
public class DowngradedMultiTask implements IMultiTaskService {

    private final ExecutorService workerPool;

    private final ScheduledExecutorService scheduledPool;

    private final Handler mainHandler;

    private final Map<Runnable, Pair<Runnable, ScheduledFuture>> delayedTasks = new ArrayMap<>();

    public DowngradedMultiTask() {
        // A cached pool reuses idle threads and starts a new one whenever all are busy, so a task
        // posted here never waits behind another one.
        workerPool = Executors.newCachedThreadPool(new NamedThreadFactory("FAMultiTask-Downgraded-Worker"));
        scheduledPool = Executors.newScheduledThreadPool(1,
                new NamedThreadFactory("FAMultiTask-Downgraded-Scheduled"));
        // The handler is bound to the main looper, so every runnable given to postDelayed runs on
        // the main thread, not on a worker.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void postWithPriority(int priority, int delay, Runnable runnable) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy3Arg(priority, delay, runnable, this, 246539713326617L).isSupported) {
            return;
        }
        // Only the runnable reaches the pool, and it starts right away on an idle or newly created
        // worker thread.
        workerPool.execute(runnable);
    }

    @Override
    public void postDelayed(final Runnable runnable, final long delay) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy2Arg(runnable, delay, this, 246548303261211L).isSupported) {
            return;
        }
        // A zero or negative delay, such as -5, posts the runnable for the next turn of the main
        // loop instead of calling postDelayed.
        if (delay <= 0) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, delay);
        }
    }

    @Override
    public boolean removeTask(Runnable runnable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(runnable, this, 246552598228508L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // ThreadPoolExecutor.remove succeeds only for a runnable still waiting in the pool's
        // queue; a task that is already running, or one posted through postDelayed, gives false.
        if (workerPool instanceof ThreadPoolExecutor) {
            return ((ThreadPoolExecutor)workerPool).remove(runnable);
        }
        return false;
    }
}
