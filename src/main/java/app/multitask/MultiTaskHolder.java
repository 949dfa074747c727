/*
 * Single access point for posting tasks: getInstance returns a DowngradedMultiTask created when
 * the class loads, unless SwordProxy supplies another service. The holder's own three methods
 * forward each call to whatever getInstance returns at that moment.
 */
package app.multitask;

import com.zaltatro.fanxing.allinone.base.famultitask.service.IMultiTaskService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 多任务控制中心
 */
public class MultiTaskHolder implements IMultiTaskService {

    /**
     * CPU核心数
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 线程池core数
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * Created eagerly at class load, so the worker pools exist before the first call to
     * getInstance.
     */
    private static IMultiTaskService instance = new DowngradedMultiTask();

    public static IMultiTaskService getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 246625612673565L);
            if (result.isSupported) {
                return (IMultiTaskService) result.result;
            }
        }
        return instance;
    }

    /** The holder itself hands each task to the shared service. */
    @Override
    public void postWithPriority(int priority, int taskId, Runnable task) {
        getInstance().postWithPriority(priority, taskId, task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMs) {
        getInstance().postDelayed(task, delayMs);
    }

    @Override
    public boolean removeTask(Runnable task) {
        return getInstance().removeTask(task);
    }
}
