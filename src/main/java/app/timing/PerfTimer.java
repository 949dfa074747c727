/*
 * Measures the time between startTimer and endTimer calls that share a string key, and logs it
 * with that key as the tag. It does nothing unless DebugLog.loggingActive is set. Each key maps to
 * a TimerSession in a lazily built static map. Start records System.nanoTime, and end logs the
 * difference, resets the session and removes it. Every method except sessionFor first lets
 * SwordProxy handle the call when its switch table is set.
 */
package app.timing;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class PerfTimer {

    private static class TimerSession {
        /**
         * Created on the first lookup and set back to null once the last session is removed. Only
         * the synchronized static methods touch it.
         */
        private static HashMap<String, TimerSession> sessions;
        /**
         * A value of -1 means not started, and logElapsed ignores a session in that state.
         */
        private long startNanos = -1;
        private long lastNanos = -1;

        private static synchronized TimerSession getOrCreate(String key) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult r = SwordProxy.proxy1Arg(key, null, 197061690875409L);
                if (r.isSupported) return (TimerSession) r.result;
            }
            if (sessions == null) sessions = new HashMap<>();
            TimerSession s = sessions.get(key);
            if (s == null) {
                s = new TimerSession();
                sessions.put(key, s);
            }
            return s;
        }

        private static synchronized void remove(String key) {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy1Arg(key, null, 197057395908112L).isSupported) return;
            }
            if (sessions != null) {
                sessions.remove(key);
                if (sessions.size() == 0) sessions = null;
            }
        }

        static TimerSession sessionFor(String key) {
            return getOrCreate(key);
        }

        public void markStart() {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy0Arg(this, 197065985842706L).isSupported) return;
            }
            long now = System.nanoTime();
            // Calling start again for the same key overwrites the earlier start time.
            startNanos = now;
            lastNanos = now;
        }

        public void logElapsed(String tag, String message) {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy2Arg(tag, message, this, 197078870744597L).isSupported) return;
            }
            // An end without a matching start, or a second end, logs nothing, because the reset
            // below sets startNanos back to -1.
            if (startNanos == -1) return;
            long cur = System.nanoTime() - startNanos;
            DebugLog.logInfoWithTag(tag, message + ":" + formatDuration(cur));
            startNanos = -1;
            lastNanos = -1;
            // Callers pass the key as the tag, so this drops the session just logged from the map.
            remove(tag);
        }

        private String formatDuration(long nanos) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult r = SwordProxy.proxy1Arg(nanos, this, 197083165711894L);
                if (r.isSupported) return (String) r.result;
            }
            String formatted;
            // Worked cases: 999 gives "999ns", 1500 gives "1.50μs" and 2345678 gives "2.35ms". The
            // decimal mark follows the default locale.
            if (nanos < 1000L) {
                formatted = nanos + "ns";
            } else if (nanos < 1000000L) {
                formatted = String.format("%.2fμs", (float) nanos / 1000f);
            } else {
                formatted = String.format("%.2fms", (float) nanos / 1000000f);
            }
            return formatted;
        }
    }

    public static void startTimer(String s) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(s, null, 197087460679191L).isSupported) return;
        }
        if (DebugLog.loggingActive) {
            // A start made while logging is off records nothing, so a later end with logging on
            // finds no start and logs nothing.
            TimerSession.sessionFor(s).markStart();
        }
    }

    public static void endTimer(String s) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(s, null, 197104640548883L).isSupported) return;
        }
        if (DebugLog.loggingActive) {
            TimerSession.sessionFor(s).logElapsed(s, "");
        }
    }

    public static void endTimerWithLabel(String s, String message) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(s, message, null, 197100345581586L).isSupported) return;
        }
        if (DebugLog.loggingActive) {
            TimerSession.sessionFor(s).logElapsed(s, message);
        }
    }
}
