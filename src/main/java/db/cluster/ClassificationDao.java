/*
 * Reads version-2 rows from classification_table through the shared ClusterDBHelper: the newest
 * row for one mixId, the total row count, and per-class_label counts after a timestamp. Each
 * method holds ClusterDBHelper.sLock for its whole body, opens a readable database inside the lock
 * and closes it in finally. Query errors of type SQLException are passed to
 * ClusterLog.reportCrash, and the method then returns its default (null, 0 or an empty array)
 * instead of throwing.
 */
package db.cluster;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.AppState;
import cluster.ClusterLog;
import task.CollectTask;

import com.zaltatro.cluster.sustaincluster.database.ClusterDBHelper;

public class ClassificationDao {
    /**
     * Obtained once per DAO from the application context; every method opens and closes its own
     * database handle from it.
     */
    ClusterDBHelper dbHelper;

    public ClassificationDao() {
        dbHelper = ClusterDBHelper.getHelper(AppState.getContext());
    }

    /**
     * 获取某个歌曲最新一条分类更新记录
     * @param mixId 歌曲mixId
     * @return 最新一条记录，没有时为 null
     */
    public CollectTask getLatestRecord(long mixId) {
        // Holding sLock across open, query and close keeps these steps from interleaving with any
        // other code that takes the same lock.
        synchronized (ClusterDBHelper.sLock) {
            CollectTask record = null;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Filtering to version 2, ordering by ext_record_time descending and limiting to
                // "1" means at most the newest row is read; if two rows share that time, which one
                // wins is left to SQLite.
                cursor = db.query("classification_table",
                        null,
                        "mix_id = ? AND version = ?",
                        new String[]{String.valueOf(mixId), String.valueOf(2)},
                        null,
                        null,
                        "ext_record_time DESC",
                        "1"
                );
                if (cursor != null && cursor.moveToFirst()) {
                    // CollectTask setters are reused as carriers for columns (cluster_label to
                    // trackCount, week to pageIndex, hour to pageSize, interval_since_last to
                    // startTime), so callers must read them back with this same mapping.
                    record = new CollectTask();
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column;
                    // that is not an SQLException, so it leaves this method after finally has
                    // closed the cursor and database.
                    record.setTrackCount(cursor.getInt(cursor.getColumnIndexOrThrow("cluster_label")));
                    record.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("week")));
                    record.setPageSize(cursor.getInt(cursor.getColumnIndexOrThrow("hour")));
                    record.setStartTime(cursor.getInt(cursor.getColumnIndexOrThrow("interval_since_last")));
                    record.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("mix_id"))); // 用endTime存储mixId
                    record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("class_label"))); // 用status存储class_label
                    record.setToken(cursor.getString(cursor.getColumnIndexOrThrow("ext_play_source"))); // 用token存储play_source
                    record.setUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("ext_record_time")));
                }
            } catch (SQLException e) {
                ClusterLog.reportCrash(e);
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }

            // Null here means either no version-2 row for this mixId or a query that failed and
            // was reported.
            return record;
        }
    }

    /**
     * 获取表中所有记录的数量
     */
    public int countRecords() {
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            int count = 0;
            try {
                // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0
                // holds the count; on failure count stays 0.
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM classification_table WHERE version=2", null);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                    cursor.close();
                }
            } catch (SQLException e) {
                ClusterLog.reportCrash(e);
            } finally {
                db.close();
            }
            return count;
        }
    }

    /**
     * 查询 ext_record_time > since 的所有记录，按 class_label 分组计数
     */
    public SparseArray<Integer> countByClassLabel(long since) {
        synchronized (ClusterDBHelper.sLock) {
            SparseArray<Integer> map = new SparseArray<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // The comparison is strict: with since = 1000, a row at 1000 is excluded and a row
                // at 1001 is counted.
                String sql = "SELECT class_label, COUNT(*) FROM classification_table"
                        + " WHERE ext_record_time > " + since + " AND version = 2"
                        + " GROUP BY class_label";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int label = cursor.getInt(0);
                        int count = cursor.getInt(1);
                        // GROUP BY yields each label once, so put never overwrites; labels with no
                        // rows are simply absent, and SparseArray.get returns null for them rather
                        // than 0.
                        map.put(label, count);
                    }
                    cursor.close();
                }
            } catch (SQLException e) {
                ClusterLog.reportCrash(e);
            } finally {
                db.close();
            }
            return map;
        }
    }
}
