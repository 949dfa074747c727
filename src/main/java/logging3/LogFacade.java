/*
 * Routes log messages by module to writers after a one-time setup, and can echo them to logcat.
 * initState goes from 0 to 1 on a successful init, to 2 on any failure and to 3 on shutdown; only
 * state 1 lets anything through, and states 2 and 3 are never left. Every public path calls
 * ensureInitialized, which can run init lazily through the config creator, so setConfigCreator
 * must precede the first log call when init isn't called directly. Writers come from a registry
 * bound to a dedicated handler thread, and lazy writes also pass the sampler.
 */
package logging3;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.sampling.ConfigLogSampler;

import com.zaltatro.alog.config.IALogConfig;
import com.zaltatro.alog.config.IALogConfigCreator;
import com.zaltatro.alog.sample.IALogSampler;
import com.zaltatro.alog.writer.IALogWriter;

import java.util.concurrent.Callable;

import logging4.LogWriterRegistry;

public class LogFacade {

    private static boolean debugEnabled;
    private static boolean traceEnabled;
    /**
     * When true, lazy writes skip the sampler check; eager writes never consult the sampler.
     */
    private static boolean samplingOverride;
    private static IALogConfig config;
    private static IALogConfigCreator configCreator;
    // 0: 未初始化, 1: 已初始化, 2: 初始化失败, 3: 已关闭
    private static volatile int initState = 0;
    private static LogWriterRegistry writerHub;
    private static IALogSampler sampler;
    private static Handler handler;
    private static HandlerThread handlerThread;

    public static void setDebugEnabled(boolean shouldLog) {
        debugEnabled = shouldLog;
    }

    public static void setTraceEnabled(boolean shouldTrace) {
        traceEnabled = shouldTrace;
    }

    public static void setSamplingOverride(boolean effective) {
        samplingOverride = effective;
    }

    private static boolean isAnyEnabled() {
        return debugEnabled || traceEnabled;
    }

    private static boolean ensureInitialized() {
        if (initState == 1) {
            return true;
        } else if (initState == 2 || initState == 3 || configCreator == null) {
            return false;
        }

        // This uses the same monitor as the synchronized init, so concurrent first callers run
        // init once; later ones hit its state check and return.
        synchronized (LogFacade.class) {
            final IALogConfig generatedConfig = configCreator.createALogConfig();
            LogFacade.init(generatedConfig);
        }

        return initState == 1;
    }

    private static String withStackTrace(String message, Throwable e) {
        return (e != null) ? message + "  " + Log.getStackTraceString(e) : message;
    }

    public static void setConfigCreator(IALogConfigCreator creator) {
        configCreator = creator;
    }

    public static synchronized void init(IALogConfig config) {
        // Only a call made in state 0 proceeds, so a failed or shut-down facade cannot be
        // initialized again.
        if (initState != 0) {
            return;
        }

        try {
            if (config == null || config.getContext() == null
                    || config.getSoLoader() == null || config.getLogDir() == null
                    || config.getLogFileConfig() == null || config.getSampleConfig() == null) {
                throw new RuntimeException("init with illegal parameters");
            }

            // Native libraries load before any state is stored, so a load failure leaves state 2
            // with no config, thread or writers.
            config.getSoLoader().loadLibraries();
            LogFacade.config = config;

            handlerThread = new HandlerThread("ALog-Handler");
            // The thread must be started before getLooper, which otherwise has no looper to
            // return.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            writerHub = new LogWriterRegistry(LogFacade.config, handler);

            sampler = new ConfigLogSampler(config.getSampleConfig());

            initState = 1;
        } catch (Throwable e) {
            Log.e("ALog", "ALog init error! e:" + e.getMessage());
            initState = 2;
        }
    }

