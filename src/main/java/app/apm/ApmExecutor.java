/*
 * Runs APM tasks off the caller's thread on one shared single-thread executor, so queued tasks run
 * one at a time in submission order, unless the proxy hook takes the call.
 */
package app.apm;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApmExecutor {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(runnable, null, 186380107051026L).isSupported) {
            executor.execute(runnable);
        }
    }

}
