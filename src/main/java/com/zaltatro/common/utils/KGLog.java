/*
 * Routes log messages to Mars xlog once AppUtil is initialized, or to android.util.Log before
 * that. Output is gated by switches decoded from a bit-flag level held in LogLevels.level and
 * saved through SharedPreferencesForeProcess. applyDebugFlags is where the level turns into the
 * logcat, file and debug switches; setLogFlags, refreshDebugFlags and updateDebugFlags all feed
 * it. Before initialization, several level methods also forward the message to CountdownLogger
 * while a stored end time lies ahead. Separate helpers append timestamped text to fixed files
 * under the external log directory and write a network log through a lazily created logger.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.AppState;
import com.android.kugouvolley.VolleyDebug;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.constant.GlobalStorageManager;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.framework.common.utils.stacktrace.StackTraceManager;
import debug.DebugSwitch;
import app.xlog.AppUtil;
import app.xlog.LogLevels;
import toast.ToastFactory;

import java.security.SecureRandom;
import java.util.Date;

import rx.functions.Action1;

public class KGLog {
    /**
     * Both start from the build's debug mode; logWriteEnabled gates writeMainLog.
     */
    private static boolean logWriteEnabled = SystemUtils.isDebugMode();
    private static boolean sdkDebugEnabled = SystemUtils.isDebugMode();
    private static boolean debugEnabled;
    /**
     * These two start false and only applyDebugFlags sets them, from bit 1 and bit 2 of the level.
     */
    private static boolean logcatEnabled = false;
    private static boolean logFileEnabled = false;
    private static  boolean stackTraceEnabled;
    public static boolean flagBit4;
    public static boolean flagBit8;
    public static boolean flagBit16;
    /** The special verbose logging level's switch; the tree has no name for the flag that sets it. */
    public static boolean isLoggingSpecialVerboseLevel;
    /**
     * Built once at class load from the external storage path, so a later change of that path is
     * not seen.
     */
    public static final String logDir = GlobalStorageManager.getExternalStoragePath() + "/kugou/log/";
    public static final String feedbackAttachmentDir = GlobalStorageManager.getExternalStoragePath() + "/kugou/.feedback/.attachment/";
    public static String logDirectory;
    private static String mainLogPath = logDir + "kugou.log";
    private static String feedbackLogPath = feedbackAttachmentDir + "kugou.log";
    private static String networkLogPath = logDir + "network.log";
    private static String loginLogPath = logDir + "login.log";
    private static String mvLogPath = logDir + "mv.log";
    private static int writeCount = 0;
    public static boolean defaultEnabled;
    public static boolean asyncWriteEnabled;
    public static boolean loggingActive;
    /** Change logging of the preference files (LoggingPreferencesManager); the tree never turns it on. */
    public static boolean isAssetLoggingActive;
    /** The same switch under the name most callers read. */
    public static boolean DEBUG;
    /**
     * Created on the first main-thread write and reused after that.
     */
    private static AsyncLogWriter asyncLogger;
    private static final Object lock;
    public static final String TAG = "KGLog";
    /**
     * volatile so that the double-checked creation in getNetworkLogger publishes a fully built
     * logger to other threads.
     */
    @Nullable
    private static volatile AppUtil.LogEngineWriter networkLogger;
    private static boolean ktvZegoCheck;
    public static boolean countdownStarted;
    static {
        defaultEnabled = true;
        asyncWriteEnabled = true;
        asyncLogger = null;
        lock = new Object();
        networkLogger = null;
        ktvZegoCheck = true;

        // A value of -1 means no level was saved, and LogLevels.level keeps its existing value.
        int sp = SharedPreferencesForeProcess.getDebugFlagV2();
        if (sp != -1) {
            LogLevels.level = sp;
        }
        if (debugEnabled) {
            LogLevels.level = 1;
        }
    }

    public KGLog() {
    }

    /**
     * With asyncWriteEnabled on, main-thread writes are handed to the shared AsyncLogWriter. Off
     * the main thread, or with the switch off, writeXlog runs on the calling thread.
     */
    private static void writeLog(@IntRange(to = 2147483647L) int level, String tag, String msg) {
        if (asyncWriteEnabled && isMainThread()) {
            // Only main-thread callers reach this branch, so the lazy creation happens on a single
            // thread.
            if (asyncLogger == null) {
                asyncLogger = new AsyncLogWriter();
            }
            asyncLogger.log(level, tag, msg);
        } else {
            writeXlog(level, tag, msg);
        }

    }

    // Levels: 1 debug, 2 info, 3 warn, 4 error, 5 fatal, anything else verbose
    private static void writeXlog(@IntRange(to = 2147483647L) int level, String tag, String msg) {
        if (level == 1) {
            com.tencent.mars.xlog.Log.d(tag, msg);
        } else if (level == 2) {
            com.tencent.mars.xlog.Log.i(tag, msg);
        } else if (level == 3) {
            com.tencent.mars.xlog.Log.w(tag, msg);
        } else if (level == 4) {
            com.tencent.mars.xlog.Log.e(tag, msg);
        } else if (level == 5) {
            com.tencent.mars.xlog.Log.f(tag, msg);
        } else {
            com.tencent.mars.xlog.Log.v(tag, msg);
        }

    }

    /**
     * Level 0 falls through to the verbose branch of writeXlog. stackTraceSuffix(4) appends the
     * element at index 4 of the current thread's stack when stackTraceEnabled is set.
     */
    public static void logVerbose(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(0, tag, msg + stackTraceSuffix(4));
            } else {
                Log.v(tag, msg + stackTraceSuffix(4));
                logToCountdown(msg);
            }
        }

    }

    public static void logDebug(String msg) {
        // Null or empty messages are dropped here; logInfo has no such check.
        if (logcatEnabled && !TextUtils.isEmpty(msg)) {
            if (AppUtil.initialized) {
                writeLog(1, TAG, msg);
            } else {
                Log.d(TAG, msg);
                logToCountdown(msg);
            }

            if (ktvZegoCheck) {
                "com.zaltatro.android.ktvapp.zego".equals(AppState.processName);
            }

        }

    }

    public static void logInfo(String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(2, TAG, msg);
            } else {
                Log.i(TAG, msg);
                logToCountdown(msg);
            }
        }

    }

    public static void logInfoWithTag(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                // A null message is logged as an empty string without the stack suffix; logWarning
                // and logErrorWithTag do the same.
                writeLog(2, tag, msg != null ? msg + stackTraceSuffix(4) : "");
            } else {
                Log.i(tag, msg != null ? msg + stackTraceSuffix(4) : "");
            }
        }

    }

    public static void logWarning(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(3, tag, msg != null ? msg + stackTraceSuffix(4) : "");
            } else {
                Log.w(tag, msg != null ? msg + stackTraceSuffix(4) : "");
                logToCountdown(msg);
            }
        }

    }

    public static void logError(String msg) {
        // Null is replaced by placeholder text before any check, so both outputs receive a
        // non-null message.
        if (msg == null) {
            msg = "log msg value is null";
        }

        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(4, TAG, msg);
            } else {
                Log.e(TAG, msg);
                logToCountdown(msg);
            }
        }

    }

    public static void logDebugWithPrefix(String prefix, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(1, prefix, msg + stackTraceSuffix(4));
            } else {
                Log.d(prefix, msg + stackTraceSuffix(4));
                logToCountdown(msg);
            }

            if (ktvZegoCheck) {
                "com.zaltatro.android.ktvapp.zego".equals(AppState.processName);
            }

        }

    }

    // Forwards the message while the stored countdown end time has not passed yet
    public static void logToCountdown(String msg){
        // The end time is read from the "countdown" preferences only on the first call that finds
        // a Context; later calls reuse the cached endTime. With no stored value it is 0, which
        // already lies in the past, so nothing is forwarded.
        if (countdownStarted) {
            if (SystemClock.elapsedRealtime() <= endTime) {
                CountdownLogger.log(msg);
            }
        } else {
            // With no Context yet, countdownStarted stays false, so the read is retried on the
            // next call.
            if (AppState.getContext()== null){
                return;
            }
            endTime = readLongPref(AppState.getContext(),
                    "countdown", "endTime");
            countdownStarted = true;
            if (SystemClock.elapsedRealtime() <= endTime) {
                CountdownLogger.log(msg);
            }
        }
    }
    /**
     * It is compared with elapsedRealtime, so it is milliseconds since boot. volatile makes a
     * value read on one thread visible to logging calls on others.
     */
    public static volatile long endTime;
    /**
     * Reads a long from the named private preferences file, or 0 when the key is absent.
     */
    public static long readLongPref(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        long result = sp.getLong(key, 0);
        return result;
    }
    public static void logErrorWithTag(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(4, tag, msg != null ? msg + stackTraceSuffix(4) : "");
            } else {
                Log.e(tag, msg != null ? msg + stackTraceSuffix(4) : "");
                logToCountdown(msg);
            }
        }

    }

    /** The short name most callers use for logErrorWithTag. */
    public static void e(String tag, String msg) {
        logErrorWithTag(tag, msg);
    }

    /** The short names of logDebugWithPrefix, logVerbose and logInfoWithTag. */
    public static void d(String tag, String msg) {
        logDebugWithPrefix(tag, msg);
    }

    public static void v(String tag, String msg) {
        logVerbose(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfoWithTag(tag, msg);
    }

    /**
     * String.format runs only while logcat is on, so the cost is skipped otherwise; a null format
     * gives an empty message. The output goes at debug level 1.
     */
    public static void logFormatted(String tag, String format, Object... params) {
        if (logcatEnabled) {
            String msg = format == null ? "" : String.format(format, params);
            if (AppUtil.initialized) {
                writeLog(1, tag, msg + stackTraceSuffix(4));
            } else {
                Log.d(tag, msg + stackTraceSuffix(4));
                logToCountdown(msg);
            }
        }

    }

    public static void logInfoFormatted(String tag, String format, Object... params) {
        if (logcatEnabled) {
            String msg = format == null ? "" : String.format(format, params);
            if (AppUtil.initialized) {
                writeLog(2, tag, msg + stackTraceSuffix(4));
            } else {
                Log.i(tag, msg + stackTraceSuffix(4));
            }
        }

    }

    /**
     * Gated on debugEnabled rather than logcatEnabled; applyDebugFlags sets both to the same
     * value, but setDebugEnabled can make them differ. The stack trace is appended directly after
     * the message, with no separator.
     */
    public static void logErrorFormatted(String tag, Throwable t, String format, Object... params) {
        if (debugEnabled) {
            String msg = format == null ? "" : String.format(format, params);
            logErrorWithTag(tag, msg + Log.getStackTraceString(t));
        }

    }

    /**
     * Logcat or xlog and the file delegate are written independently, each under its own switch,
     * and neither gets the stack suffix.
     */
    public static void logErrorToFile(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(4, tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }

        if (logFileEnabled) {
            FileLogDelegate.logError(tag, msg);
        }

    }

    public static void logInfoToFile(String tag, String msg) {
        if (logcatEnabled) {
            if (AppUtil.initialized) {
                writeLog(2, tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }

        if (logFileEnabled) {
            FileLogDelegate.logInfo(tag, msg);
        }

    }

    /**
     * Logged at warn level under the "KGLog" tag, and only while debugEnabled is set.
     */
    public static void logException(Throwable e) {
        logThrowable("KGLog", e);
    }

    public static void logThrowable(String tag, Throwable t) {
        if (debugEnabled) {
            logWarning(tag, Log.getStackTraceString(t));
        }

    }

    /**
     * printStackTrace writes to standard error rather than through writeLog.
     */
    public static void logThrowableDebug(Throwable t) {
        if (logcatEnabled) {
            t.printStackTrace();
        }

        if (logFileEnabled) {
            FileLogDelegate.logError("KGLog-Throwable", Log.getStackTraceString(t));
        }

    }

    public static void logThrowableError(Throwable t) {
        if (debugEnabled) {
            logErrorWithTag("KGLog", Log.getStackTraceString(t));
        }

    }

    public static void logErrorWithThrowable(String tag, Throwable t) {
        if (debugEnabled) {
            logErrorWithTag(tag, Log.getStackTraceString(t));
        }

    }

    /**
     * The file write depends only on logFileEnabled; the toast and the stack print appear only
     * while debugEnabled is set.
     */
    public static void logReleaseException(Throwable e) {
        if (logFileEnabled) {
            FileLogDelegate.logError("KGLog-Throwable", Log.getStackTraceString(e));
        }

        if (debugEnabled) {
            CommonUtils.showToast("产生了一个在正式包中，可以被捕获的异常");
            e.printStackTrace();
        }

    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isSdkDebug() {
        return sdkDebugEnabled;
    }

    public static boolean isLogFileEnabled() {
        return logFileEnabled;
    }

    public static boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }

    public static boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    /**
     * Touches the file through FileUtil.ensureFile before writing; when no storage is mounted it
     * returns false and the append is skipped.
     */
    private static boolean canWriteFile(String filePath) {
        if (DisplayUtils.hasSdCard(AppState.getContext())) {
            FileUtil.ensureFile(filePath);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-null error is logged while any output is active. Separately, a sample of calls sends
     * it to ERM.
     */
    public static void reportError(Throwable error) {
        if (error != null) {
            if (loggingActive) {
                logException(error);
            }

            // nextFloat is uniform in [0, 1), so this holds on about one call in a thousand.
            if (secureRandom.nextFloat() < 0.001) {
                ERM.getInstance().recordThrowable(11184217, error);
            }

        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    // Bit 1: logcat, bit 2: log file, bits 4/8/16: extra flags
    private static int applyDebugFlags(int flags, boolean initFile, boolean saveFlags) {
        // Example: flags 3 turns on both logcat and file output, while flags 2 writes files only
        // and leaves debugEnabled false. The whole int is stored as the level, so higher bits are
        // kept but not decoded.
        LogLevels.level = flags;
        logcatEnabled = (flags & 1) > 0;
        logFileEnabled = (flags & 2) > 0;
        flagBit4 = (flags & 4) > 0;
        flagBit8 = (flags & 8) > 0;
        flagBit16 = (flags & 16) > 0;
        // debugEnabled follows logcat. updateLoggingActive must run after both switches are set so
        // that its OR sees the new values.
        setDebugEnabled(logcatEnabled);
        updateLoggingActive();
        if (logFileEnabled) {
            initLogFile(initFile);
        }

        if ((logcatEnabled || SystemUtils.isDebugMode()) && !AppState.isForeProcess()) {
            AppState.isUiProcess();
        }

        // Only updateDebugFlags passes true here, which forwards the level to the network log
        // holder.
        if (saveFlags) {
            NetworkLogHolder.getInstance().updateLevel(LogLevels.level);
        }

        Log.e("KGLog", "setDebugFlag mIsLogcat " + logcatEnabled + ", mIsLogFile " + logFileEnabled + ", " + FileLogDelegate.getDebugInfo());
        return LogLevels.level;
    }

    public static void setStackTraceEnabled(boolean enabled) {
        // Saved as 1 or 0 so that refreshDebugFlags can restore it.
        SharedPreferencesForeProcess.setDebugLineFlag(enabled ? 1 : 0);
        stackTraceEnabled = enabled;
    }

    /**
     * Applies the flags for this process without saving them or starting a new log file, then
     * toasts the result; it always returns true.
     */
    public static boolean setLogFlags(int flags) {
        applyDebugFlags(flags, false, false);
        showLogStatus();
        return true;
    }

    /**
     * Only a core process reloads, and a saved level of -1 keeps the current one. isFore decides
     * whether initLogFile rotates the log file and reopens it.
     */
    public static void refreshDebugFlags() {
        if (AppState.isCoreProcess()) {
            boolean isFore = AppState.isForeProcess();
            int lineValue = SharedPreferencesForeProcess.getDebugFlagV2();
            int lineCount = SharedPreferencesForeProcess.getDebugLineFlag();
            applyDebugFlags(lineValue == -1 ? LogLevels.level : lineValue, isFore, false);
            stackTraceEnabled = lineCount != 0;
        }

    }

    /**
     * Sets or clears the given bits. Level 1 with newFlags 2 and enabled true gives 3; level 3
     * with newFlags 1 and enabled false gives 2. The result is applied with a new log file and
     * saved.
     */
    public static int updateDebugFlags(@IntRange(from = 0L) int newFlags, boolean enabled) {
        if (enabled) {
            LogLevels.level |= newFlags;
        } else {
            LogLevels.level &= ~newFlags;
        }

        applyDebugFlags(LogLevels.level, true, true);
        SharedPreferencesForeProcess.setDebugFlagV2(LogLevels.level);
        return LogLevels.level;
    }

    public static void showLogStatus() {
        String status = "Logcat " + logcatEnabled + "; LogFile" + logFileEnabled + ";后台台进程 " + AppState.isUiProcess() + "\n" + FileLogDelegate.getDebugInfo();
        // The status text is built on the caller's thread, and the toast is posted to the UI
        // thread.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFactory.makeText(AppState.getContext(), status, 0).show();
            }
        });

    }

    private static void updateLoggingActive() {
        // DEBUG and loggingActive always hold the same value, which is also pushed to DebugSwitch
        // and VolleyDebug.
        boolean active = debugEnabled || logFileEnabled || logcatEnabled;
        loggingActive = DEBUG = active;
        DebugSwitch.setEnabled(active);
        VolleyDebug.setDebug(loggingActive);
    }

    /**
     * When createNew is true, kugou_v2.log is rotated (with 10485760 passed) before init.
     * Otherwise init runs only if the delegate is not yet initialized, so repeated calls reuse the
     * existing file.
     */
    private static void initLogFile(boolean createNew) {
        initialized = true;
        logDirectory = logDir;
        if (createNew || !FileLogDelegate.initialized) {
            if (createNew) {
                FileLogDelegate.rotateLogFile(logDirectory, "kugou_v2.log", 10485760);
            }

            FileLogDelegate.init(AppState.getContext(), logDirectory, "kugou_v2.log");
        }
    }

    // Logcat truncates long lines, so messages are split into numbered 3500-char chunks
    public static void logSplit(String tag, String msg) {
        if (msg != null) {
            int totalLen = msg.length();
            if (totalLen <= 3500) {
                if (AppUtil.initialized) {
                    writeLog(2, tag, msg);
                } else {
                    Log.i(tag, msg);
                }

            } else {
                // This is ceiling division: 7001 chars gives 2 + 1 = 3 chunks of 3500, 3500 and 1
                // chars, prefixed [-0-], [-1-] and [-2-].
                int numChunks = totalLen / 3500 + (totalLen % 3500 == 0 ? 0 : 1);

                for (int i = 0; i < numChunks; ++i) {
                    String chunk;
                    if (i == numChunks - 1) {
                        // Only the last chunk can be shorter, so its end is clamped to the length.
                        chunk = msg.substring(i * 3500, Math.min((i + 1) * 3500, totalLen));
                    } else {
                        chunk = msg.substring(i * 3500, (i + 1) * 3500);
                    }

                    chunk = "[-" + i + "-]" + chunk;
                    if (AppUtil.initialized) {
                        writeLog(2, tag, chunk);
                    } else {
                        Log.i(tag, chunk);
                    }
                }

            }
        }
    }

    /**
     * With tracing off, a RuntimeException is created only to render the current stack as text.
     */
    public static String getCallerStackTrace() {
        return StackTraceManager.isTraceEnabled() ? StackTraceManager.getInstance().getLocalStackTrace(5, (String) null) : Log.getStackTraceString(new RuntimeException("KGLog_StackTrace"));
    }

    /**
     * With tracing on, the message is logged only when the callback delivers the collected trace,
     * not before this method returns.
     */
    public static void logRemote(String msg, String tag, int traceDepth) {
        if (!StackTraceManager.isTraceEnabled()) {
            logSimple(msg);
        } else {
            StackTraceManager.getInstance().getFullStackTraceAsync(traceDepth, tag, new Action1<String>() {
                @Override
                public void call(String stackTrace) {
                    KGLog.logInternal(msg, stackTrace);
                }
            });
        }

    }

    public static void logAsync(String msg) {
        logRemote(msg, (String) null, 2);
    }

    public static void logSimple(String msg) {
        logWithOptionalStack(msg, (String) null);
    }

    static void logInternal(String msg, String stackTrace) {
        logWithOptionalStack(msg, stackTrace);
    }

    /**
     * msg is passed as the tag and the stack trace as the body, both to logSplit and to
     * FileLogDelegate.logInfo. The stack is computed at most once and shared when both outputs are
     * on.
     */
    private static void logWithOptionalStack(String msg, String stackTrace) {
        if (logcatEnabled) {
            if (stackTrace == null) {
                stackTrace = getCallerStackTrace();
            }

            logSplit(msg, stackTrace);
        }

        if (logFileEnabled) {
            if (stackTrace == null) {
                stackTrace = getCallerStackTrace();
            }

            FileLogDelegate.logInfo(msg, stackTrace);
        }

    }

    @WorkerThread
    public static void logWorkerThread(String tag, int depth) {
        // On the main thread this reroutes to logRemote, passing the fixed text as logRemote's tag
        // argument; elsewhere the full stack is collected synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            logRemote(tag, " log force switched to worker thread", depth);
        } else {
            String stackTrace = StackTraceManager.isTraceEnabled() ? StackTraceManager.getInstance().getFullStackTrace(depth, (String) null) : null;
            logWithOptionalStack(tag, stackTrace);
        }

    }

    public static void clearMainLog() {
        // Deletes feedbackLogPath, the file writeMainLog appends to, not mainLogPath.
        FileUtil.deleteFile(feedbackLogPath);
    }

    public static void writeActionLog(String log) {
        StringBuffer stringBuffer = new StringBuffer();
        // Each entry is the process name, diagnostics and timestamp, then a CRLF and the text;
        // appendToFile adds two more CRLFs.
        stringBuffer.append(AppState.processName).append(" - ").append(SystemUtils.getDiagnosticInfo()).append(" - ").append(DateFormatUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss")).append("\r\n").append(log);
        appendToFile(mainLogPath, stringBuffer.toString());
    }

    public static void writeMainLog(String log) {
        // writeCount starts at 0 and is checked before it is incremented, so at most 301 entries
        // are written per process.
        if (logWriteEnabled && writeCount <= 300) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(DateFormatUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss : ")).append("\r\n").append(log);
            appendToFile(feedbackLogPath, stringBuffer.toString());
            ++writeCount;
            if (loggingActive) {
                logDebugWithPrefix("eq", log);
            }

        }
    }

    /**
     * Any Exception or Error raised while formatting or appending is swallowed.
     */
    public static void writeLoginLog(String msg) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("\r\n").append(DateFormatUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS : ")).append(msg).append("\r\n");
            appendToFile(loginLogPath, stringBuffer.toString());
        } catch (Exception e) {
        } catch (Error err) {
        }

    }

    /**
     * The toast text is the prefix followed by the delegate's log file paths joined with no
     * separator; a null array appends the failure text instead.
     */
    public static void clearLogs() {
        String[] paths = FileLogDelegate.getLogFilePaths();
        String clearMsg = "清理日志:";
        if (paths == null) {
            clearMsg = clearMsg + "失败";
        } else {
            String[] list = paths;
            int count = paths.length;

            for (int i = 0; i < count; ++i) {
                String path = list[i];
                clearMsg = clearMsg + path;
            }
        }

        ToastFactory.makeText(AppState.getContext(), clearMsg, 0).show();
    }

    /**
     * Skipped silently when canWriteFile finds no storage; getBytes uses the platform default
     * charset.
     */
    private static void appendToFile(String path, String msg) {
        if (canWriteFile(path)) {
            FileUtil.appendBytes(path, (msg + "\r\n\r\n").getBytes());
        }

    }

    public static void logNetwork(String msg) {
        getNetworkLogger().info("NetworkLog", msg);
    }

    public static void logNetworkException(String msg, Exception e) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(msg);
            stringBuilder.append("\r\n");
            if (e != null) {
                stringBuilder.append("EXCEPTION: ");
                stringBuilder.append(e.getClass().getName());
                stringBuilder.append("\r\n");
                if (!TextUtils.isEmpty(e.getMessage())) {
                    stringBuilder.append("MSG: ");
                    stringBuilder.append(e.getMessage());
                    stringBuilder.append("\r\n");
                }

                stringBuilder.append("STACK:\r\n");

                for (StackTraceElement stackTraceElement : e.getStackTrace()) {

                    stringBuilder.append(stackTraceElement.toString());
                    stringBuilder.append("\r\n");
                }
            }

            getNetworkLogger().info("NetworkLog", stringBuilder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @NonNull
    public static AppUtil.LogEngineWriter getNetworkLogger() {
        // The first unsynchronized read avoids the lock once the logger exists. The second read,
        // inside the lock, stops two threads from both creating a logger.
        if (networkLogger == null) {
            synchronized (lock) {
                if (networkLogger == null) {
                    networkLogger = AppUtil.createLogger("network", logDir);
                }
            }
        }

        return networkLogger;
    }

    public static void logCaughtException(Exception e) {
        logException(e);
    }

    /**
     * Returns "" when stack tracing is off or the index is outside the trace; otherwise it returns
     * one frame after a newline and an arrow.
     */
    protected static String stackTraceSuffix(@IntRange(from = 0L) int index) {
        if (!stackTraceEnabled) {
            return "";
        } else {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            return elements != null && index >= 0 && index < elements.length ? "\n==> at " + elements[index] : "";
        }
    }

    private static boolean initialized;
    private static String actionPrefKey;
    private static String enableFlagPrefKey;
    static {
        initialized = false;
        actionPrefKey = "kglog_actition";
        enableFlagPrefKey = "kglog_enable_flag";
    }

    /**
     * Random source for the error sampling in reportError.
     */
    public static SecureRandom secureRandom = new SecureRandom();

    /**
     * Only in debug: the message is logged at error level, then the tag is logged again with the
     * caller's stack through logSimple.
     */
    public static void logDebugWithStack(String tag, String msg){
        if(debugEnabled){
            logErrorWithTag(tag, msg);
            KGLog.logSimple(tag);
        }
    }

    /**
     * Like logDebugWithStack, but the stack comes through logWorkerThread at depth 3, which hands
     * off to logRemote when called on the main thread.
     */
    public static void logErrorWithWorker(String tag, String msg){
        if(debugEnabled){
            logErrorWithTag(tag, msg);
            KGLog.logWorkerThread(tag,3);
        }
    }



}
