/*
 * Loads the native logging libraries and opens a process-wide xlog appender once. Callers can then
 * create LogEngineWriter instances, and each opens its own xlog instance on first use. Writers
 * open only after init has set initialized, and until then they fall back to plain Log.d and
 * Log.i. Every opened handle is recorded in instanceIds so that flushAll can flush them all, while
 * closeAll closes the global appender.
 */
package app.xlog;

import android.os.Looper;

import app.AppState;

import com.zaltatro.common.constant.GlobalStorageManager;
import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import soloader.LibraryId;

public class AppUtil {

    /**
     * Set only after init completes without throwing; writers check it before opening.
     */
    public static volatile boolean initialized = false;
    /**
     * Copy-on-write, so flushAll can iterate while writers register new handles from other
     * threads.
     */
    private static List<Long> instanceIds = new CopyOnWriteArrayList<>();

    static List getInstanceIds() {
        return instanceIds;
    }

    static String getProcessTag() {
        return getProcessName();
    }


    public static void closeAll() {
        Log.appenderClose();
    }

    /**
     * While KGLog.loggingActive is set, a call from the main thread triggers
     * AssertUtils.failWithMessage; then every registered handle is flushed and null entries are
     * skipped.
     */
    public static void flushAll() {
        if (KGLog.loggingActive) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AssertUtils.failWithMessage("Do not call flush() on main thread.");
            }
        }
        Log.LogImp xlog = Log.getImpl();
        if (xlog != null) {
            for (Long id : instanceIds) {
                if (id == null) {
                    continue;
                }
                xlog.appenderFlush(id, true);
            }
        }
    }


    /**
     * Keeps the text after the last dot, so "app.service" yields "service"; any exception gives
     * "invalid".
     */
    private static String getProcessName() {
        try {
            String[] parts = AppState.getProcessName().split("\\.");
            if (parts.length > 0) {
                return parts[parts.length - 1];
            }
        } catch (Exception ignored) {
        }
        return "invalid";
    }

    /**
     * Does nothing once initialized. Failures while loading libraries or opening the appender are
     * caught and printed, which leaves initialized false so a later call retries.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        //stop any error cause app crash.
        try {
            ReLinker.a(AppState.getContext(), LibraryId.LIB_CPP_SHARED);
            ReLinker.a(AppState.getContext(), LibraryId.LIB_MARS_XLOG);

            String logDir = GlobalStorageManager.getExternalStoragePath() + String.format("/examplemusic/xlog/%s", AppUtil.getProcessName());
            String cacheLogDir = AppState.getContext().getFilesDir() + String.format("/xlog/%s", AppUtil.getProcessName());

            final Xlog instance = new Xlog();
            // Files are kept for 3 * 24 * 3600 = 259200 seconds, or three days, and capped at 5 *
            // 1024 * 1024 = 5242880 bytes, or 5 MB.
            instance.setMaxAliveTime(0, 3 * 24 * 3600);
            instance.setMaxFileSize(0,  5 * 1024 * 1024);
            Log.setLogImp(instance);
            Log.setConsoleLogOpen(true);
            Log.appenderOpen(1, 0, cacheLogDir, logDir, "kglog", 3);
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LogEngineWriter createLogger(String namePrefix, String logDir) {
        return new LogEngineWriter(namePrefix, logDir);
    }

    public static class LogEngineWriter {

        private final Xlog xlog = new Xlog();
        private final String namePrefix;
        private final String logDir;
        private volatile boolean opened = false;
        private long instanceHandle;

        LogEngineWriter(String namePrefix, String logDir) {
            this.namePrefix = namePrefix;
            this.logDir = logDir;
        }
        /**
         * Double-checked open: the volatile flag skips the lock once open, and the class-wide lock
         * lets only one writer at a time build its instance. It returns false until init has run,
         * so each call retries.
         */
        private boolean ensureOpened() {
            if (opened) {
                return true;
            }
            synchronized ( LogEngineWriter.class) {
                if (opened) {
                    return true;
                }
                if (!initialized) {
                    return false;
                }
                Xlog.XLogConfig config = new Xlog.XLogConfig();
                config.level = 0;
                config.mode = 0;
                config.logdir = logDir;
                // File names join the prefix with the last process-name segment, e.g.
                // "player_service" for prefix "player".
                config.nameprefix = this.namePrefix + "_" + getProcessTag();
                config.compressmode = 0;
                config.pubkey = "";
                config.cachedir = "";
                config.cachedays = 3;
                instanceHandle = xlog.newXlogInstance(config);
                xlog.setConsoleLogOpen(instanceHandle, false);
                xlog.setMaxAliveTime(instanceHandle, 3 * 24 * 3600);
                xlog.setMaxFileSize(instanceHandle,  5 * 1024 * 1024);
                // Registered so flushAll includes this instance.
                instanceIds.add(instanceHandle);
                opened = true;
                return true;
            }
        }

        public void debug(String tag, String message) {
            if (!ensureOpened()) {
                Log.d(tag, message);
                return;
            }
            // Writes at debug level with the process id, the calling thread id and the main thread
            // id.
            xlog.logD(instanceHandle, tag, "", "", 0,  android.os.Process.myPid(),  Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
        }

        public void info(String tag, String message) {
            if (!ensureOpened()) {
                Log.i(tag, message);
                return;
            }
            xlog.logI(instanceHandle, tag, "", "", 0,  android.os.Process.myPid(),  Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
        }
    }

}
