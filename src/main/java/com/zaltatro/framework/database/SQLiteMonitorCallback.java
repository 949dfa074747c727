/*
 * Receives database lifecycle and per-statement timing callbacks and feeds three monitors from
 * them. Slow statements on the main thread go to a lazily started BlockEventReporter. Every
 * statement's duration may go to SQLMonitor statistics and to sampled trace reports. Statements
 * also go to a lazily started SqlLoopDetector. Sampling rates and the slow threshold are read
 * once, in the static initializer, from ConfigManager2, and the rates are multiplied by 10 in
 * release builds. onDatabaseClose stops and drops both workers, so the next finished statement
 * creates fresh ones.
 */
package com.zaltatro.framework.database;

import android.os.SystemClock;
import android.util.Log;

import app.AppState;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseCallback;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import config3.ConfigManager2;

import java.security.SecureRandom;
import java.util.Locale;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class SQLiteMonitorCallback implements SQLiteDatabaseCallback {
    private static final SecureRandom random = new SecureRandom();
    /**
     * Main-thread duration limit from sqlMainMonitorDelay (default 10), compared against endTime
     * minus mTime in the caller's units.
     */
    private static final float slowThreshold;
    private final boolean enabled;
    private ThreadTagResolver threadTagResolver;
    private BlockEventReporter blockReporter;
    private SqlLoopDetector loopDetector;
    public static SecureRandom sharedRandom;
    /**
     * Decided once per class load, so a process either records every statement in SQLMonitor or
     * none.
     */
    private static boolean pickedForStatistic;
    private static float normalSampleRate;
    private static float exceptionSampleRate;

    private long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /**
     * Uses the same units as endTime minus mTime: a duration of 999 is not slow, 1000 is.
     */
    static boolean isSlow(long duration) {
        return duration >= 1000;
    }

    public static SQLiteMonitorCallback createDefault() {
        return new SQLiteMonitorCallback(true);
    }

    public static SQLiteMonitorCallback create(boolean enabled) {
        return new SQLiteMonitorCallback(enabled);
    }

    /**
     * Skips null path or SQL, encodes '=' as %3D, cuts the path to its first 100 characters,
     * shortens the SQL with Utils.truncateForLog, and traces metException as "1" or "0".
     */
    private void reportSql(String dbPath, String sql, long mTime, long duration, boolean metException) {
        if (dbPath == null || sql == null) {
            return;
        }
        String replace = sql.replace("=", "%3D");
        if (dbPath.length() > 100) {
            dbPath = dbPath.substring(0, 100);
        }
        sql = Utils.truncateForLog(replace);
        BackgroundServiceUtil.trace(new FunctionTask(AppState.getContext(), FunctionPart1.sqlExecReport).setSvar1(dbPath).setSvar2(sql).setIvar1(String.valueOf(mTime)).setIvarr2(String.valueOf(duration)).setIvar3(metException ? "1" : "0"));
        KGLog.logDebugWithPrefix("SQLMonitor", String.format(Locale.getDefault(), "关注的数据库上报, dbPath: %s, startTime: %d, duration: %d, metException: %b, sql: %s", dbPath, Long.valueOf(mTime), Long.valueOf(duration), Boolean.valueOf(metException), sql));
    }

    @Override
    public void onBeforeOpenDatabase(String path) {
        KGLog.logDebugWithPrefix("SQLMonitor", "onBeforeOpenDatabase: " + path);
    }

    @Override
    public void onDatabaseClose(SQLiteDatabase dbInstance) {
        // Both workers are stopped and nulled so that a later statement on this callback starts
        // new ones.
        KGLog.logDebugWithPrefix("SQLMonitor", "onDatabaseClose");
        if (this.blockReporter != null) {
            this.blockReporter.stop();
            this.blockReporter = null;
        }
        if (loopDetector != null) {
            loopDetector.stop();
            loopDetector = null;
        }
    }

    @Override
    public void onSQLiteExecuteFinished(String dbPath, String sql, long mTime, long endTime, boolean metException) {
        // The main-thread block check runs only if the uploadMainSqlV2 switch is on or logging is
        // active.
        if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.uploadMainSqlV2, false) || KGLog.loggingActive) {
            KGLog.isDebugEnabled();
            if (ThreadUtils2.isMainThread()) {

                long duration = endTime - mTime;
                // A negative span, from an end time earlier than the start, is clamped to 0 before
                // it is compared.
                long duration2 = Math.max(0, duration);
                Log.d("lzq-sqlmonitor", "onSQLiteExecuteFinished2() called with:  sql = [" + sql + "], mTime:" + duration + "\n" + (KGLog.flagBit4 ? KGLog.getCallerStackTrace() : ""));

                if (duration2 >= slowThreshold) {
                    // Created on first need and started before enqueue, because enqueue drops
                    // events while the reporter is not running.
                    if (blockReporter == null) {
                        blockReporter = new BlockEventReporter();
                        blockReporter.start();
                    }
                    String threadStack = this.threadTagResolver.resolve(Thread.currentThread());
                    //是否前台查数据库
                    boolean isFore = AppState.isForeProcess() && KGSystemUtil.isForegroundOnForeProcess();
                    // The hash of the resolved thread tag is the dedupe key, so an identical tag
                    // is reported once per reporter instance.
                    blockReporter.enqueue(threadStack.hashCode(), String.format("[%s][%d]%s", isFore ? "主线程查数据库" : "主线程查数据库-后台", duration2, threadStack));
                    Log.d("lzq-sqlmonitor", "guessCount block fore: " + AppState.isForeProcess());
                }
            }

        }
        long elapsed = endTime - mTime;
        if (pickedForStatistic) {
            SQLMonitor.getInstance().record(elapsed, metException);
        }
        if (this.enabled) {
            // Failed or slow statements use exceptionSampleRate and the rest use normalSampleRate.
            // For example, a config rate of 0.005 becomes 0.05 in release, which reports about 5%
            // of them.
            if (metException || isSlow(elapsed)) {
                if (random.nextFloat() < exceptionSampleRate) {
                    reportSql(dbPath, sql, mTime, elapsed, true);
                }
            } else if (random.nextFloat() < normalSampleRate) {
                reportSql(dbPath, sql, mTime, elapsed, false);
            }
        }
        // 查询sql开关
        if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.realtimeSqlLoopDetector, false) || KGLog.loggingActive) {

            // Once an existing detector's worker has found this device unsampled, return before
            // doing any work; a new detector reports unsampled until its worker decides.
            if (loopDetector != null) {
                if (!loopDetector.isSampled()) {
                    return;
                }
            }

            long elapsedNanos = elapsedNanos();
            if (loopDetector == null) {
                loopDetector = new SqlLoopDetector();
                loopDetector.start();
            }
            loopDetector.enqueue(sql, threadTagResolver.resolve(Thread.currentThread()));
            // Logs, in nanoseconds, how long the hand-off to the detector took.
            Log.d("lzq-loop", "SQLiteMonitorLoopDetector post wast=" + (elapsedNanos() - elapsedNanos));
        }
    }

    public SQLiteMonitorCallback(boolean enabled) {
        this.threadTagResolver = new ThreadTagResolver();
        this.enabled = enabled;
    }

    static {
        sharedRandom = new SecureRandom();
        boolean isRelease = SystemUtils.isRelease();
        float pickupRate = ConfigManager2.getInstance().getFloat(CommonConfigKeys.sqlExecPerformance);
        // For example, a configured 0.02 becomes 0.2 in a release build, so about one process in
        // five is picked.
        pickupRate = pickupRate * (isRelease ? 10 : 1);
        pickedForStatistic = random.nextFloat() < pickupRate;
        normalSampleRate = ConfigManager2.getInstance().getFloat(CommonConfigKeys.sqlExecNormal);
        normalSampleRate *= (isRelease ? 10 : 1);
        exceptionSampleRate = ConfigManager2.getInstance().getFloat(CommonConfigKeys.sqlExecException);
        exceptionSampleRate *= (isRelease ? 10 : 1);
        slowThreshold = ConfigManager2.getInstance().getInt(CommonConfigKeys.sqlMainMonitorDelay, 10);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("SQLMonitor", String.format("isPickupForStatistic: %b", pickedForStatistic));
            KGLog.logDebugWithPrefix("SQLMonitor", String.format(Locale.getDefault(), "sample rate normal: %f, sample rate exception: %f", normalSampleRate, exceptionSampleRate));
        }
    }
}