    public static void shutdown() {
        // If the facade was never initialized but a creator is set, this initializes it first and
        // then shuts it down.
        if (!ensureInitialized()) {
            return;
        }

        // The state is set before the release steps so that callers see a closed facade through
        // the volatile read while writers are torn down.
        initState = 3;

        if (writerHub != null) {
            writerHub.releaseAll();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    private static void printToLogcat(int logLevel, String tag, String content) {
        // Echoing happens only when debug or trace is on; levels outside 1 to 5 print nothing.
        if (!ensureInitialized() || !isAnyEnabled() || TextUtils.isEmpty(content)) {
            return;
        }
        switch (logLevel) {
            case 1:
                Log.d(tag, content);
                break;

            case 2:
                Log.i(tag, content);
                break;

            case 3:
                Log.w(tag, content);
                break;

            case 4:
                Log.e(tag, content);
                break;
            case 5:
                Log.wtf(tag, content);
                break;
        }
    }

    /**
     * 写入单条日志（按「模块」维度路由到对应 Writer）
     */
    public static void writeLog(String module, int logLevel, String tag, String content) {
        writeLogWithThrowable(module, logLevel, tag, content, null);
    }

    /**
     * 写入单条日志，携带异常信息（按「模块」维度路由到对应 Writer）
     */
    public static void writeLogWithThrowable(String module, int logLevel, String tag,
                                              String content, Throwable e) {
        if (!ensureInitialized()) {
            return;
        }

        final IALogWriter writer = writerHub.getWriter(module);
        if (writer == null || writer == LogWriterRegistry.NO_OP_WRITER) {
            return;
        }

        // A limited module drops the message before its stack trace is formatted.
        if (writer.isLimited(module)) {
            return;
        }

        // With a throwable, a message such as "fail" becomes "fail", two spaces and the full stack
        // trace.
        String message = withStackTrace(content, e);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        printToLogcat(logLevel, tag, message);
        writer.write(logLevel, tag, message);
    }

    /**
     * 惰性写入单条日志（按「模块」维度路由到对应 Writer）。
     * 通过 Callable 延迟字符串拼接：在满足写入条件后才会执行 Callable。
     */
    public static void writeLazyLog(String module, int logLevel, String tag, Callable<String> contentCreator) {
        writeLazyLogWithThrowable(module, logLevel, tag, contentCreator, null);
    }

    /**
     * 惰性写入单条日志（按「模块」维度路由到对应 Writer），异常参数不会被写入
     */
    public static void writeLazyLogWithThrowable(String module, int logLevel, String tag, Callable<String> contentCreator, Throwable e) {
        if (!ensureInitialized()) {
            return;
        }
        // Sampling is checked before the callable runs, so skipped messages cost no string
        // building.
        if (!samplingOverride && !sampler.shouldSample(module)) {
            return;
        }

        final IALogWriter writer = writerHub.getWriter(module);
        if (writer == null || writer == LogWriterRegistry.NO_OP_WRITER) {
            return;
        }
        if (writer.isLimited(module)) {
            return;
        }

        // Any exception from the callable or the writer is swallowed, so a failing creator simply
        // writes nothing.
        try {
            String content = contentCreator.call();
            if (TextUtils.isEmpty(content)) {
                return;
            }

            printToLogcat(logLevel, tag, content);
            writer.write(logLevel, tag, content);
        } catch (Exception e2) {
        }
    }

    /**
     * 输出单条日志到logcat
     */
    public static void printLog(String module, int logLevel, String tag, String content) {
        printLogWithThrowable(module, logLevel, tag, content, null);
    }

    /**
     * 输出单条日志到logcat，携带异常信息
     */
    public static void printLogWithThrowable(String module, int logLevel, String tag, String content,
                                              Throwable e) {
        // Only prints to logcat; no writer or sampler is involved, and the module argument is
        // unused.
        if (!ensureInitialized() || !isAnyEnabled()) {
            return;
        }

        String message = withStackTrace(content, e);
        printToLogcat(logLevel, tag, message);
    }

}
