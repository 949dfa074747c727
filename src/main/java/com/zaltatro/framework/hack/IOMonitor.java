/*
 * Tracks, per thread, how long file open, read and write calls take, and sends a trace event for a
 * record once one call or the accumulated time passes a threshold. checkSwitchConfig must run
 * first, because it sets openMonitor and both nanosecond thresholds, and isNeedMoitor gates the
 * callers on openMonitor. Each thread keeps three records: its last open, its current read run and
 * its current write run. Consecutive reads or writes on the same FileDescriptor object merge into
 * one IOData. A new descriptor flushes the previous record through trySendBI, and a read or write
 * after an open of that descriptor inherits the open's duration and path.
 */
package com.zaltatro.framework.hack;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import app.AppState;
import config3.ConfigManager2;
import statistics.EasyTraceReporter;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

public class IOMonitor {
    private static final String TAG = "IOMonitor";
    private static volatile boolean openMonitor = false;
    /**
     * Both thresholds are in nanoseconds. checkSwitchConfig replaces them only on its successful
     * path, so these defaults hold until monitoring is first enabled.
     */
    private static volatile Long SingleConsumeThreshold = 100000000L; // 100ms
    private static volatile Long TotalConsumeThreshold = 1000000000L; // 1s
    private static final boolean isEnableBI = true;

    /**
     * Because each thread owns its own records, no locking is needed. The open slot keeps the last
     * successful open so that later reads or writes on the same descriptor can pick up its path
     * and open time.
     */
    private static final ThreadLocal<IOData> localReadData = new ThreadLocal();
    private static final ThreadLocal<IOData> localWriteData = new ThreadLocal();
    private static final ThreadLocal<IOData> localOpenData = new ThreadLocal();

    static Long getSingleConsumeThreshold() {
        return SingleConsumeThreshold;
    }

    static Long getTotalConsumeThreshold() {
        return TotalConsumeThreshold;
    }

    /**
     * Runs on close and flushes the read record if there is one, otherwise the write record; when
     * both exist only the read one is tried. The closed descriptor is not compared with the
     * records, and records stay in their slots, with hasSendBI preventing a second report.
     */
    private static void checkSendBI() {
        IOData readData = localReadData.get();
        IOData writeData = localWriteData.get();

        if (readData != null) {
            IOData.trySendBI(readData);
        } else if (writeData != null) {
            IOData.trySendBI(writeData);
        }
    }

    /**
     * Captures the stack at most once per record, and only after the record already exceeds a
     * threshold, so fast IO never pays for getStackTrace. It keeps frames 10 to 39, skipping the
     * ten innermost. With 50 frames it keeps 30 frames (10..39); with 8 frames it keeps all of
     * them (0..7).
     */
    private static void checkStack(IOData data) {
        if (data == null) return;

        if (IOData.needsSendBI(data) && data.stack == null) {
            StackTraceElement[] stackArr = Thread.currentThread().getStackTrace();
            String stackStr = "stack:";
            int startIndex = stackArr.length > 10 ? 10 : 0;
            int endIndex = stackArr.length < 40 ? stackArr.length : 40;
            for (int ix = startIndex; ix < endIndex; ix++) {
                stackStr += String.valueOf(stackArr[ix]) + "\n";
            }

            data.stack = stackStr;
        }
    }


