/*
 * Checks whether the caller is on the main thread and runs work there through one static Handler
 * bound to the main Looper. runOnMain runs the task inline when already on the main thread and
 * otherwise queues it through postToMain. Each method first offers the call to SwordProxy when
 * switches1 is set, and skips its own work if the proxy reports support.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 用于判断是否是主线程
 */

public class MainThread2 {

    /**
     * Created at class load; every post from this class lands on the main thread's message queue.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult s = SwordProxy.proxy0Arg(null, 13030930970121L);
            if (s.isSupported) {
                return (boolean) s.result;
            }
        }
        // Compares Looper identities; a thread without a Looper gets null from myLooper and so
        // counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();

    }

    public static void postToMain(Runnable runnable) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(runnable, null, 13035225937418L).isSupported) {
                return;
            }
        }
        mainHandler.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(runnable, null, 13039520904715L).isSupported) {
                return;
            }
        }
        // On the main thread the task runs synchronously before runOnMain returns; from any other
        // thread it runs later, in queue order.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }
}
