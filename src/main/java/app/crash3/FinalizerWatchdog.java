package app.crash3;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's FinalizerWatchdogDaemon, which kills the process with a TimeoutException
 * when one object's finalize() runs too long.
 */
public final class FinalizerWatchdog {
    private static final String TAG = "FinalizerWatchdog";
    private static volatile boolean stopped;

    private FinalizerWatchdog() {
    }

    /**
     * Stops the daemon once; where the runtime has no such daemon nothing changes.
     */
    public static synchronized void start() {
        // Set only after a successful stop, so a failed attempt is tried again on the next call.
        if (stopped) {
            return;
        }
        try {
            Class<?> daemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = daemonClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object daemon = instanceField.get(null);
            // stop is declared on the superclass, and getDeclaredMethod does not search
            // superclasses.
            Method stop = daemonClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
            stopped = true;
        } catch (Throwable e) {
            // A missing class, field or method lands here, leaving the watchdog running.
            Log.w(TAG, "finalizer watchdog not stopped: " + e);
        }
    }
}