    /**
     * Parses a "percent,singleMs,totalSec" config and samples devices by the last two characters
     * of the id from getMid. For example, "50,200,5" with an id ending in "37" enables monitoring,
     * because 37 is at most 50, and sets the thresholds to 200 ms and 5 s. Every early return
     * turns monitoring off and leaves the earlier thresholds unchanged.
     */
    public static void checkSwitchConfig() {
        if (!SystemUtils.canOpenIOMonitor()) {
            openMonitor = false;
            return;
        }

        String value = ConfigManager2.getInstance().getConfig(KGConfigKeysBase.ioMonitorThreshold);
        if (TextUtils.isEmpty(value)) {
            // This fallback has percent 0, which is below 0.1, so an empty config always ends with
            // monitoring off.
            value = "0,1,1";
        }
        String[] array = value.split(",");
        if (array.length != 3) {
            openMonitor = false;
            return;
        }
        float percent = 0f;
        try {
            percent = Float.parseFloat(array[0]);
        } catch (Exception e) {
            Log.i(TAG, "checkSwitchConfig Float.parseFloat error.");
        }
        // An unparsable percent stays 0 and lands here as well.
        if (percent < 0.1) {
            openMonitor = false;
            return;
        }

        // Rounding means that percents from 0.1 to 0.49 become 0, so only ids ending in "00" pass
        // the check below.
        int intPercent = Math.round(percent);
        String hashCode = SystemUtils.getMid(AppState.getContext());
        if (TextUtils.isEmpty(hashCode) || hashCode.length() < 2) {
            openMonitor = false;
            return;
        }
        // If the last two characters are not a number, value2 stays 10, so those ids pass only
        // when the rounded percent is 10 or more.
        int value2 = 10;
        String hashedCodeSubString = hashCode.substring(hashCode.length() - 2);

        try {
            value2 = Integer.parseInt(hashedCodeSubString);
        } catch (Exception e) {
            Log.i(TAG, "checkSwitchConfig Integer.valueOf error.");
        }
        if (value2 > intPercent) {
            openMonitor = false;
            return;
        }

        Long ms = 100L;
        try {
            ms = Long.parseLong(array[1]);
        } catch (Exception e) {
            Log.i(TAG, "checkSwitchConfig Long.parseLong error.");
        }
        // Out-of-range values are clamped to the maximum rather than to the nearest bound. A value
        // of 1 becomes 10000 ms, which makes the single-call threshold 10,000,000,000 ns.
        if (ms < 2 || ms > 10000) {
            ms = 10000L;
        }
        // ms -> ns
        SingleConsumeThreshold = ms * 1000000L;

        ms = 1L;
        try {
            ms = Long.parseLong(array[2]);
        } catch (Exception e) {
            Log.i(TAG, "checkSwitchConfig Long.parseLong error.");
        }
        // As above, a value outside 1..1000 becomes the maximum of 1000 s, not the nearest bound.
        if (ms < 1 || ms > 1000L) {
            ms = 1000L;
        }
        // s -> ns
        TotalConsumeThreshold = ms * 1000000000L;

        openMonitor = true;
    }

    /**
     * An open goes to the open slot with zero open cost. A read or write first looks at the open
     * slot, and if it holds the same descriptor object (identity, not equals), the open's duration
     * and path are carried into the new record. Method names other than these six create nothing.
     */
    private static void createNewIOData(
            String methodName,
            @IntRange(to = Integer.MAX_VALUE) long startTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long endTimestamp,
            String fileName,
            FileDescriptor fd,
            @IntRange(to = Integer.MAX_VALUE) long length
    ) {
        if ("open".equals(methodName)) {
            innerCreateIOData(localOpenData, methodName, 0, startTimestamp, endTimestamp, fileName, fd, length);
        } else {
            IOData openIOData = localOpenData.get();
            long openConsume = 0;
            String filePath = fileName;
            if (openIOData != null && openIOData.fd != null && openIOData.filePath != null && openIOData.fd == fd) {
                openConsume = openIOData.lastMonitorTime - openIOData.startMonitorTime;
                filePath = openIOData.filePath;
            }
            if ("read".equals(methodName) || "pread".equals(methodName)) {
                innerCreateIOData(localReadData, methodName, openConsume, startTimestamp, endTimestamp, filePath, fd, length);
            } else if ("write".equals(methodName) || "pwrite".equals(methodName)) {
                innerCreateIOData(localWriteData, methodName, openConsume, startTimestamp, endTimestamp, filePath, fd, length);
            }
        }
    }

