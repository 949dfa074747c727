/*
 * Writes tagged debug messages to a log file named fee_log.log under the fee/ subdirectory of the
 * log dir, optionally echoing them to DebugLog, and copies that directory's files elsewhere for
 * export. log() writes to the file only when DebugLog file logging is enabled and otherwise only
 * to DebugLog info; logDebug always writes to the file; logWithStack appends the caller's stack
 * trace. The file writer is created lazily on first write through a holder class. Each method
 * first lets a SwordProxy hook take the call when SwordSwitches.switches2 is set.
 */
package ixvezo;

import android.util.Log;

import app.xlog.AppUtil;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class DebugLogger {

    public static void log(String tag, String message){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(tag, message, null, 162603167746066L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // With file logging off, the message goes only to DebugLog's info output and never reaches
        // the fee file.
        if (DebugLog.isLogFileEnabled()) {
            writeLog(tag, message);
        } else {
            DebugLog.logInfoWithTag(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(tag, message, null, 162607462713363L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        writeLog(tag, message);
    }

    public static void logWithStack(String tag, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(tag, message, null, 162611757680660L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The exception is never thrown; it only captures the current call stack, which
        // Log.getStackTraceString turns into text.
        RuntimeException e = new RuntimeException("KGLog_StackTrace");
        writeLog(tag, message + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Every message lands in the fee log file. When logging is active it is also echoed under the
     * "KGIxveZo-" prefix.
     */
    private static void writeLog(String tag, String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(tag, message, null, 162628937550352L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logSplit("KGIxveZo-" + tag, message);
        }
        // Goes to the file whether or not the echo above ran.
        IxveZoHolder.getInstance().write(tag, message);
    }

    /**
     * Holder idiom, so the writer and its file setup exist only after the first write.
     */
    private static class IxveZoHolder {
        private static final IxveZoFile instance = new IxveZoFile();

        static IxveZoFile getInstance() {
            return instance;
        }
    }

    /**
     * 写入 fee 日志文件
     */
    private static class IxveZoFile {
        private final AppUtil.LogEngineWriter logger;
        /**
         * DIR ends in a slash, so file names can be appended directly.
         */
        private static final String DIR = GlobalEnv.LOG_DIR + "fee/";
        private static final String FILE_PATH = DIR + "fee_log.log";

        static String getDir() {
            return DIR;
        }

        private IxveZoFile() {
            // All writes go through this one writer, named fee_log.log inside DIR.
            logger = AppUtil.createLogger("fee_log.log", DIR);
        }

        void write(String tag, String message) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy2Arg(tag, message, this, 162573102974483L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Messages are written at debug level under the given tag.
            logger.debug(tag, message);
        }
    }

    /**
     * 把 ixvezo 日志文件复制到指定目录
     */
    public static void copyLogsTo(String targetDir) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(targetDir, null, 162624642582551L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null listing copies nothing.
        File[] files = FileUtil.listFiles(IxveZoFile.getDir());
        if (files != null) {
            for (File f : files) {
                // The target path is plain concatenation, so targetDir must end with a separator;
                // for example, "out/" and "fee_log.log" give "out/fee_log.log".
                FileUtil.copyFile(f.getAbsolutePath(), targetDir + f.getName());
            }
        }
    }

    public static void copyLogsToDefault() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 162620347615254L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Exports to the app's default log export directory.
        copyLogsTo(GlobalEnv.LOG_EXPORT_DIR);
    }
}
