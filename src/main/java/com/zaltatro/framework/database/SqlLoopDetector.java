/*
 * Detects the same SQL shape being executed over and over within a short time. Callers enqueue
 * statements; a single worker thread turns each into a fingerprint with literal values replaced by
 * '?', counts repeats inside a time window, and submits one BlockEvent per fingerprint once the
 * repeat threshold is reached. At start the worker reads the window, the count and a pick
 * percentage from JSON config and decides whether this device is sampled. If it is not, the worker
 * exits, and enqueue keeps dropping input because sampled stays false. pendingRecords is shared
 * between threads; records and reportedHashes are touched only by the worker.
 */
package com.zaltatro.framework.database;

import android.os.SystemClock;
import android.util.Log;

import app.monitor.block.BlockEvent;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import config3.ConfigManager2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class SqlLoopDetector implements Runnable {

    private static final String TAG = "lzq-loop";
    private boolean running = false;
    /**
     * Offered by enqueue and polled by the worker, each under lock.
     */
    private final Queue<SqlRecord> pendingRecords = new ArrayDeque();
    /**
     * One entry per distinct fingerprint; entries are added and never removed.
     */
    private final List<SqlFingerprint> records = new ArrayList<>();
    /**
     * Fingerprint hashes already reported; later occurrences are skipped before any counting.
     */
    private final Set<Integer> reportedHashes = new HashSet<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty;
    private final ExecutorService executor;
    /**
     * Compared against differences of SystemClock.elapsedRealtime, so it is in milliseconds; 60
     * until config is read, and 100 when the config lacks "range".
     */
    private int timeWindow;
    private int repeatThreshold;
    /**
     * false until run decides, so enqueue drops everything until the worker has read its config.
     */
    private boolean sampled;

    /**
     * Equality compares only the fingerprint's hashCode, which is how records.indexOf finds an
     * earlier entry for the same shape.
     */
    private static class SqlFingerprint {
        private int count;
        private final int hash;
        private long lastTime;
        private final String sql;

        public SqlFingerprint(String raw, long time) {
            this.sql = raw;
            this.lastTime = time;
            // 0 means one sighting so far in the current window.
            this.count = 0;
            this.hash = raw.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return this.hash == ((SqlFingerprint) obj).hash;
        }
    }

    private static class SqlRecord {
        private final String rawSql;
        private final String sql;
        private final long time;

        public SqlRecord(String sql, String rawSql, long time) {
            this.sql = sql;
            this.rawSql = rawSql;
            this.time = time;
        }
    }

    public SqlLoopDetector() {
        this.executor = Executors.newFixedThreadPool(1);
        this.timeWindow = 60;
        this.repeatThreshold = 10;
        this.sampled = false;
        this.notEmpty = this.lock.newCondition();
    }

    /**
     * Lowercases the statement, copies each comparison operator, and replaces the value after it
     * with '?'. A value ends at a space or comma once at least one character has been skipped, or
     * at the end of the string. For example, "SELECT * FROM t WHERE id = 5 AND name='x'" becomes
     * "select * from t where id = ? and name=?".
     */
    private String fingerprint(String raw) {
        String lowercase = raw.toLowerCase();
        StringBuilder sb = new StringBuilder();
        boolean inValue = false;
        int skipped = 0;
        for (int i = 0; i < lowercase.length(); i++) {
            char charAt = lowercase.charAt(i);
            if (isOperator(charAt) && !inValue) {
                sb.append(charAt);
                inValue = true;
                skipped = 0;
            } else if (!inValue) {
                sb.append(charAt);
            } else if (isSeparator(charAt)) {
                if (skipped > 0) {
                    sb.append('?');
                    inValue = false;
                }
                sb.append(charAt);
            } else {
                skipped++;
            }
        }
        if (inValue) {
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Derived from the device UUID's hash, so a given device always falls into the same bucket,
     * normally 0 to 99.
     */
    private int sampleBucket() {
        return Math.abs(CommonSettingPrefs.getInstance().getDeviceUuid().hashCode()) % 100;
    }

    public boolean isSampled() {
        return this.sampled;
    }

    private boolean isOperator(char c) {
        return c == '=' || c == '>' || c == '<';
    }

    private boolean isSeparator(char c) {
        return c == ' ' || c == ',';
    }

    /**
     * Statements starting with "create " are excluded from loop detection.
     */
    private boolean isNotCreate(String sql) {
        return !sql.toLowerCase().startsWith("create ");
    }

    private void reportLoop(int hash, String finger, String rawSql) {
        BlockEvent blockEvent = new BlockEvent(hash, String.format("[数据库循环查询][%s]%s", finger, rawSql));
        DataCollector.getForeCollector().submitEvent(blockEvent);
        Log.i(TAG, "Real Send SQL-Loop event[hash=" + blockEvent.hash + " sql=" + finger + "]");
        if (KGLog.isDebugEnabled()) {
            Log.i(TAG, "Real Send SQL-Loop event\n" + rawSql);
        }
    }

    /**
     * Drops input when not running, not (or not yet) sampled, or when it is a create statement;
     * the timestamp is taken here, on the caller's thread.
     */
    public void enqueue(String finger, String rawSql) {
        if (!this.running) {
            return;
        }
        //如果没有被抽圈出采样，则不进行处理
        if (!this.sampled) {
            return;
        }
        if (!isNotCreate(finger)) {
            return;
        }
        this.lock.lock();
        try {
            this.pendingRecords.offer(new SqlRecord(finger, rawSql, SystemClock.elapsedRealtime()));
            this.notEmpty.signal();
        } finally {
            this.lock.unlock();
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "数据添加成功");
        }
    }

    public void start() {
        this.running = true;
        this.executor.submit(this);
    }

    public void stop() {
        this.running = false;
        this.executor.shutdown();

    }

    @Override
    public void run() {
        // Expects JSON with "range", "count" and "pick". If parsing fails, the constructor values
        // (60 and 10) stay in place and pick stays 10.
        String config = ConfigManager2.getInstance().getString(CommonConfigKeys.sqlLoopDetector);

        int sqlLoopPick = 10;

        try {
            JSONObject jsonObject = new JSONObject(config);
            this.timeWindow = jsonObject.optInt("range", 100);
            this.repeatThreshold = jsonObject.optInt("count", 10);
            sqlLoopPick = jsonObject.optInt("pick", 10);
        } catch (Exception e) {
            Log.e(TAG, "读取配置失败", e);
        }

        boolean isPickMeet = true;
        //如果拿到的值小于100，说明不需要全部添加，如果采样值大于设定的值，则不添加
        if (KGLog.isDebugEnabled() || sqlLoopPick >= 100 || sampleBucket() < sqlLoopPick) {
            isPickMeet = true;
        } else {
            isPickMeet = false;
        }

        this.sampled = isPickMeet;

        if (!sampled){
            Log.d(TAG,"SQLite LoopDetector 没有被抽中采样");
            // Clearing running skips the loop entirely, so the queue is cleared and the thread
            // ends.
            this.running = false;
        }


        while (this.running) {
            // Blocks while the queue is empty; a wake-up that finds nothing polls null and starts
            // the next pass.
            if (this.pendingRecords.isEmpty()) {
                try {
                    this.lock.lock();
                    try {
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "线程等待");
                        }
                        this.notEmpty.await();
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "唤醒成功");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "wait线程失败", e);
                        e.printStackTrace();
                    }
                } finally {
                    this.lock.unlock();
                }
            }

            SqlRecord poll;
            this.lock.lock();
            try {
                poll = this.pendingRecords.poll();
            } finally {
                this.lock.unlock();
            }

            if (poll == null) {
                continue;
            }

            String sql = poll.sql;
            long time = poll.time;

            String finger = fingerprint(sql);
            boolean isDebugSql = KGLog.isDebugEnabled() && finger.equals("select * from lyriclist where lyric_id =? and lyric_special_id =?");
            // Built with time 0 only as a lookup key; its timestamp is set if it gets stored.
            SqlFingerprint sqlFingerprint = new SqlFingerprint(finger, 0);
            if (this.reportedHashes.contains(sqlFingerprint.hash)) {
                continue;
            }
            int indexOf = this.records.indexOf(sqlFingerprint);
            if (isDebugSql) {
                Log.d("lzq-test", "find same sql index=" + indexOf);
            }
            // A first sighting is stored with its timestamp and count 0.
            if (indexOf < 0 || indexOf >= this.records.size()) {
                if (isDebugSql) {
                    Log.d("lzq-test", "首次添加样例sql");
                }
                sqlFingerprint.lastTime = time;
                Log.i(TAG, "添加SQL语句 raw=[" + sql + "]");
                Log.i(TAG, "finger=[" + finger + "]");
                this.records.add(sqlFingerprint);
            } else {
                SqlFingerprint sqlFingerprint2 = this.records.get(indexOf);
                long lastTime = sqlFingerprint2.lastTime;
                int count = sqlFingerprint2.count;
                int i;
                // lastTime moves only when the count resets, so the window is measured from the
                // first occurrence of the current run. With range 100 and count 10, nine repeats
                // within 100 ms of the first bring i to 9, which meets 10 - 1 and reports on the
                // tenth occurrence; a repeat at 150 ms resets to 0.
                if (Math.abs(time - lastTime) <= ((long) this.timeWindow)) {
                    i = count + 1;
                    if (isDebugSql) {
                        Log.d("lzq-test", "两次出现时间区间内计数+1 count=" + i);
                    }
                } else {
                    if (isDebugSql) {
                        Log.d("lzq-test", "超出时间区域，重置");
                    }
                    i = 0;
                }
                if (i >= this.repeatThreshold - 1) {
                    if (isDebugSql) {
                        Log.d("lzq-test", "达到发送阈值，发送埋点");
                    }
                    // The hash joins reportedHashes, so this fingerprint is skipped from now on.
                    reportLoop(sqlFingerprint2.hash, finger, poll.rawSql);
                    this.reportedHashes.add(sqlFingerprint2.hash);
                } else {
                    if (i == 0) {
                        sqlFingerprint2.lastTime = time;
                    }
                    sqlFingerprint2.count = i;
                    if (isDebugSql) {
                        Log.d("lzq-test", "没达到发送阈值，重置后" + (i == 0 ? ",更新时间" : "仅更新数目"));
                    }
                }
            }
            // Stops after the current record once stop has cleared running.
            if (!this.running) {
                break;
            }
        }
        // Records still waiting when the worker ends are discarded.
        this.pendingRecords.clear();
    }

}