    /**
     * Replaces the slot's record. The old one is flushed first, and hasSendBI stops a second
     * report if it was already sent. A null fd just clears the slot. startMonitorTime is moved
     * back by openConsume: open 5 ms, read 100→130 ms gives start 95 ms, maxSingleConsume 30 ms
     * and totalConsume 35 ms.
     */
    private static void innerCreateIOData(
            ThreadLocal<IOData> threadLocal,
            String methodName,
            @IntRange(to = Integer.MAX_VALUE) long openConsume,
            @IntRange(to = Integer.MAX_VALUE) long startTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long endTimestamp,
            String fileName,
            FileDescriptor fd,
            @IntRange(to = Integer.MAX_VALUE) long length
    ) {
        IOData lastData = threadLocal.get();
        if (lastData != null) {
            IOData.trySendBI(lastData);
        }
        if (fd == null) {
            threadLocal.set(null);
            return;
        }

        long startMonitorTimestamp = startTimestamp - openConsume;
        long maxSingleConsume = endTimestamp - startTimestamp;
        long totalConsume = openConsume + maxSingleConsume;

        IOData data = new IOData();
        data.fd = fd;
        data.methodName = methodName;
        data.openConsume = openConsume;
        data.startMonitorTime = startMonitorTimestamp;
        data.lastMonitorTime = endTimestamp;
        data.totalLength = length;
        data.filePath = fileName;
        data.maxSingleConsume = maxSingleConsume;
        data.totalConsume = totalConsume;

        // The stack is taken before the send so that a record whose first call already breaks the
        // single-call threshold is reported immediately with its stack.
        checkStack(data);

        IOData.trySendBI(data);
        threadLocal.set(data);
    }

    /**
     * Returns false whenever monitoring is off; otherwise true only for these six names, so
     * OsProxy times nothing else.
     */
    public static boolean isNeedMoitor(String methodName) {
        if (!openMonitor) {
            return false;

        }
        return "read".equals(methodName) || "pread".equals(methodName) ||
                "write".equals(methodName)
                || "pwrite".equals(methodName)
                || "open".equals(methodName)
                || "close".equals(methodName);
    }

    /**
     * Merges one more call into the current run without sending anything; the report happens when
     * the run is later replaced or flushed on close. count is not raised on creation, so three
     * reads on one descriptor leave count at 2. methodName takes the latest name, for example
     * pread after read.
     */
    private static void justUpdateIOData(
            IOData data,
            String methodName,
            @IntRange(to = Integer.MAX_VALUE) long startTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long endTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long length
    ) {
        if (data == null) return;

        long consume = endTimestamp - startTimestamp;

        data.methodName = methodName;
        data.totalLength += length;
        data.lastMonitorTime = endTimestamp;
        data.count++;

        if (consume > data.maxSingleConsume) {
            data.maxSingleConsume = consume;
        }
        data.totalConsume += consume;

        checkStack(data);
    }

