/*
 * Static entry points that hand runnables to the shared MultiTaskHolder. Each first offers the
 * call to SwordProxy when switches3 is set and stops there if the result is supported.
 */
package app.task2;

import androidx.collection.ArrayMap;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.multitask.MultiTaskHolder;

public class TaskDispatcher {
        private static final Map<String, WeakReference<Object>> weakCache = new ArrayMap<>();

    /**
     * Removes the runnable through MultiTaskHolder.removeTask and returns that call's boolean.
     */
    public static boolean offer(final Runnable run) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(run, null, 246204705872411L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return MultiTaskHolder.getInstance().removeTask(run);
    }

    public static void execute(final Runnable run) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(run, null, 246187526002719L).isSupported) {
            return;
        }
        // Differs from executeBackground only in the first priority argument, which is 2 here and
        // 1 there.
        MultiTaskHolder.getInstance().postWithPriority(2, 2, run);
    }

    public static void post(final Runnable run) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(run, null, 246213295807005L).isSupported) {
            return;
        }
        // Posted with a zero delay through postDelayed rather than through the priority path.
        MultiTaskHolder.getInstance().postDelayed(run, 0L);
    }

    public static void executeBackground(final Runnable run) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(run, null, 246178936068125L).isSupported) {
            return;
        }
        MultiTaskHolder.getInstance().postWithPriority(1, 2, run);
    }

}
