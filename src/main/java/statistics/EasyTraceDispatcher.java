package statistics;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;

/**
 * Holds one lazily created dispatcher for the reporter; getInstance uses double-checked locking,
 * and the volatile field ensures that a thread seeing a non-null instance sees it fully
 * constructed.
 */
class EasyTraceDispatcher {
    private static volatile EasyTraceDispatcher instance;

    private EasyTraceDispatcher() {
    }

    static EasyTraceDispatcher getInstance() {
        if (instance == null) {
            synchronized (EasyTraceDispatcher.class) {
                if (instance == null) {
                    instance = new EasyTraceDispatcher();
                }
            }
        }
        return instance;
    }

    void enqueue(AccountEasyTraceTask task) {
    }

    void dispatchNow(AccountEasyTraceTask task) {
    }

    void dispatchDelayed(AccountEasyTraceTask task) {
    }
}