    /**
     * Called by OsProxy after each monitored call with nanoTime stamps; returnValue is null when
     * the call threw. For reads and writes, args[0] must be the descriptor and args[1] a
     * ByteBuffer or byte[]. Every exception is swallowed, so monitoring never changes the outcome
     * of the IO call.
     */
    public static void monitorIO(
            String methodName,
            @IntRange(to = Integer.MAX_VALUE) long startTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long endTimestamp,
            Object[] args,
            Object returnValue
    ) {
        try {
            if ("read".equals(methodName) || "pread".equals(methodName) ||
                    "write".equals(methodName) || "pwrite".equals(methodName)) {
                if (args == null || args.length <= 1) {
                    return;
                }
                FileDescriptor fd = null;
                ByteBuffer byteBuffer = null;
                long length = 0;
                byte[] bytes = null;

                if (args[0] instanceof FileDescriptor) {
                    fd = (FileDescriptor) args[0];
                }
                if (args[1] instanceof ByteBuffer) {
                    byteBuffer = (ByteBuffer) args[1];
                }
                if (fd == null || byteBuffer == null) {
                    if (args[1] instanceof byte[]) {
                        bytes = (byte[]) args[1];
                    }
                }
                if (fd != null && byteBuffer != null) {
                    // length is the buffer capacity or the array length, not the number of bytes
                    // actually transferred.
                    length = byteBuffer.capacity();
                } else if (fd != null && bytes != null) {
                    length = bytes.length;
                }
                if (fd != null) {
                    // fileName is passed as null, so a path reaches the record only from a
                    // matching open.
                    updateIOData(methodName, startTimestamp, endTimestamp, null, fd, length);
                }
                return;
            } else if ("close".equals(methodName)) {
                // close needs at least one argument, but the argument itself is not read.
                if (args == null || args.length <= 0) {
                    return;
                }
                checkSendBI();
            } else if ("open".equals(methodName)) {
                String fileName = null;
                FileDescriptor fd = null;

                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        fileName = (String) args[0];
                    }
                }
                // A failed open arrives with a null returnValue and is therefore not recorded.
                if (returnValue != null && returnValue instanceof FileDescriptor) {
                    fd = (FileDescriptor) returnValue;
                }
                if (fd != null && fileName != null) {
                    createNewIOData(methodName, startTimestamp, endTimestamp,
                            fileName, fd, 0L);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "monitorIO exception");
        }
    }

    /**
     * Reads only consult the read slot and writes only the write slot. An empty slot or a
     * different descriptor object starts a new record, which flushes the old one; the same
     * descriptor extends the current run.
     */
    private static void updateIOData(
            String methodName,
            @IntRange(to = Integer.MAX_VALUE) long startTimestamp,
            @IntRange(to = Integer.MAX_VALUE) long endTimestamp,
            String fileName,
            FileDescriptor fd,
            @IntRange(to = Integer.MAX_VALUE) long length
    ) {
        if (fd == null) {
            return;
        }
        IOData readData = null;
        IOData writeData = null;

        if ("read".equals(methodName) || "pread".equals(methodName)) {
            readData = localReadData.get();
        } else if ("write".equals(methodName) || "pwrite".equals(methodName)) {
            writeData = localWriteData.get();
        }
        IOData tmpData = null;
        if (readData == null && writeData == null) {
            tmpData = null;
        } else if (readData != null) {
            tmpData = readData;
        } else if (writeData != null) {
            tmpData = writeData;
        }
        if (tmpData == null) {
            createNewIOData(methodName, startTimestamp, endTimestamp, fileName, fd, length);
            return;
        }
        if (fd == tmpData.fd) {
            justUpdateIOData(tmpData, methodName, startTimestamp, endTimestamp, length);
        } else {
            createNewIOData(methodName, startTimestamp, endTimestamp, fileName, fd, length);
        }
    }

    /**
     * Times are in nanoseconds, and totalLength sums the buffer sizes passed in. hasSendBI limits
     * reporting to at most once per record.
     */
    public static class IOData {
        FileDescriptor fd;
        String methodName = "";
        long openConsume = 0;
        long startMonitorTime = 0;
        long totalLength = 0;
        long lastMonitorTime = 0;
        long maxSingleConsume = 0;
        long totalConsume = 0;
        Integer count = 0;
        String filePath;
        String stack;

        boolean hasSendBI;

        static boolean needsSendBI(IOData data) {
            return data.isNeedSendBI();
        }

        static void trySendBI(IOData data) {
            data.sendBI();
        }

        /**
         * dur spans from the back-dated start to the last call's end, plus openConsume again. tC
         * adds the open time and each call's own time, so time spent between calls counts only in
         * dur.
         */
        private String getSvar2() {
            long totalConsume = lastMonitorTime - startMonitorTime + openConsume;
            return "nm:" + methodName +
                    ", oC:" + openConsume +
                    ", dur:" + totalConsume +
                    ", tL:" + totalLength +
                    ", c:" + count +
                    ", mS:" + maxSingleConsume +
                    ", tC:" + this.totalConsume +
                    ", file:" + filePath;
        }
        /**
         * The comparisons are strict, so a value equal to a threshold does not trigger a report.
         */
        private boolean isNeedSendBI() {
            return maxSingleConsume > getSingleConsumeThreshold() ||
                    totalConsume > getTotalConsumeThreshold();
        }

        /**
         * The single-call breach is checked first: svar1 "1" marks it, and "2" marks a breach of
         * only the total. ivar1 is "1" on the main looper thread. If neither threshold is passed,
         * hasSendBI stays false, so a later flush of the same record can still report it.
         */
        private void sendBI() {
            if (hasSendBI) {
                return;
            }

            if (isEnableBI) {
                if (maxSingleConsume > getSingleConsumeThreshold()) {
                    hasSendBI = true;

                    String mainThreadStr = "0";
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        mainThreadStr = "1";
                    }
                    String svar2 = getSvar2();

                    EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.EVENT_127922).setSvar1("1")
                            .setSvar2(svar2)
                            .setSvar4(stack).setIvar1(mainThreadStr));
                } else if (totalConsume > getTotalConsumeThreshold()) {
                    hasSendBI = true;

                    String mainThreadStr = "0";
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        mainThreadStr = "1";
                    }
                    String svar2 = getSvar2();

                    EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.EVENT_127922).setSvar1("2")
                            .setSvar2(svar2)
                            .setSvar4(stack).setIvar1(mainThreadStr));
                }
            }
        }
    }
}
