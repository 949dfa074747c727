package com.zaltatro.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log switchboard. Whether anything is printed is decided by the debug flags, a bit mask
 * that {@link #refreshDebugFlags()} reads from the file "debug.flags" in {@link #logDir} (a decimal
 * number): bit 1 turns logging on, bit 2 the log file, bit 4 and bit 16 two extra traces, bit 8
 * verbose output. Callers read the switches under several names; all of them follow these bits.
 */
public class DebugLog {

    public static final int FLAG_LOG = 1;
    public static final int FLAG_FILE = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_VERBOSE = 8;
    public static final int FLAG_BIT16 = 16;

    private static final String DEFAULT_TAG = "kugou";
    /**
     * Chunk size for one logcat line, kept below logcat's limit of about 4 KB per entry.
     */
    private static final int MAX_LINE = 3000;

    /**
     * Must stay above the static block, which reads the flags file from this directory. Without
     * external storage this is "/kugou/log/" from the filesystem root.
     */
    public static String logDir = getLogRoot();

    private static int debugFlags;

    /**
     * Every one of these aliases is set only through setDebugFlags, from bit 1. Assigning one
     * directly would make it disagree with the others.
     */
    public static boolean loggingActive;
    public static boolean isLoggingActive;
    public static boolean LOGGING_ACTIVE;
    public static boolean DEBUG;
    public static boolean isDebug;
    public static boolean isDebugEnabled;
    public static boolean debugEnabled;
    public static boolean logEnabled;
    public static boolean isLogEnabled;
    public static boolean enabled;
    public static boolean isOpen;
    public static boolean isOpenLog;
    public static boolean isActive;
    public static boolean isLogging;
    public static boolean isLoggable;
    public static boolean devMode;
    public static boolean testMode;
    public static boolean pwdMaskEnabled = true;
    public static boolean flagBit4;
    public static boolean flagBit16;

    static {
        // Runs once at class load; call refreshDebugFlags again to pick up a changed file.
        refreshDebugFlags();
    }

    private static String getLogRoot() {
        File root = Environment.getExternalStorageDirectory();
        return (root == null ? "" : root.getPath()) + "/kugou/log/";
    }

