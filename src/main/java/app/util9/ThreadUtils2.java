/*
 * Runs a task off the calling thread. When DelegatesWrapper supplies an IFABaseThreadService, that
 * service executes the task; otherwise each call starts a fresh Thread. Nothing is returned to
 * signal completion, and the task's exceptions stay on whichever thread runs it.
 */
package app.util9;

import app.delegates.DelegatesWrapper;

import com.zaltatro.fanxing.allinone.base.facore.service.IFABaseThreadService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 后台线程执行辅助
 *
 */
public class ThreadUtils2 {

    /**
     * 在子线程中执行任务，没有线程服务时新建线程执行
     */
    public static void runInBackground(final Runnable runnable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(runnable, null, 245161028804120L);
            if (swordResult.isSupported) {
                return;
            }
        }
        // The service is looked up on every call, so a service registered later applies to
        // subsequent tasks.
        IFABaseThreadService threadService = DelegatesWrapper.getService(IFABaseThreadService.class);
        if (threadService == null) {
            new Thread(runnable).start();
        } else {
            threadService.execute(runnable);
        }
    }
}
