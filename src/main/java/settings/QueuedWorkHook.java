/*
 * Replaces the static sFinishers list inside android.app.QueuedWork with a FinisherQueue that
 * wraps the original list. Finishers are still added to and removed from the original list, but
 * poll reports an empty queue, so code that drains finishers by polling no longer runs them or
 * waits on them. The swap is skipped above API 30, when the force_commit preference is true, or
 * when SwordProxy handles the call; any reflection failure is only logged.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class QueuedWorkHook {

    /**
     * Extends LinkedList so it can be stored in a field of that type; add, remove() and
     * remove(Object) forward to the wrapped list, while other LinkedList methods act on this
     * object's own list, which nothing here fills.
     */
    private static class FinisherQueue<T> extends LinkedList<T> {

        @NonNull
        private final LinkedList<T> delegate;

        public FinisherQueue(@NonNull LinkedList<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean add(T element) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(element, this, 166825120661009L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return delegate.add(element);
        }

        @Override
        public T remove() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 166833710595603L);
                if (result.isSupported) {
                    return (T) result.result;
                }
            }
            return delegate.remove();
        }

        // Never hands out a finisher, so callers polling the queue do not wait on them
        @Override
        public T poll() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 166829415628306L);
                if (result.isSupported) {
                    return (T) result.result;
                }
            }
            return null;
        }

        @Override
        public boolean remove(@Nullable Object object) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(object, this, 166838005562900L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return delegate.remove(object);
        }
    }

    public static void hookQueuedWork() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 175947631333397L).isSupported) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) { // 当前只在Android 11（API 30）及以下进行操作
                return;
            }

            Context context = AppState.getContext();
            // The default of false means the hook runs unless the preference has been set to true.
            SharedPreferences preferences = context.getSharedPreferences("common_sp_commit", Context.MODE_PRIVATE);
            if (preferences.getBoolean("force_commit", false)) { // 通过开关控制是否进行操作
                return;
            }

            Class clz = Class.forName("android.app.QueuedWork");
            Field finishersField = clz.getDeclaredField("sFinishers");
            finishersField.setAccessible(true);
            // sFinishers is static, so get and set take null as the instance; a null list leaves
            // QueuedWork untouched.
            LinkedList finishers = (LinkedList) finishersField.get(null);
            if (finishers != null) {
                FinisherQueue queue = new FinisherQueue(finishers);
                finishersField.set(null, queue);
                DebugLog.log("QueuedWorkHook", "sFinishers = " + finishers.size());
            }
        } catch (Throwable throwable) {
            DebugLog.logFormatted("QueuedWorkHook", "hookQueueWork: ", throwable);
        }
    }
}
