/*
 * Groups timing reports of queries made on the main thread by the message found in the main
 * queue's mMessages field, and logs groups that ran long or often. queryCheck keys each report by
 * that message's hash and adds it to a five-entry LruCache. When an entry leaves the cache, by
 * eviction or through flushLruToLog, handleLruRemove runs on a background thread. If the group's
 * summed time exceeds 10 or it holds over 20 reports, it writes one line through the lazily built
 * TracerLogger and passes the same text to the registered callback. The callback field and cache
 * writes share the monitor on TAG.
 */
package com.zaltatro.framework.hack.trace;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;

import app.exception2.Reflect;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.datacollect.util.PathUtils;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 统计主线程上的query耗时，按所在消息聚合后写入日志
 */
public class MainThreadQueryTracer {
    final static String TAG = "MainThreadQueryTracer";
    /**
     * 是否开启主线程query跟踪
     */
    public static boolean sENABLE = SharedPreferencesForeProcess.isMainThreadSurvey();
    /**
     * Shared timestamp format for the start of each line built by writeLog.
     */
    private static final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private static OutPutCallBack sOutPutCallBack;

    /**
     * Owns the log file path and a WorkScheduler subclass; log posts each line as an instruction,
     * and the scheduler's handleInstruction does the actual file append.
     */
    private static class TracerLogger {
        private static final SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyyMMdd");
        private static final String FILE_DIR = GlobalEnv.resolvePath(GlobalEnv.BASE_PATH + "mainThreadQueryTracer/");
        /**
         * The date is formatted once, when TracerLogger is initialised, so every line of the
         * process goes to the single yyyyMMdd.log file named for that day.
         */
        private static final String FILE_NAME = LOG_FILE_FORMAT.format(new Date()) + ".log";
        private static final String FILE_PATH = FILE_DIR + FILE_NAME;

        static String getFilePath() {
            return FILE_PATH;
        }

        /**
         * Both this and fetchCurrentLogFile return the fixed FILE_PATH computed at class
         * initialisation.
         */
        static String getCurrentLogFile() {
            return fetchCurrentLogFile();
        }

        private static String fetchCurrentLogFile() {
            return FILE_PATH;
        }

        private final LogScheduler mLogScheduler = new LogScheduler();

        private class LogScheduler extends WorkScheduler {
            final static int MSG_WRITE_LOG = 10002;

            @Override
            public void handleInstruction(Instruction msg) {
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    case MSG_WRITE_LOG:
                        // Only String payloads are appended; any other object under MSG_WRITE_LOG
                        // is dropped without a write.
                        if (msg.obj instanceof String) {
                            if (KGLog.loggingActive)
                                KGLog.logWarning(TAG, "TracerLogger write log " + ((String) msg.obj));
                            FileUtil.appendToFile(getFilePath(), ((String) msg.obj));
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Wraps the line in a pooled Instruction tagged MSG_WRITE_LOG; the append happens when the
         * scheduler handles it, not inside this call.
         */
        void log(String log) {
            Instruction instruction = Instruction.obtain();
            instruction.obj = log;
            instruction.what = LogScheduler.MSG_WRITE_LOG;
            mLogScheduler.sendInstruction(instruction);
        }
    }

    public interface OutPutCallBack {
        void onOutPut(String output);
    }

    /**
     * Set under the TAG monitor, the same one handleLruRemove holds while reading and invoking the
     * callback.
     */
    public static void setOutPutCallBack(OutPutCallBack outPutCallBack) {
        synchronized (TAG) {
            sOutPutCallBack = outPutCallBack;
        }
    }

    /**
     * Builds one line as time, tab, msg, tab, log, newline, for example the time, then
     * "lruRemove", then the group summary.
     */
    private static void writeLog(String msg, String log) {
        String logTime = mSdf.format(new Date());
        TracerLogger logger = LOGGER_HOLDER.getLogger();
        logger.log(logTime + "\t" + msg + "\t" + log + "\n");

    }

    public static String fetchCurrentLogFile() {
        return TracerLogger.getCurrentLogFile();
    }

    /**
     * Mutable total kept inside the Pair because Pair fields are final; queryCheck adds each later
     * userTime into time in place.
     */
    private static class CountTime {
        long time;

        public CountTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "CountTime{" +
                    "time=" + time +
                    '}';
        }
    }

    private static class QueryTracerEntity {
        String stackTraceStr;
        String providerName;
        String methodName;
        long userTime;
        /**
         * Wall-clock milliseconds at construction; handleLruRemove subtracts the first report's
         * value from the last's to show how long the group spanned.
         */
        long happenTime;

        public QueryTracerEntity(String stackTraceStr, String providerName, String methodName, long userTime) {
            this.stackTraceStr = stackTraceStr;
            this.providerName = providerName;
            this.methodName = methodName;
            this.userTime = userTime;
            this.happenTime = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "QueryTracerEntity{" +
                    "providerName='" + providerName + '\'' +
                    ", methodName='" + methodName + '\'' +
                    ", userTime=" + userTime +
                    '}';
        }
    }

    /**
     * Holder class so the TracerLogger and its scheduler are created only on the first getLogger
     * call.
     */
    private static class LOGGER_HOLDER {
        private static final TracerLogger logger = new TracerLogger();

