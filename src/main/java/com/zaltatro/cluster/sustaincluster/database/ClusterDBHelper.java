/*
 * Opens and lays out the SQLite file cluster.db at schema version 4, with four tables: cluster
 * samples, song metadata, classification samples and prediction records. On a fresh install
 * onCreate builds all four. For an older file, onUpgrade adds whatever that version lacks, step by
 * step from the old version number. getHelper returns one shared instance, so every caller works
 * through the same underlying connection. columnIsExist lets the upgrade add columns only where
 * they are absent.
 */
package com.zaltatro.cluster.sustaincluster.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.IntRange;

import cluster.ClusterLog;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;

import reporting.ErrorReporter;
import user.EnvManager;

public class ClusterDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the file's stored version. Any new
     * table or column must then go into both onCreate and onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;

    public static final Object sLock = new Object();

    private static final String DATABASE_NAME = "cluster.db";

    private static volatile ClusterDBHelper mDBHelper;

	public ClusterDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // normalization_data is a BLOB column, the form ClusterDataBean.getFeatureBytes produces.
        db.execSQL("CREATE TABLE IF NOT EXISTS cluster_table ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "normalization_data BLOB, "
                + "time INTEGER, "
                + "version INTEGER, "
                + "label INTEGER, "
                + "from_entry INTEGER, "
                + "cluster_count INTEGER, "
                + "predict_count INTEGER, "
                + "cluster_type INTEGER, "
                + "int_ext1 INTEGER, "
                + "int_ext2 INTEGER, "
                + "str_ext1 TEXT, "
                + "str_ext2 TEXT"
                + ")");
        // The same definition appears in onUpgrade for files at version 1; the two copies must
        // stay in step, or fresh and upgraded installs differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS MellaNex_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mixId INTEGER, "
                + "music_tag INTEGER, "
                + "years INTEGER, "
                + "bpm INTEGER, "
                + "language TEXT, "
                + "filed_singers TEXT, "
                + "filed_base TEXT, "
                + "filed_extra TEXT, "
                + "filed_album_info TEXT, "
                + "isInfoReady INTEGER, "
                + "recordTime INTEGER, "
                + "infoReadyTime INTEGER, "
                + "stateFlag INTEGER" +
                ");");
        // A fresh install gets uid and version here directly; version-2 files get them through
        // ALTER TABLE in onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS classification_table ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cluster_label INTEGER, "
                + "week INTEGER, "
                + "hour INTEGER, "
                + "interval_since_last INTEGER, "
                + "mix_id INTEGER, "
                + "class_label INTEGER, "
                + "ext_play_source TEXT, "
                + "uid TEXT, "
                + "version INTEGER, "
                + "ext_record_time INTEGER"
                + ");");
        // Also created in onUpgrade for every old version up to 3.
        db.execSQL("CREATE TABLE IF NOT EXISTS m_predict_record_table ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "predict_label INTEGER, "
                + "real_label INTEGER, "
                + "mix_id INTEGER, "
                + "predict_time INTEGER, "
                + "music_play_time INTEGER, "
                + "class_sample_tb_id INTEGER, "
                + "predict_place INTEGER, "
                + "predict_result INTEGER, "
                + "model_sample_count INTEGER, "
                + "model_train_time INTEGER, "
                + "model_feature_version INTEGER"
                + ");");
    }

    /**
     * The static synchronized method already holds the class lock, so the inner block on the same
     * class re-enters that lock. Only the first Context passed is ever used; later calls return
     * the stored helper and ignore their argument.
     */
    public static synchronized ClusterDBHelper getHelper(Context context) {
        if (mDBHelper == null) {
            synchronized (ClusterDBHelper.class) {
                if (mDBHelper == null) {
                    mDBHelper = new ClusterDBHelper(context);
                }
            }
        }
        return mDBHelper;
    }

    /**
     * Leaving this empty replaces SQLiteOpenHelper's default, which throws on a downgrade. A file
     * with a higher version therefore opens with its schema untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, @IntRange(from = Integer.MIN_VALUE, to =
            Integer.MAX_VALUE) int oldVersion, @IntRange(from = Integer.MIN_VALUE, to =
            Integer.MAX_VALUE) int newVersion) {
    }

    /**
     * Reads no rows and only inspects the cursor's column names. tableName is pasted into the SQL,
     * so it must be a fixed table name. A missing table throws, gets reported, and returns false.
     * The cursor is closed on every path.
     */
    public static boolean columnIsExist(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * from " + tableName + " limit 0";
            cursor = db.rawQuery(sql, null);
            if (cursor == null || cursor.getColumnIndex(columnName) < 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, @IntRange(from = Integer.MIN_VALUE, to =
            Integer.MAX_VALUE) int oldVersion, @IntRange(from = Integer.MIN_VALUE, to =
            Integer.MAX_VALUE) int newVersion) {
        // Example traces: from 1, it creates the metadata and classification tables and then the
        // prediction table. From 2, it adds uid and version if missing and then the prediction
        // table. From 3, it creates only the prediction table.
        ClusterLog.logWithTag("dbHelper", "oldVersion" + oldVersion + " newVersion:" + newVersion);
        try {
            if (oldVersion == 1) {
                db.execSQL("CREATE TABLE IF NOT EXISTS MellaNex_table ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "mixId INTEGER, "
                        + "music_tag INTEGER, "
                        + "years INTEGER, "
                        + "bpm INTEGER, "
                        + "language TEXT, "
                        + "filed_singers TEXT, "
                        + "filed_base TEXT, "
                        + "filed_extra TEXT, "
                        + "filed_album_info TEXT, "
                        + "isInfoReady INTEGER, "
                        + "recordTime INTEGER, "
                        + "infoReadyTime INTEGER, "
                        + "stateFlag INTEGER" +
                        ");");
                db.execSQL("CREATE TABLE IF NOT EXISTS classification_table ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cluster_label INTEGER, "
                        + "week INTEGER, "
                        + "hour INTEGER, "
                        + "interval_since_last INTEGER, "
                        + "mix_id INTEGER, "
                        + "class_label INTEGER, "
                        + "ext_play_source TEXT, "
                        + "uid TEXT, "
                        + "version INTEGER, "
                        + "ext_record_time INTEGER"
                        + ");");
            } else if (oldVersion == 2) {
                // The existence checks let this step run again without failing on a duplicate
                // column.
                if (!columnIsExist(db, "classification_table", "uid")) {
                    db.execSQL("ALTER TABLE classification_table ADD COLUMN uid TEXT ");
                }
                if (!columnIsExist(db, "classification_table", "version")) {
                    db.execSQL("ALTER TABLE classification_table ADD COLUMN version TEXT ");
                }
            }
            // This is a separate if rather than an else, so it runs after either branch above, and
            // also for version 3.
            if (oldVersion <= 3) {
                db.execSQL("CREATE TABLE IF NOT EXISTS m_predict_record_table ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "predict_label INTEGER, "
                        + "real_label INTEGER, "
                        + "mix_id INTEGER, "
                        + "predict_time INTEGER, "
                        + "music_play_time INTEGER, "
                        + "class_sample_tb_id INTEGER, "
                        + "predict_place INTEGER, "
                        + "predict_result INTEGER, "
                        + "model_sample_count INTEGER, "
                        + "model_train_time INTEGER, "
                        + "model_feature_version INTEGER"
                        + ");");
            }
        } catch (Throwable e) {
            // Any Throwable is swallowed here, so the remaining steps are skipped.
            // SQLiteOpenHelper still records the new version, and the file is left with whatever
            // schema was reached. Nothing is reported when crash reporting is off.
            if (EnvManager.isCrashReportEnabled()) {
                ErrorReporter.report(e, "ClusterDBHelper oldVersion:" + oldVersion + " newVersion" + newVersion);
            }
        }
    }
}
