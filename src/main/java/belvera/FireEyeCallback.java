package belvera;

import com.lordaren.fireeye.crash.export.FireEyeCrashAnrPlugin;

/**
 * Puts itself in front of the process's uncaught-exception handler: each crash goes to the crash
 * log through FireEyeCrashAnrPlugin, then on to the handler that was there before.
 */
public class FireEyeCallback implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "FireEye";

    private Thread.UncaughtExceptionHandler previous;

    void install() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FireEyeCrashAnrPlugin.handleCatchException(thread, throwable, TAG, null);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
