/*
 * Appends tagged, timestamped lines to a monthly file, localFile plus yyyyMM plus .log, through
 * one lazily created shared instance. logInfo and logKeyValue echo to KGLog when enabled and call
 * scheduleLog, which wraps tag and message in an Instruction for a WorkScheduler. Its
 * handleInstruction adds time, process name, pid and thread id, then writeLine appends the line.
 * The state field gates both steps, and construction also starts a cleanup of old and uploaded log
 * files.
 */
package com.zaltatro.framework.setting.operator;

import android.text.TextUtils;
import android.util.Log;

import app.AppState;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SpHelper;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LMFileLog {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
    private final Date date = new Date();
    /**
     * Read once when the class loads; later changes to KGLog.loggingActive do not reach it.
     */
    public final static boolean LOG_ENABLED = KGLog.loggingActive;
    public static boolean DEBUG = false;
    private String fileName;
    private String dir;
    private File logFile;
    private String timeStamp;
    private FileOutputStream out;
    private FileChannel fcout;
    private byte[] src;
    /**
     * Value is 1 while the directory is being prepared and 2 once it is ready; scheduleLog and
     * writeLine do nothing unless it is 2.
     */
    private volatile int state = 0;
    private LogFileScheduler scheduler;


    @Retention(RetentionPolicy.SOURCE)
    public @interface LFType {
    }

    public LMFileLog(String dirOfFile, String namOfFile) {
        dir = dirOfFile;
        fileName = namOfFile;
        // If prepareDirectory returns false because dir or name is empty, state stays 1 and every
        // later log call is dropped.
        state = 1;
        scheduler = new LogFileScheduler("LMFileLog$logFile");
        boolean creat = prepareDirectory();
        DEBUG = SpHelper.getDefault().getBooleanWithDefault("FILELOG",false);
        Log.i("LMFileLoginit", "file " + dir + fileName + ", creatRet " + creat + ", LMFileLog.DEBUG: " + DEBUG);
        //启动时清理上个月之前的日志文件
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The cutoff is the previous month as a yyyyMM integer. A file in
                // GlobalEnv.LOCAL_LOG_DIR whose name, with localFile and .log stripped, parses to
                // a smaller number is deleted, so this month's and last month's files survive.
                calendar.add(Calendar.MONTH, -1);
                int y_m_1_date = Integer.parseInt(DateFormatUtil.format(calendar.getTime(), "yyyyMM"));

                File dir = new File(GlobalEnv.LOCAL_LOG_DIR);
                if (dir.exists()) {
                    File[] fileList = dir.listFiles();
                    if (fileList != null) {
                        for (File file : fileList) {
                            if (file.getName().contains("localFile")) {
                                String fName = file.getName();
                                logInfo("FileCheck", "filename: " + fName);
                                String substring = fName.replace("localFile", "");
                                String replace = substring.replace(".log", "");
                                int y_m_date = NumberParseUtil.parseInt(replace);
                                //文件名中的年月早于上个月就删除
                                if (y_m_date < y_m_1_date) {
                                    FileUtil.deleteFile(file);
                                    logInfo("FileCheck", "delete filename: " + fName + ", " + file.getAbsolutePath());
                                }
                            }
                        }
                    }
                }


                File uploadFileDir = new File(GlobalEnv.UPLOAD_LOG_DIR);

                if (uploadFileDir.exists()) {
                    File[] files = uploadFileDir.listFiles();
                    if (files != null) {
                        //上传目录中的日志文件全部删除
                        for (File file : files) {
                            // Every file whose name contains localFile in the upload directory is
                            // removed, whatever its month, so copies made by archiveLogFile go at
                            // the next construction.
                            if (file.getName().contains("localFile")) {
                                FileUtil.deleteFile(file);
                                logInfo("FileCheck", "delete filename: " + file.getName() + ", " + file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        });

    }

    private static class LogHolder {
        /**
         * Created on the first getInstance call, and the file name is fixed then; getLogFileName
         * and archiveLogFile use the date at the moment they run.
         */
        private static final LMFileLog INSTANCE = new LMFileLog(GlobalEnv.LOCAL_LOG_DIR, getLogFileName());

        static LMFileLog getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Logs the feedback info and copies the current log file into the upload directory.
     */
    public static void archiveLogFile() {
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag("wwhConfig", "YMMM:" + CommonSettingPrefs.getInstance().getFeedbackExtraInfo());
        }

        logKeyValue("key_ym", CommonSettingPrefs.getInstance().getFeedbackExtraInfo());

        String logFileName = getLogFileName();
        FileUtil.copyFile(GlobalEnv.LOCAL_LOG_DIR + logFileName, GlobalEnv.UPLOAD_LOG_DIR + logFileName);
    }

    private boolean prepareDirectory() {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            Log.e("LMFileLogcreat", "creat failed mDirOfFile: " + dir + "; mNameOfFile: " + fileName);
            return false;
        }
        PathFile folder = new PathFile(dir);

        // Whatever is at the path and is not a directory is deleted (the call is made even when
        // nothing exists there) so mkdirs can create the folder; state becomes 2 whether or not
        // mkdirs succeeds.
        if (!folder.isDirectory()) {
            FileUtil.deletePath(folder.getPath(), 0);
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        state = 2;
        return true;
    }

    private class LogFileScheduler extends WorkScheduler {
        LogFileScheduler(String tag) {
            super(tag);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            // obj is the two-element array built in scheduleLog: tag first, message second.
            String[] msg = (String[]) instruction.obj;
            updateTimeStamp();
            // Fields are tab-separated: time as yy/MM/dd HH:mm:ss, process name, pid, thread id,
            // tag, message.
            String text = timeStamp + "\t" + AppState.processName + "\t" + android.os.Process.myPid() + "\t" +
                    Thread.currentThread().getId() + "\t" + msg[0] + "\t" + msg[1];
            writeLine(text);
        }
    }

    public static String getLogFileName() {
        return "localFile" + DateFormatUtil.format(new Date(), "yyyyMM") + ".log";
    }

    public static LMFileLog getInstance() {
        return LMFileLog.LogHolder.getInstance();
    }

    public static void logInfo(String tagName, String msg) {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("LMFileLog", tagName + ", msg: " + msg);
        }
        getInstance().scheduleLog(tagName, msg);
    }

    public static void logKeyValue(String key, String msg) {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("LMFileLog", key + ", msg: " + msg);
        }
        getInstance().scheduleLog(key, msg);
    }

    /**
     * Reuses one Date and one SimpleDateFormat instance, and is called only from
     * handleInstruction.
     */
    private void updateTimeStamp() {
        date.setTime(System.currentTimeMillis());
        timeStamp = dateFormat.format(date);
    }

    private void writeLine(String text) {
        if (2 == state) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Any Throwable from opening or writing is logged through KGLog, and that line is
            // lost.
            try {
                text = text + '\n';
                // The file is reopened in append mode and closed for every line, so nothing stays
                // open between writes.
                logFile = new PathFile(dir + fileName);
                out = new FileOutputStream(logFile, true);
                fcout = out.getChannel();
                src = text.getBytes();
                ByteBuffer buffer = ByteBuffer.wrap(src);
                // put copies src over itself from position 0 and leaves position at the end. The
                // flip then sets limit to the byte count and position to 0, so write sends every
                // byte; without it nothing would be written.
                buffer.put(src);
                ((Buffer) buffer).flip();
                fcout.write(buffer);
                fcout.close();
                out.flush();
                out.close();
            } catch (Throwable e) {
                KGLog.logException(e);
            }
        }
    }

    public void scheduleLog(String tagName, String msg) {
        if (2 == state) {
            // Null or empty messages are dropped; a null tag is not checked and appears as "null"
            // in the line.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Instruction msgLog = Instruction.obtain();
            msgLog.what = 1;
            msgLog.obj = new String[]{tagName, msg};
            if (scheduler != null) {
                scheduler.sendInstruction(msgLog);
            }
        }

    }
}
