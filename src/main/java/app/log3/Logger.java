/*
 * Static wrappers around android.util.Log that write only while the private enabled flag is true.
 * Every method first checks SwordSwitches.switches3; when it is non-null and the SwordProxy result
 * reports isSupported, the method returns without logging. In isEnabled, that supported result's
 * value is returned in place of the flag. The log method is just another name for debug.
 */
package app.log3;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Logger {
    /**
     * Shared by every write method and by isEnabled; as a Java static boolean it starts false, so
     * nothing reaches Log until it becomes true.
     */
    private static boolean enabled;

    public static void verbose(String tag, String msg) {
        // A supported proxy result ends the call before the flag is read, so the write is skipped
        // even when logging is enabled; each method passes its own constant.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 244065812127257L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.v(tag, msg);
    }

    /** A debug line, under the name the upload tasks call it by. */
    public static void log(String tag, String msg) {
        // Delegating means debug's proxy check and flag check apply here as well, with the Log.d
        // priority.
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 244074402061851L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 244091581931039L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 244082991996445L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * The throwable also goes to the proxy, so the three-argument proxy form is used here.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(tag, msg, throwable, null, 244087286963742L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.e(tag, msg, throwable);
    }

    public static void warn(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 244100171866137L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void warnWithThrowable(String tag, Throwable throwable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, throwable, null, 244104466833434L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Logs the throwable alone, with no message text.
        Log.w(tag, throwable);
    }

    public static boolean isEnabled() {
        SwordProxyResult result;
        // When the proxy result is supported, its result is unboxed as a Boolean; otherwise the
        // enabled flag is returned unchanged.
        return (SwordSwitches.switches3 == null || !(result = SwordProxy.proxy0Arg(null, 244061517159960L)).isSupported) ? enabled : ((Boolean) result.result).booleanValue();
    }
}
