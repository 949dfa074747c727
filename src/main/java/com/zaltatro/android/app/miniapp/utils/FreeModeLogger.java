/*
 * Writes tagged free-mode log lines to a file under GlobalEnv.ROOT_PATH, and echoes them to KGLog
 * when logging is active. The three public entry points build the message, optionally adding a
 * stack trace, and pass it to writeLog. writeLog queues a tab-separated tag and message on a
 * single FreeModeLogWriter, which is created on first use. The writer's WorkScheduler appends each
 * line with a timestamp, then moves the file aside once it reaches 3 MB. Creating the writer also
 * starts a background sweep of old log files.
 */
package com.zaltatro.android.app.miniapp.utils;

import android.util.Log;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FreeModeLogger {
    public static void log(String tag, String msg) {
        // Runs the write only when the switches are null or the proxy does not claim the call.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(tag, msg, null, 21612275755023L).isSupported) {
            writeLog(tag, msg);
        }
    }

    public static void logWithStackTrace(String tag, String msg, Throwable e) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(tag, msg, e, null, 21625160657418L).isSupported) {
            // The message is followed by a newline and then the full stack trace text.
            writeLog(tag, msg + "\n" + Log.getStackTraceString(e));
        }
    }

    public static void logException(String tag, Throwable e) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(tag, e, null, 21620865690121L).isSupported) {
            writeLog(tag, Log.getStackTraceString(e));
        }
    }

    private static void writeLog(String tag, String msg) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(tag, msg, null, 21638045559309L).isSupported) {
            if (KGLog.loggingActive) {
                KGLog.logSplit("KGFreeModeLog-" + tag, msg);
            }
            LoggerHolder.getInstance().enqueueLog(tag, msg);
        }
    }

    /**
     * The JVM initialises this holder class on its first getInstance call, so exactly one writer
     * is created, without explicit locking.
     */
    private static class LoggerHolder {
        private static final FreeModeLogWriter INSTANCE = new FreeModeLogWriter();

        static FreeModeLogWriter getInstance() {
            return INSTANCE;
        }
    }

    private static class FreeModeLogWriter {
        /**
         * Three days is 259,200,000 ms, the age limit used by the sweep.
         */
        private static final long EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(3);
        private static final String LOG_DIR = GlobalEnv.ROOT_PATH + "freemode/";
        private static final String LOG_FILE = (LOG_DIR + "free_mode.log");
        /**
         * The format and the Date are shared mutable objects, and they are used only inside
         * handleInstruction.
         */
        private final SimpleDateFormat dateFormat;
        private final Date dt;
        private final LogWriteScheduler scheduler;

        private class LogWriteScheduler extends WorkScheduler {
            LogWriteScheduler() {
                super("KGFreeModeLog");
            }

            @Override
            public void handleInstruction(Instruction ins) {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(ins, this, 21796959351818L).isSupported) {
                    // Reuses one Date for every line instead of allocating a new one.
                    FreeModeLogWriter.this.dt.setTime(System.currentTimeMillis());
                    // Each line reads as "yy/MM/dd HH:mm:ss.SSS", a tab, the tag, a tab, the
                    // message, then a newline.
                    FileUtil.appendToFile(FreeModeLogWriter.LOG_FILE, FreeModeLogWriter.this.dateFormat.format(FreeModeLogWriter.this.dt) + "\t" + ins.obj + "\n");
                    // The size is checked after every append, so the file can pass 3 MB by at most
                    // one line before it is moved.
                    FreeModeLogWriter.this.rotateLogFile();
                }
            }
        }

        private FreeModeLogWriter() {
            this.dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS", Locale.CHINA);
            this.dt = new Date();
            this.scheduler = new LogWriteScheduler();
            // Since the writer is a singleton, the sweep is scheduled once, when the first log is
            // written.
            cleanExpiredFiles();
        }

        // Deletes log files other than the current one that are older than three days
        void cleanExpiredFiles() {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 21586505951241L).isSupported) {
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // listFiles returns null when the directory is missing or cannot be read;
                        // the loop is then skipped.
                        File[] files = new File(FreeModeLogWriter.LOG_DIR).listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // A file is deleted only if it is not the current log and its age
                                // is beyond three days. For example, a file modified four days ago
                                // is 345,600,000 ms old, which exceeds 259,200,000, so it goes.
                                // Math.abs also catches timestamps more than three days in the
                                // future.
                                if (!(file == null || FreeModeLogWriter.LOG_FILE.equals(file.getAbsolutePath()) || Math.abs(System.currentTimeMillis() - file.lastModified()) <= FreeModeLogWriter.EXPIRE_MILLIS)) {
                                    boolean delete = file.delete();
                                    if (KGLog.loggingActive) {
                                        KGLog.logDebugWithPrefix("KGFreeModeLog", "delete expire file \"" + file.getAbsolutePath() + "\" " + delete);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        // Moves the current log aside once it reaches 3 MB
        void rotateLogFile() {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 21590800918538L).isSupported) {
                long size = FileUtil.getFileSize(LOG_FILE);
                // The threshold is 3 × 1024 × 1024, and the test is inclusive, so a file of
                // exactly 3,145,728 bytes is rotated.
                if (size >= 3145728L) {
                    String newName = FileUtil.getUniqueFilePath(LOG_DIR, "free_mode.log", null);
                    FileUtil.rename(LOG_FILE, newName);
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("KGFreeModeLog", "file " + LOG_FILE + " too large(" + size + "), rename to: " + newName);
                    }
                }
            }
        }

        void enqueueLog(String tag, String msg) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(tag, msg, this, 21582210983944L).isSupported) {
                Instruction ins = Instruction.obtain();
                // The tag and message are joined by a tab into ins.obj, which handleInstruction
                // later reads back.
                ins.obj = tag + "\t" + msg;
                // Only queues the line; the timestamping, the file write and the rotation check
                // all happen in handleInstruction.
                this.scheduler.sendInstruction(ins);
            }
        }
    }
}