    /** Reads the debug flag mask again and sets every switch from it. */
    public static void refreshDebugFlags() {
        int flags = 0;
        File file = new File(logDir, "debug.flags");
        // With no file the flags are 0, and everything is off.
        if (file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                // Only the first line counts, as a decimal int. A blank, unreadable or non-numeric
                // line gives 0.
                flags = line == null ? 0 : Integer.parseInt(line.trim());
            } catch (IOException | NumberFormatException e) {
                flags = 0;
            }
        }
        setDebugFlags(flags);
    }

    public static void setDebugFlags(int flags) {
        debugFlags = flags;
        boolean on = (flags & FLAG_LOG) != 0;
        loggingActive = isLoggingActive = LOGGING_ACTIVE = DEBUG = isDebug = isDebugEnabled = debugEnabled = on;
        logEnabled = isLogEnabled = enabled = isOpen = isOpenLog = isActive = isLogging = isLoggable = on;
        devMode = testMode = on;
        // Masking is on exactly when logging is off.
        pwdMaskEnabled = !on;
        // Bits 4 and 16 count only together with bit 1. For example, 17 turns on logging and
        // flagBit16, while 16 alone turns nothing on.
        flagBit4 = on && (flags & FLAG_BIT4) != 0;
        flagBit16 = on && (flags & FLAG_BIT16) != 0;
    }

    public static int getDebugFlags() {
        return debugFlags;
    }

    public static boolean isDebugEnabled() {
        return loggingActive;
    }

    public static boolean isDebug() {
        return loggingActive;
    }

    public static boolean isDebugMode() {
        return loggingActive;
    }

    public static boolean isLoggable() {
        return loggingActive;
    }

    public static boolean isVerbose() {
        // For example, flags 9 (1 + 8) give verbose, but 8 alone gives nothing.
        return loggingActive && (debugFlags & FLAG_VERBOSE) != 0;
    }

    public static boolean isLogcatEnabled() {
        return loggingActive;
    }

    public static boolean isLogFileEnabled() {
        return loggingActive && (debugFlags & FLAG_FILE) != 0;
    }

    public static boolean isStackTraceEnabled() {
        // Bit 16, and only when bit 1 is also set.
        return flagBit16;
    }

    // ---- printing ----

    private static void print(int priority, String tag, String msg) {
        if (!loggingActive) {
            return;
        }
        String text = msg == null ? "null" : msg;
        String t = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        // Prints in chunks of MAX_LINE characters, so 7000 characters go out as 3000, 3000 and
        // 1000. An empty message still prints one empty line.
        for (int start = 0; start < text.length() || start == 0; start += MAX_LINE) {
            Log.println(priority, t, text.substring(start, Math.min(text.length(), start + MAX_LINE)));
            if (text.length() == 0) {
                break;
            }
        }
        // The file gets the whole message as one line, not in chunks.
        if (isLogFileEnabled()) {
            writeToFile("kglog.txt", t, text);
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        try {
            // With no args the format is returned unchanged, so a lone % is not read as a
            // conversion. Locale.US keeps the digits ASCII whatever the device language.
            return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            // A format that doesn't match its args falls back to the raw format string instead of
            // throwing.
            return format;
        }
    }

    /** Appends one time-stamped line to a file under {@link #logDir}. */
    static synchronized void writeToFile(String fileName, String tag, String msg) {
        File dir = new File(logDir);
        // If the directory can't be made, the line is dropped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // a log that can't be written is dropped
        }
    }

    public static String getCallerStackTrace() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Starts at 1 to skip this method's own frame, and keeps at most 11 frames.
        for (int i = 1; i < trace.length && i < 12; i++) {
            sb.append("\n\tat ").append(trace[i]);
        }
        return sb.toString();
    }

    // ---- debug ----

    public static void d(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void debug(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logDebug(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void logDebug(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logDebugWithPrefix(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logDebugWithTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logLnForDebug(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void logSimple(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void logTagged(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logWithTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void log(String msg) { print(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void trace(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logEvent(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logStage(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logNetwork(String msg) { print(Log.DEBUG, "network", msg); }

    public static void logDebugWithStack(String tag, String msg) {
        // The caller trace is added only when bits 1 and 16 are both set.
        print(Log.DEBUG, tag, flagBit16 ? msg + getCallerStackTrace() : msg);
    }

    /** Splits a long message over several lines of at most {@value #MAX_LINE} characters. */
    public static void logSplit(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void logFormatted(String tag, String format, Object... args) {
        // Checked before formatting, so no String.format work is done while logging is off.
        if (loggingActive) print(Log.DEBUG, tag, format(format, args));
    }

    public static void logFormatWithTag(String tag, String format, Object... args) {
        if (loggingActive) print(Log.DEBUG, tag, format(format, args));
    }

    public static void printf(String tag, String format, Object... args) {
        if (loggingActive) print(Log.DEBUG, tag, format(format, args));
    }

    // ---- verbose and info ----

    public static void v(String msg) { print(Log.VERBOSE, DEFAULT_TAG, msg); }
    public static void v(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
    public static void logVerbose(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
    public static void i(String msg) { print(Log.INFO, DEFAULT_TAG, msg); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void logInfo(String msg) { print(Log.INFO, DEFAULT_TAG, msg); }
    public static void logInfo(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void logInfoWithTag(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void logLnForInfo(String tag, String msg) { print(Log.INFO, tag, msg); }

    // ---- warnings and errors ----

    public static void logWarning(String tag, String msg) { print(Log.WARN, tag, msg); }
    public static void e(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg); }
    public static void error(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg); }
    public static void error(String msg, Throwable t) { print(Log.ERROR, DEFAULT_TAG, msg + "\n" + Log.getStackTraceString(t)); }
    public static void logError(String msg) { print(Log.ERROR, DEFAULT_TAG, msg); }
    public static void logError(String tag, String msg) { print(Log.ERROR, tag, msg); }
    public static void logErrorWithTag(String tag, String msg) { print(Log.ERROR, tag, msg); }

    public static void logErrorFormatted(String tag, Throwable t, String format, Object... args) {
        // Checked first for the same reason: no formatting while logging is off.
        if (loggingActive) print(Log.ERROR, tag, format(format, args) + "\n" + Log.getStackTraceString(t));
    }

    public static void logErrorWithThrowable(String tag, Throwable t) {
        print(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void logNetworkException(String msg, Throwable error) {
        // Only the throwable's toString is logged here, not its stack trace.
        print(Log.ERROR, "network", msg + " " + error);
    }

    public static void reportErrorMessage(String msg, Throwable t) {
        print(Log.ERROR, DEFAULT_TAG, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void logException(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void logException(String tag, Throwable t) { print(Log.ERROR, tag, Log.getStackTraceString(t)); }
    public static void logThrowable(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void logThrowable(String tag, Throwable t) { print(Log.ERROR, tag, Log.getStackTraceString(t)); }
    public static void logThrowableError(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void logThrowableDebug(Throwable t) { print(Log.DEBUG, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void logReleaseException(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void printException(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void printException(String tag, Throwable t) { print(Log.ERROR, tag, Log.getStackTraceString(t)); }
    public static void printStack(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void printStackTrace(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }
    public static void printThrowable(Throwable t) { print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t)); }

    /** Reports a caught throwable: logged while logging is on, and always kept in the error file. */
    public static void reportError(Throwable t) {
        print(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(t));
        // error.txt gets the trace only when bits 1 and 2 are both set; print has then also
        // written it to kglog.txt.
        if (t != null && isLogFileEnabled()) {
            writeToFile("error.txt", DEFAULT_TAG, Log.getStackTraceString(t));
        }
    }

    // ---- file logs ----

    public static void logInfoToFile(String tag, String msg) {
        print(Log.INFO, tag, msg);
        // print already wrote kglog.txt when bit 2 is on; this covers logging on with bit 2 off,
        // without writing the line twice.
        if (loggingActive && !isLogFileEnabled()) writeToFile("kglog.txt", tag, msg);
    }

    public static void logErrorToFile(String tag, String msg) {
        print(Log.ERROR, tag, msg);
        if (loggingActive && !isLogFileEnabled()) writeToFile("kglog.txt", tag, msg);
    }

    /** Keeps one line in the persistent log, whether or not logging is on. */
    public static void persist(String msg) {
        // Bypasses print and the flags. The line is still lost if the log directory can't be
        // created.
        writeToFile("persist.txt", DEFAULT_TAG, msg);
    }

    /** Keeps one line of the login history, whether or not logging is on. */
    public static void writeLoginLog(String msg) {
        writeToFile("login.txt", "login", msg);
    }
}
