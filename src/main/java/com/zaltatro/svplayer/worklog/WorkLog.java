/*
 * Formats per-request video cache events into slash-separated log lines and forwards them,
 * prefixed with the user agent, to a single IWorkLog set through registerLogger. The logger lives
 * in a static field that every call shares, so entries written before registration, or while the
 * network is unavailable, are dropped rather than queued. Each public method, and writeEntry,
 * first offers the call to SwordProxy and returns at once when the proxy reports the call as
 * supported.
 */
package com.zaltatro.svplayer.worklog;

import android.text.TextUtils;

import com.zaltatro.svplayer.statistics.UserAgentConfig;
import com.zaltatro.svplayer.utils.NetWorkUtils;
import com.zaltatro.svplayer.videocache.RequestCountCheck;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class WorkLog {

    private static final String TAG = "WorkLog";
    /**
     * Set only by registerLogger; while it is null, every e and i call produces no output.
     */
    private static IWorkLog mLogger;
    public static final String SEPARATOR = File.separator;
    public static final String SEPARATOR_KEY_VALUE = ":";
    public static final String LABLE_HEARD = "HEA";
    // 打开连接
    public static final String OPCODE_OPEN = "OPN";
    // 获取数据
    public static final String OPCODE_FETCH = "FET";
    // 超出范围
    public static final String OPCODE_OUT_OF_RANGE = "OOR";
    // 超出次数
    public static final String OPCODE_OUT_OF_COUNT = "OOC";
    // socket 操作
    public static final String OPCODE_SOCKET = "SOK";

    public static boolean isDebug = true;

    /**
     * Returns the proxied boolean when SwordProxy handles the call, and false otherwise.
     */
    public static boolean isHangmu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 233272559151640L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Writes the entry only when the request count check allows logging for the given file id.
     */
    public static void e(String label, String id, long start, long length, String type, String opCode, String fileID) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy7Arg(label, id, start, length, type, opCode, fileID, null, 233276854118937L).isSupported) {
            return;
        }
        // RequestCountCheck decides this per fileID; entries for files it rejects never reach
        // writeEntry, so the count lookup and the string building are skipped for them.
        if (RequestCountCheck.getInstance().isShowWorkLog(fileID)) {
            writeEntry(label, id, start, length, type, opCode, fileID);
        }
    }

    private static void writeEntry(String label, String id, long start, long length, String type, String opCode, String fileID) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy7Arg(label, id, start, length, type, opCode, fileID, null, 233281149086234L).isSupported) {
            return;
        }
        // For id "r1", type "mp4", start 0, length 4096, request count 2, opCode OPCODE_FETCH and
        // fileID "f9", the result is r1/T:mp4/S:0/L:4096/C:2/FET/f9, since File.separator is "/"
        // on Android; a null or empty type or opCode drops that segment together with its
        // separator.
        StringBuilder builder = new StringBuilder();
        builder.append(id);
        builder.append(SEPARATOR);
        if (!TextUtils.isEmpty(type)) {
            builder.append("T" + ":" + type);
            builder.append(SEPARATOR);
        }
        builder.append("S" + ":");
        builder.append(start);
        builder.append(SEPARATOR);
        builder.append("L" + ":");
        builder.append(length);
        builder.append(SEPARATOR);
        builder.append("C" + ":");
        // The count is read when the line is built, so it reflects the requests recorded up to
        // this moment.
        builder.append(RequestCountCheck.getInstance().getRequestCount(fileID));
        builder.append(SEPARATOR);
        if (!TextUtils.isEmpty(opCode)) {
            builder.append(opCode);
            builder.append(SEPARATOR);
        }
        builder.append(fileID);
        String log = builder.toString();
        // The line is already built before this check, so the formatting work is still done when
        // the entry is then discarded.
        if (mLogger != null && NetWorkUtils.isNetWorkAvailable()) {
            mLogger.e(label, UserAgentConfig.getInstance().getUserAgent() + " " + log);
        }
    }

    public static void i(String label, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(label, msg, null, 233268264183839L).isSupported) {
            return;
        }
        if (mLogger != null && NetWorkUtils.isNetWorkAvailable()) {
            // Two spaces separate the user agent from the message here, unlike the single space in
            // writeEntry.
            mLogger.i(label, UserAgentConfig.getInstance().getUserAgent() + "  " + msg);
        }
    }

    public static void registerLogger(Object logger) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(logger, null, 233263969216542L).isSupported) {
            return;
        }
        // The cast throws ClassCastException for an object that is not an IWorkLog; passing null
        // turns logging off again.
        mLogger = (IWorkLog) logger;
    }
}
