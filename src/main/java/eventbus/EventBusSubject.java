/*
 * Fans out EventBus PendingResult events to listeners held by weak reference in a SparseArray, so
 * a listener that is garbage-collected drops out instead of being kept alive. A lazily created
 * singleton subscribes itself to the default EventBus through register(), and unregister() undoes
 * that; the registered flag makes repeated calls of either harmless. Each delivery runs on the
 * main thread, first pruning cleared references and then calling onEvent on every listener still
 * reachable.
 */
package eventbus;

import android.util.SparseArray;

import app.model2.PendingResult;

import com.zaltatro.common.utils.DebugLog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 统一事件管理中心
 */
public class EventBusSubject {
    /**
     * Int keys map to weak references, so this map alone never keeps a listener alive.
     */
    private SparseArray<WeakReference<EventListener2>> listeners = new SparseArray<>();//目标类
    /**
     * Guards register/unregister so the bus sees at most one registration of this object.
     */
    private boolean registered;
    /**
     * Volatile so the double-checked getInstance never hands out a partly built instance to
     * another thread.
     */
    private volatile static EventBusSubject instance;

    private EventBusSubject() {
    }

    public static EventBusSubject getInstance() {
        if (instance == null) {
            synchronized (EventBusSubject.class) {
                if (instance == null) {
                    instance = new EventBusSubject();
                }
            }
        }
        return instance;
    }

    public void unregister() {
        if (registered) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("EventBusSubject", "destory");
            }
            registered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    public void register() {
        if (!registered) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("EventBusSubject", "init");
            }
            registered = true;
            EventBus.getDefault().register(getClass().getClassLoader(), EventBusSubject.class.getName(), this);
        }
    }

    /**
     * Returns true when there is nothing to deliver to: the map is null or empty, or it becomes
     * empty once cleared references are removed.
     */
    private boolean pruneListeners() {
        if (listeners == null || listeners.size() == 0) {
            return true;
        }
        ArrayList<Integer> emptyList = new ArrayList<>();

        final int N = listeners.size();
        // 从后往前收集，删除时前面的下标不受影响
        for (int i = N - 1; i >= 0; i--) {
            WeakReference<? extends EventListener2> weakReference = listeners.valueAt(i);
            if (weakReference.get() == null) {
                emptyList.add(i);
            }
        }
        // Indices come out in the descending order they were collected; for example, stale entries
        // at 1 and 3 are removed as 3 then 1.
        for (Integer index : emptyList) {
            listeners.removeAt(index);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("EventBusSubject", "checkEmptyList size:" + emptyList.size());
        }

        return listeners.size() == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingResult event) {
        // Skips delivery entirely once pruning leaves no live listener.
        if (pruneListeners()) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("EventBusSubject", "onEventMainThread size:" + listeners.size());
        }
        final int N = listeners.size();
        for (int i = 0; i < N; i++) {
            WeakReference<? extends EventListener2> weakReference = listeners.valueAt(i);
            if (weakReference == null) {
                continue;
            }
            // Re-read the referent, because a collection can clear it after pruning.
            EventListener2 listener2 = weakReference.get();
            if (listener2 == null) {
                continue;
            }

            listener2.onEvent(event);
        }

    }
}
