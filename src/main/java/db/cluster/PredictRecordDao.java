/*
 * Aggregates m_predict_record_table rows whose model_feature_version is 2 and whose predict_time
 * is after a given timestamp: the number of distinct model_train_time values, and row counts
 * grouped by predict_label, by real_label, and by real_label where it equals predict_label. Every
 * method follows the same pattern of holding ClusterDBHelper.sLock, opening a readable database
 * and closing it in finally. For the same since, the correct count of a label never exceeds its
 * real count or its predicted count, because the correct rows are a subset of both groupings.
 */
package db.cluster;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.AppState;
import cluster.ClusterLog;

import com.zaltatro.cluster.sustaincluster.database.ClusterDBHelper;

public class PredictRecordDao {
    ClusterDBHelper dbHelper;

    public PredictRecordDao() {
        dbHelper = ClusterDBHelper.getHelper(AppState.getContext());
    }

    /**
     * Has no catch block, so unlike the other methods an SQLException propagates to the caller,
     * after finally has closed the database.
     */
    public int countDistinctTrainTimes(long since) {
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            int count = 0;
            try {
                // COUNT(DISTINCT ...) counts each training time once and skips NULLs: matching
                // rows with train times 10, 10 and 20 give 2.
                String sql = "select count(DISTINCT model_train_time) from m_predict_record_table"
                        + " where predict_time > " + since + " and model_feature_version = 2";

                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                    cursor.close();
                }
            } finally {
                db.close();
            }
            return count;
        }
    }

    /**
     * 查询 predict_time > since 的所有记录，按 predict_label 分组计数
     */
    public SparseArray<Integer> countPredictByLabel(long since) {
        synchronized (ClusterDBHelper.sLock) {
            SparseArray<Integer> map = new SparseArray<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // Keys are predicted labels; a label never predicted after since is absent rather
                // than mapped to 0.
                String sql = "SELECT predict_label, COUNT(*) FROM m_predict_record_table"
                        + " WHERE predict_time > " + since + " AND model_feature_version = 2"
                        + " GROUP BY predict_label";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int label = cursor.getInt(0);
                        int count = cursor.getInt(1);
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


    /**
     * 查询 predict_time > since 且 real_label = predict_label 的记录，按 real_label 分组计数
     */
    public SparseArray<Integer> countCorrectByLabel(long since) {
        synchronized (ClusterDBHelper.sLock) {
            SparseArray<Integer> map = new SparseArray<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // With matching (real, predict) pairs (1,1), (1,2) and (2,2), only the first and
                // third match, giving {1: 1, 2: 1}.
                String sql = "SELECT real_label, COUNT(*) FROM m_predict_record_table"
                        + " WHERE predict_time > " + since
                        + " AND model_feature_version = 2"
                        + " AND real_label = predict_label"
                        + " GROUP BY real_label";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int label = cursor.getInt(0);
                        int count = cursor.getInt(1);
                        // GROUP BY returns each label once, so put never overwrites an earlier
                        // count.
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


    /**
     * 查询 predict_time > since 的所有记录，按 real_label 分组计数
     */
    public SparseArray<Integer> countRealByLabel(long since) {
        synchronized (ClusterDBHelper.sLock) {
            SparseArray<Integer> map = new SparseArray<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // For the same pairs (1,1), (1,2) and (2,2) this gives {1: 2, 2: 1}, while
                // countPredictByLabel gives {1: 1, 2: 2}.
                String sql = "SELECT real_label, COUNT(*) FROM m_predict_record_table"
                        + " WHERE predict_time > " + since + " AND model_feature_version = 2"
                        + " GROUP BY real_label";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int label = cursor.getInt(0);
                        int count = cursor.getInt(1);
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
