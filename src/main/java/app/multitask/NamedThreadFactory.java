/*
 * Builds the worker threads for the pools in DowngradedMultiTask, giving them readable numbered
 * names and normal daemon and priority settings.
 */
package app.multitask;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
public class NamedThreadFactory implements ThreadFactory {

    /**
     * The counter starts at 1 and is shared by all threads from one factory, so names run
     * prefix-Thread-1, prefix-Thread-2 and so on.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final ThreadGroup group;

    private final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager securityManager = System.getSecurityManager();
        group = securityManager != null ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = name + "-Thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(runnable, this, 246681447249434L);
            if (result.isSupported) {
                return (Thread) result.result;
            }
        }
        // A stack size of 0 tells the Thread constructor to ignore the parameter and use the
        // default size.
        Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset to keep pool threads non-daemon at NORM_PRIORITY.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
