/*
 * Stores and reads clustering records in the SQLite table cluster_table, one row per feature
 * vector tagged with a version and a label, where label -1 marks a row not yet clustered. Every
 * method takes the shared ClusterDBHelper.sLock, opens the database through the helper and closes
 * cursor and database in finally, so calls from different threads run one at a time. A typical
 * cycle inserts rows with saveCluster, reads the newest unlabeled rows with queryUnlabeledRecent,
 * writes their labels back by row id with updateClusters, and reads labeled rows grouped by label
 * with queryClustersByVersion.
 */
package app.cluster;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.IntRange;

import app.AppState;

import com.zaltatro.cluster.sustaincluster.bean.ClusterDataBean;
import com.zaltatro.cluster.sustaincluster.database.ClusterDBHelper;

import java.util.ArrayList;

public class ClusterDao {

    /**
     * Helper obtained once per DAO instance from the AppState context; every method asks it for a
     * database and closes that database before returning, so no connection stays open between
     * calls.
     */
    ClusterDBHelper dbHelper = ClusterDBHelper.getHelper(AppState.getContext());

    /**
     * 存储聚类结果
     *
     * @param clusterDataBean ClusterDataBean
     */
    public void saveCluster(ClusterDataBean clusterDataBean) {
        // Inserts one row inside a transaction; if any step throws, endTransaction runs without
        // setTransactionSuccessful and the insert is rolled back.
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                byte[] features = clusterDataBean.getFeatureBytes();
                long time = clusterDataBean.getTimestamp();
                int mixId = clusterDataBean.getMixId();
                int label = clusterDataBean.getLabel();
                // The local names do not match their getters, and what matters is the column
                // pairing: getClusterCount goes to from_entry, getPredictCount to cluster_count
                // and getRealLabel to predict_count; the read methods and updateClusters use the
                // same pairing, so each value comes back through the matching setter.
                int predictCount = clusterDataBean.getClusterCount();
                int clusterCount = clusterDataBean.getPredictCount();
                int realLabel = clusterDataBean.getRealLabel();
                int state = clusterDataBean.getState();
                values.put("normalization_data", features);
                values.put("time", time);
                // mixId is stored in the version column, which every query below filters on.
                values.put("version", mixId);
                values.put("label", label);
                values.put("from_entry", predictCount);
                values.put("cluster_count", clusterCount);
                values.put("predict_count", realLabel);
                values.put("cluster_type", state);
                values.put("int_ext1", clusterDataBean.getIntExt1());
                values.put("int_ext2", clusterDataBean.getIntExt2());
                values.put("str_ext1", clusterDataBean.getStrExt1());
                values.put("str_ext2", clusterDataBean.getStrExt2());
                db.insert("cluster_table", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 计算某版本归属聚类模型记录数
     *
     * @param version version
     * @return Count
     */
    public int countByVersion(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int version) {
        // Counts every row of the version, labeled or not; COUNT(*) always yields one row, so
        // moveToFirst succeeds and an empty version gives 0. This count minus countUnlabeled for
        // the same version gives the number of labeled rows.
        synchronized (ClusterDBHelper.sLock) {
            int count = 0;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = {"COUNT(*)"}; // 计算行数
            String selection = "version = ?";
            String[] selectionArgs = {String.valueOf(version)};
            Cursor cursor = null;
            try {
                cursor = db.query("cluster_table", projection, selection, selectionArgs, null, null, null);
                // 获取行数的结果
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return count;
        }
    }

    /**
     * 查询制定版本的数据
     *
     * @param version version
     * @return map(label,List<ClusterDataBean>
     */
    public SparseArray<ArrayList<ClusterDataBean>> queryClustersByVersion(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int version) {
        // Maps each label to the rows carrying it; a version with no labeled rows returns an empty
        // SparseArray, not null.
        SparseArray<ArrayList<ClusterDataBean>> array = new SparseArray<>();
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = {
                    "id",
                    "normalization_data",
                    "time",
                    "version",
                    "label",
                    "from_entry",
                    "cluster_count",
                    "predict_count",
                    "cluster_type",
                    "int_ext1",
                    "int_ext2",
                    "str_ext1",
                    "str_ext2",
            };
            // Rows with label -1 are left out, so -1 is never a key in the result.
            String selection = "label != -1 AND version = ?";
            String[] selectionArgs = {String.valueOf(version)};
            Cursor cursor = null;

            try {
                cursor = db.query("cluster_table", projection, selection, selectionArgs, null, null, null);
                while (cursor.moveToNext()) {
                    ClusterDataBean bean = new ClusterDataBean();
                    // The row id is kept in the bean's type field; updateClusters reads it back
                    // through getType to address the same row.
                    bean.setType(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setFeatureBytes(cursor.getBlob(cursor.getColumnIndex("normalization_data")));
                    bean.setTimestamp(cursor.getLong(cursor.getColumnIndex("time")));
                    bean.setMixId(cursor.getInt(cursor.getColumnIndex("version")));
                    bean.setLabel(cursor.getInt(cursor.getColumnIndex("label")));
                    // Column-to-setter pairing mirrors saveCluster: from_entry to clusterCount,
                    // cluster_count to predictCount, predict_count to realLabel.
                    bean.setClusterCount(cursor.getInt(cursor.getColumnIndex("from_entry")));
                    bean.setPredictCount(cursor.getInt(cursor.getColumnIndex("cluster_count")));
                    bean.setRealLabel(cursor.getInt(cursor.getColumnIndex("predict_count")));
                    bean.setState(cursor.getInt(cursor.getColumnIndex("cluster_type")));
                    bean.setIntExt1(cursor.getInt(cursor.getColumnIndex("int_ext1")));
                    bean.setIntExt2(cursor.getInt(cursor.getColumnIndex("int_ext2")));
                    bean.setStrExt1(cursor.getString(cursor.getColumnIndex("str_ext1")));
                    bean.setStrExt2(cursor.getString(cursor.getColumnIndex("str_ext2")));
                    int label = bean.getLabel();
                    // The first row with a given label creates its list and later rows append to
                    // it; order inside a list follows the cursor, which has no ORDER BY. Example:
                    // labels read as 2, 0, 2 give key 0 with one bean and key 2 with two beans in
                    // read order.
                    ArrayList<ClusterDataBean> clusterDataBeans = array.get(label);
                    if (clusterDataBeans == null) {
                        clusterDataBeans = new ArrayList<>();
                        array.put(label, clusterDataBeans);
                    }
                    clusterDataBeans.add(bean);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return array;
    }

    /**
     * 查询某版本的最大label值
     *
     * @param version version
     * @return Max(Label)
     */
    public int getMaxLabel(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int version) {
        // Stays 0 if no row is read from the cursor.
        int maxLabel = 0;
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // MAX covers every row of the version including label -1, so labels {-1, 0, 3} give 3
            // and a version holding only unlabeled rows gives -1; with no rows at all the single
            // aggregate row holds NULL.
            String[] projection = {"MAX(label)"};
            String selection = "version = ?";
            String[] selectionArgs = {String.valueOf(version)};
            Cursor cursor = null;
            try {
                cursor = db.query("cluster_table", projection, selection, selectionArgs, null, null, null);
                if (cursor.moveToFirst()) {
                    maxLabel = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return maxLabel;
    }

    /**
     * 计算某版本暂未分类记录数
     *
     * @param version version
     * @return Count without Label
     */
    public int countUnlabeled(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int version) {
        // Counts rows of the version still carrying label -1, the same set queryUnlabeledRecent
        // draws from but without its 1000-row cap; for example a count of 1500 means that query
        // returns only the newest 1000.
        synchronized (ClusterDBHelper.sLock) {
            int count = 0;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = {"COUNT(*)"}; // 计算行数
            String selection = "label = -1 AND version = ?";
            String[] selectionArgs = {String.valueOf(version)};
            Cursor cursor = null;
            try {
                cursor = db.query("cluster_table", projection, selection, selectionArgs, null, null, null);
                // 获取行数的结果
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return count;
        }
    }

    /**
     * 查询某版本1000条未聚类的最近数据，按照时间降序排列
     *
     * @param version version
     * @return the latest 1000 ClusterDataBean which is not gain Label
     */
    public ArrayList<ClusterDataBean> queryUnlabeledRecent(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int version) {
        final ArrayList<ClusterDataBean> arrayList = new ArrayList<>();
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = {
                    "id",
                    "normalization_data",
                    "time",
                    "version",
                    "label",
                    "from_entry",
                    "cluster_count",
                    "predict_count",
                    "cluster_type",
                    "int_ext1",
                    "int_ext2",
                    "str_ext1",
                    "str_ext2",
            };
            // Same filter as countUnlabeled; with time DESC and the limit of 1000, the newest
            // unlabeled rows come first and any beyond the first 1000 are not read.
            String selection = "label = -1 AND version = ?";
            String[] selectionArgs = {String.valueOf(version)};
            String sortOrder = "time DESC";
            String limit = String.valueOf(1000);
            Cursor cursor = null;
            try {
                cursor = db.query("cluster_table", projection, selection, selectionArgs, null, null, sortOrder, limit);
                while (cursor.moveToNext()) {
                    ClusterDataBean bean = new ClusterDataBean();
                    // id goes into type as in queryClustersByVersion, which updateClusters needs
                    // in order to write labels back.
                    bean.setType(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setFeatureBytes(cursor.getBlob(cursor.getColumnIndex("normalization_data")));
                    bean.setTimestamp(cursor.getLong(cursor.getColumnIndex("time")));
                    bean.setMixId(cursor.getInt(cursor.getColumnIndex("version")));
                    bean.setLabel(cursor.getInt(cursor.getColumnIndex("label")));
                    bean.setClusterCount(cursor.getInt(cursor.getColumnIndex("from_entry")));
                    bean.setPredictCount(cursor.getInt(cursor.getColumnIndex("cluster_count")));
                    bean.setRealLabel(cursor.getInt(cursor.getColumnIndex("predict_count")));
                    bean.setState(cursor.getInt(cursor.getColumnIndex("cluster_type")));
                    bean.setIntExt1(cursor.getInt(cursor.getColumnIndex("int_ext1")));
                    bean.setIntExt2(cursor.getInt(cursor.getColumnIndex("int_ext2")));
                    bean.setStrExt1(cursor.getString(cursor.getColumnIndex("str_ext1")));
                    bean.setStrExt2(cursor.getString(cursor.getColumnIndex("str_ext2")));
                    arrayList.add(bean);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return arrayList;
    }

    /**
     * 聚类后更新数据库
     *
     * @param arrayList ClusterDataBean List
     */
    public void updateClusters(ArrayList<ClusterDataBean> arrayList) {
        // Writes clustering results back to existing rows: each bean's getType is taken as the row
        // id, and only label, cluster_count, cluster_type and predict_count change, while
        // features, time and version stay as stored.
        synchronized (ClusterDBHelper.sLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                // All updates share one transaction, so an exception part way leaves none of them
                // committed; an empty list commits nothing, and a bean whose id matches no row
                // updates zero rows without error.
                for (ClusterDataBean clusterDataBean : arrayList) {
                    ContentValues values = new ContentValues();
                    values.put("label", clusterDataBean.getLabel());
                    // Same pairing as saveCluster: getPredictCount goes to cluster_count and
                    // getRealLabel to predict_count.
                    values.put("cluster_count", clusterDataBean.getPredictCount());
                    values.put("cluster_type", clusterDataBean.getState());
                    values.put("predict_count", clusterDataBean.getRealLabel());
                    String whereClause = "id = ?";
                    String[] whereArgs = {String.valueOf(clusterDataBean.getType())};
                    db.update("cluster_table", values, whereClause, whereArgs);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

    }
}
