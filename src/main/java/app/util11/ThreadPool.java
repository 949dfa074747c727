/*
 * A lazily created shared executor: getInstance uses double-checked locking on a volatile field,
 * and execute forwards each task to it. The pool keeps cpuCount core threads, which may time out
 * after 60 idle seconds. A SynchronousQueue holds no tasks, so each submission either goes to an
 * idle thread or starts a new one, with no upper bound.
 */
package app.util11;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private volatile static ThreadPool instance = null;

    private ThreadPoolExecutor executor;

    private ThreadPool() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int maxSize = Math.min(cpuCount * 50, 200);
        // 创建一个线程池
        executor = new ThreadPoolExecutor(cpuCount, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPool getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (null == instance) {
            instance = new ThreadPool();
        }
    }

    public static void execute(Runnable command) {
        getInstance().submitTask(command);
    }


    /**
     * Null commands, and commands submitted after shutdown, are dropped silently instead of
     * raising an error.
     */
    public void submitTask(Runnable command) {
        if (command != null && !executor.isShutdown()) {
            executor.execute(command);
        }
    }
}
