/*
 * Collects SQL execution statistics in one shared instance. record counts each query, slow queries
 * and exceptions, and adds up durations. Every 100 queries, report sends the four counters as a
 * trace task, logs them and starts a new batch from zero.
 */
package com.zaltatro.framework.database;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;

import app.AppState;

import java.util.Locale;

public class SQLMonitor {

    private int queryCount = 0; // 查询数量
    private int slowCount = 0; // 慢查询
    private int durationSum = 0; //执行总时长
    private int exceptionCount = 0; // 异常数量

    private static volatile SQLMonitor instance = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static SQLMonitor getInstance() {
        if (instance == null) {
            synchronized (SQLMonitor.class) {
                if (instance == null) {
                    instance = new SQLMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Called only from record while its lock is held, so the counters cannot change between
     * reporting and the reset below.
     */
    private void report() {
        BackgroundServiceUtil.trace(new FunctionTask(AppState.getContext(), FunctionPart1.SQL_MONITOR)
                .setIvar1(String.valueOf(queryCount))
                .setIvarr2(String.valueOf(slowCount))
                .setIvar3(String.valueOf(durationSum))
                .setIvar4(String.valueOf(exceptionCount)));
        KGLog.logDebugWithPrefix("SQLMonitor", String.format(
                Locale.getDefault(),
                "query_cnt: %d, slow_cnt: %d, duration_sum: %d, exception_cnt: %d",
                queryCount, slowCount, durationSum, exceptionCount));
        queryCount = 0;
        slowCount = 0;
        durationSum = 0;
        exceptionCount = 0;
    }

    synchronized void record(long durationMs, boolean hasException) {
        queryCount++;
        if (SQLiteMonitorCallback.isSlow(durationMs)) {
            slowCount++;
        }
        durationSum += durationMs;
        if (hasException) {
            exceptionCount++;
        }
        // Example: the 100th call reports queryCount 100 with that batch's other totals, then the
        // reset makes the 101st call start a new count at 1.
        if (queryCount >= 100) {
            report();
        }
    }
}
