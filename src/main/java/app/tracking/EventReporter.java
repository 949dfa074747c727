/*
 * Collects TrackEvents tagged with a page id into an EventQueue. report builds an event from an
 * action and the fragment's page id, and submit passes it to ThreadPoolManager.runOrExecute, whose
 * task calls handleEvent. handleEvent stores nothing when isEnabled is false or the event is null,
 * and it also drops a "列表不为空" event that follows another one. A page id of 0 is replaced with the
 * current fragment's id before the event is queued. Throwables from building or handling an event
 * go to KGUncaughtHandler.sendCrashToBugTree instead of reaching the caller. Every method except
 * the constructor and dispatchEvent consults SwordProxy first when SwordSwitches.switches1 is set.
 */
package app.tracking;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.page4.PageKey;
import config3.ConfigManager2;

public class EventReporter {

    private static volatile EventReporter instance;

    /**
     * Stays null until the first isEnabled call reads the config. From then on the answer is
     * cached for the life of this object, so later config changes are not seen.
     */
    private Boolean enabled = null;
    private EventQueue queue = new EventQueue();
    private EventLog log = new EventLog();

    private EventReporter() {
    }

    public static EventReporter getInstance() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 76656577440783L);
            if (proxy.isSupported) {
                return (EventReporter) proxy.result;
            }
        }

        // Because instance is volatile, this double-checked locking hands other threads only a
        // fully built object.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public static int pageIdOf(AbsFrameworkFragment fragment) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(fragment, null, 76660872408584L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }

        if (fragment == null) {
            return 0;
        }
        PageKey key = fragment.getPageKey();
        // A fragment without a PageKey gives 0, and handleEvent later fills that in from the
        // current fragment.
        int pageId = (key != null) ? key.getPageId() : 0;
        return pageId;
    }

    public void report(AbsFrameworkFragment fragment, String action) {

        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(fragment, action, this, 76665167375881L).isSupported) {
                return;
            }
        }

        try {
            // Any Throwable raised while building the event, including one from getPageKey, is
            // reported as a crash instead of reaching the caller.
            submit(new TrackEvent().setAction(action).setPageId(pageIdOf(fragment)));
        } catch (Throwable e) {
            KGUncaughtHandler.sendCrashToBugTree(e);
        }
    }

    public void submit(TrackEvent event) {

        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(event, this, 76669462343178L).isSupported) {
                return;
            }
        }

        // The event is captured by the anonymous Runnable, and any Throwable raised while handling
        // it is reported rather than rethrown.
        ThreadPoolManager.getInstance().runOrExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatchEvent(EventReporter.this, event);
                } catch (Throwable e) {
                    KGUncaughtHandler.sendCrashToBugTree(e);
                }
            }
        });
    }

    // region private methods

    static void dispatchEvent(EventReporter eventReporter, TrackEvent event) {
        eventReporter.handleEvent(event);
    }

    private void handleEvent(TrackEvent event) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(event, this, 76673757310475L).isSupported) {
                return;
            }
        }

        // isEnabled is checked before the null check, so even a null event can trigger the first
        // config read.
        if (!isEnabled()) {
            return;
        }

        if (event == null) {
            return;
        }

        // Runs of "列表不为空" events collapse to one: an event with that action is dropped when the
        // newest queued event has the same action.
        if ("列表不为空".equals(event.getAction())) {

            TrackEvent last = this.queue.last();
            if (last != null && "列表不为空".equals(last.getAction())) {
                return;
            }
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("QAKeyEstimation:add", "Event: action(" + event.getAction() + "), time(" + event.getTimestamp() + "), pageId(" + event.getPageId() + ")");
        }

        // An event whose page id was 0 when it was created takes the id of
        // AgreementPageLauncher.getCurrentFragment at handling time, provided that fragment has a
        // PageKey.
        if (event.getPageId() == 0) {
            AbsFrameworkFragment cf = AgreementPageLauncher.getCurrentFragment();
            if (cf != null) {
                PageKey key = cf.getPageKey();
                if (key != null) {
                    event.setPageId(key.getPageId());
                }
            }
        }

        queue.add(event);
    }

    // endregion

    // region isEnabled

    public boolean isEnabled() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 76690937179663L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }

        // Reporting is enabled only when the config int equals 1; any other value, such as 0 or 2,
        // disables it, and the result is cached in enabled.
        return (enabled != null) ? enabled : (enabled = ConfigManager2.getInstance().getInt(CommonConfigKeys.keywordGennerSwitchOn) == 1);
    }

    // endregion
}