        static TracerLogger getLogger() {
            return logger;
        }
    }

    /**
     * key:MessageHash
     * value_1: in the same message CountTime
     * value_2: entity in the same message
     */
    static LruCache<Long, Pair<CountTime, ArrayList<QueryTracerEntity>>> sLruRecord = new LruCache<Long, Pair<CountTime, ArrayList<QueryTracerEntity>>>(5) {

        // LruCache calls this for each entry that leaves the cache, including each one cleared by
        // evictAll; the threshold check and file write are moved off the calling thread, which can
        // be the main thread inside queryCheck.
        @Override
        protected void entryRemoved(final boolean evicted, final Long key, final Pair<CountTime, ArrayList<QueryTracerEntity>> oldValue, final Pair<CountTime, ArrayList<QueryTracerEntity>> newValue) {
            ThreadPoolManager.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    KGLog.logInfoWithTag(TAG, "entryRemoved key " + key + " oldValue " + oldValue + " newValue " + newValue);
                    handleLruRemove(key, oldValue);
                }
            });
        }
    };

    /**
     * Empties the cache so every pending group goes through handleLruRemove now instead of waiting
     * to be pushed out by newer messages.
     */
    public static void flushLruToLog() {
        synchronized (TAG) {
            sLruRecord.evictAll();
        }
    }

    private static void handleLruRemove(Long key, Pair<CountTime, ArrayList<QueryTracerEntity>> oldValue) {
        // Each list is created holding one entity, so get(0) and the last index are in range.
        // Reports of 4, 5 and 3 give a time of 12, over 10, so that group is logged with only
        // three entries; 21 reports of 0 each pass on size alone.
        if (oldValue.first.time > 10 || oldValue.second.size() > 20) {
            // msgCountTime is the happenTime gap between the first and last report; start and end
            // carry those two reports' stack traces.
            String entryRemovedStr = "queryCheck providerName_sLruRecord msgHash " + key + " msgCountTime " + (oldValue.second.get(oldValue.second.size() - 1).happenTime - oldValue.second.get(0).happenTime) + " (<countTime>" + oldValue.first.time + "</countTime>) size " + oldValue.second.size()
                    + "\n tostr " + oldValue.second.get(0) + " \n start: " + oldValue.second.get(0).stackTraceStr + "\n end: " + oldValue.second.get(oldValue.second.size() - 1).stackTraceStr;
            writeLog("lruRemove", entryRemovedStr);
            synchronized (TAG) {
                if (sOutPutCallBack != null) {
                    sOutPutCallBack.onOutPut(entryRemovedStr);
                }
            }
        }
    }

    /**
     * 记录一次query耗时，主线程上的按当前消息聚合
     */
    public static void queryCheck(String providerName, long userTime, String name) {
        KGLog.logWarning(TAG, "queryCheck providerName invoke " + providerName + " name " + name);
        // Reports from any thread but the main one stop here, after only the first warning has
        // been logged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // A new Throwable captures the caller's stack so it can be hashed and logged.
        String stack = Log.getStackTraceString(new Throwable());
        long stackHash = PathUtils.hash(stack);
        Message currentMsg = null;
        try {
            // Reflection reads the main queue's mMessages field; if it throws, the message stays
            // null and this report is not grouped.
            currentMsg = (Message) Reflect.on(Looper.myQueue()).field("mMessages").get();
        } catch (Exception e) {
            KGLog.logCaughtException(e);
        }
        // The message's hashCode, widened to long, is the cache key; 0 stands for no message and
        // skips grouping for this report.
        long currentMsgHash = currentMsg != null ? currentMsg.hashCode() : 0;
        QueryTracerEntity queryTracerEntity = new QueryTracerEntity(stack, providerName, name, userTime);
        if (currentMsgHash != 0) {//没有当前消息，不记录
            // The first report for a key creates the Pair with one entity; later reports add to
            // its total and list in place.
            Pair<CountTime, ArrayList<QueryTracerEntity>> countTime = sLruRecord.get(currentMsgHash);
            if (countTime == null) {
                ArrayList<QueryTracerEntity> list = new ArrayList<>();
                list.add(queryTracerEntity);
                Pair<CountTime, ArrayList<QueryTracerEntity>> value = new Pair<CountTime, ArrayList<QueryTracerEntity>>(new CountTime(userTime), list);
                synchronized (TAG) {
                    sLruRecord.put(currentMsgHash, value);
                }
            } else {
                countTime.first.time += userTime;
                countTime.second.add(queryTracerEntity);
            }
        }
        // Both warnings are logged whether or not the report was grouped; the second also appends
        // the full stack.
        KGLog.logWarning(TAG, "queryCheck providerName_no_stack " + providerName + " name " + name + " stackHash " + stackHash
                + " useTime " + userTime + " " + "currentMsg_Hash " + currentMsgHash + " currentMsg " + currentMsg);
        KGLog.logWarning(TAG, "queryCheck providerName " + providerName + " name " + name + " stackHash " + stackHash
                + " useTime " + userTime + " " + "currentMsg_Hash " + currentMsgHash + " currentMsg " + currentMsg + "  " + stack);
    }
}
