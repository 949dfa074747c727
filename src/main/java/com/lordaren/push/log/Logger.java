/*
 * Static logging front end that forwards every call to a replaceable Printer, and falls back to
 * Android Log output when none is set. The Throwable overloads append a newline and the stack
 * trace to the message before forwarding it.
 */
package com.lordaren.push.log;

import android.util.Log;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

@SdkMark(code = 82)
public class Logger {
    static {
        SdkLoadIndicator_82.trigger();
    }

    public static void debug(String tag, String msg) {
        getPrinter().debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        getPrinter().error(tag, msg);
    }

    public static void info(String tag, String msg) {
        getPrinter().info(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        getPrinter().verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        getPrinter().warn(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable th) {
        getPrinter().debug(tag, msg + "\n" + stackTraceOf(th));
    }

    public static void error(String tag, String msg, Throwable th) {
        getPrinter().error(tag, msg + "\n" + stackTraceOf(th));
    }

    public static void info(String tag, String msg, Throwable th) {
        getPrinter().info(tag, msg + "\n" + stackTraceOf(th));
    }

    public static void verbose(String tag, String msg, Throwable th) {
        getPrinter().verbose(tag, msg + "\n" + stackTraceOf(th));
    }

    public static void warn(String tag, String msg, Throwable th) {
        getPrinter().warn(tag, msg + "\n" + stackTraceOf(th));
    }

    /**
     * Logs only the stack trace, with no message text.
     */
    public static void warn(String tag, Throwable th) {
        getPrinter().warn(tag, stackTraceOf(th));
    }

    /**
     * Passing null restores the default printer, because getPrinter falls back to it.
     */
    public static void setPrinter(Printer printer) {
        synchronized (Logger.class) {
            delegate = printer;
        }
    }

    @SdkMark(code = 82)
    public interface Printer {
        void debug(String tag, String msg);

        void error(String tag, String msg);

        void info(String tag, String msg);

        void verbose(String tag, String msg);

        void warn(String tag, String msg);
    }

    /**
     * Volatile so that a printer installed on one thread is seen by logging calls on other threads
     * without locking.
     */
    public static volatile Printer delegate;
    /**
     * Prefixes every tag with T5M- before writing at the matching Android log level, so the tag
     * Push is logged as T5M-Push.
     */
    public static final Printer defaultPrinter = new Printer() {
        @Override
        public void error(String tag, String msg) {
            Log.e("T5M-" + tag, msg);
        }

        @Override
        public void verbose(String tag, String msg) {
            Log.v("T5M-" + tag, msg);
        }

        @Override
        public void debug(String tag, String msg) {
            Log.d("T5M-" + tag, msg);
        }

        @Override
        public void info(String tag, String msg) {
            Log.i("T5M-" + tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w("T5M-" + tag, msg);
        }
    };

    public static Printer getPrinter() {
        // Reads delegate once into a local, so a concurrent setPrinter(null) cannot slip in
        // between the null check and the return.
        Printer printer = delegate;
        return printer == null ? defaultPrinter : printer;
    }

    /**
     * Log.getStackTraceString returns an empty string for a null Throwable.
     */
    public static String stackTraceOf(Throwable th) {
        return Log.getStackTraceString(th);
    }
}
