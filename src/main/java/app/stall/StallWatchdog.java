/*
 * Measures time since construction and, once at least a second has passed, reports a stack summary
 * through ERM. On the main thread it always reports; on other threads it reports in about one in a
 * hundred calls.
 */
package app.stall;

import android.os.Looper;
import android.os.SystemClock;

import app.crash.ExceptionNameAdapter;

import com.zaltatro.common.exceptionreport.ERM;

import java.security.SecureRandom;

public class StallWatchdog {

    private final long startTime = SystemClock.elapsedRealtime();

    public long elapsedMillis() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void reportIfSlow() {
        if (elapsedMillis() < 1000) return;
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        // Off the main thread only a small sample of slow cases is reported
        if (!isMain && new SecureRandom().nextFloat() > 0.01f) return;
        try {
            // The new Throwable captures the current call stack, which becomes the report text.
            String trace = ExceptionNameAdapter.buildStackSummary(new Throwable(),
                    1,
                    true);
            // Main-thread and other-thread reports carry different numeric codes.
            ERM.getInstance().report(isMain ? 11411956 : 11194121,
                    trace);
        } catch (Exception ignored) {
        }
    }
}
