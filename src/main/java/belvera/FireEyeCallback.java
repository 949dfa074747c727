package belvera;

import android.util.Log;

import com.lordaren.fireeye.crash.export.FireEyeCrashAnrPlugin;
import com.lordaren.fireeye.lib.base.brigde.CrashDesc;
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher;

import java.util.UUID;

/**
 * Puts itself in front of the process's uncaught-exception handler: each crash goes to the crash
 * log through FireEyeCrashAnrPlugin and to the fire-eye plug-ins' crash observers (CrashPublisher),
 * then on to the handler that was there before.
 */
public class FireEyeCallback implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "FireEye";

    private Thread.UncaughtExceptionHandler previous;

    void install() {
        // This is null when no default handler was set. Crashes then go to the two reports and no
        // further.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FireEyeCrashAnrPlugin.handleCatchException(thread, throwable, TAG, null);
        CrashPublisher.INSTANCE.publishJavaCrash(new CrashDesc(UUID.randomUUID().toString(),
                throwable.getClass().getName(), throwable.getMessage(), Log.getStackTraceString(throwable)));
        // The earlier handler runs last, so both reports are made before it acts on the crash.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
