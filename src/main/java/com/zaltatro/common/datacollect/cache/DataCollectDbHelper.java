/*
 * Owns the data-collect SQLite file datacollectinfo.db at schema version 6, shared process-wide
 * through one lazily built instance with write-ahead logging on. A fresh file gets the
 * data_collect_info table, the data_collect_info_track table and the prediction table in onCreate.
 * Older files are brought forward in onUpgrade by falling-through version steps that reuse the
 * three column-adding helpers. Both database getters fall back to opening the file by path when
 * the base helper throws. Each public method first asks SwordProxy, and when the switch is set and
 * the call reports support, returns its result instead of running the body.
 */
package com.zaltatro.common.datacollect.cache;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.SQLiteMonitorCallback;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import app.prediction2.PredictionDatabase;
import app.AppState;
import app.database.DbTableUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DataCollectDbHelper extends SQLiteOpenHelperWrapper {

    /**
     * Set once by getInstance under the class lock; volatile so the unlocked null check sees a
     * fully built helper.
     */
    private static volatile DataCollectDbHelper instance;

    private DataCollectDbHelper(Context context) {
        // Schema version 6 is the target for onUpgrade, whose switch has migration steps for
        // stored versions 1 to 5.
        super(context, "datacollectinfo.db", null, 6, SQLiteMonitorCallback.createDefault());
        setWriteAheadLogging(true);
    }

    /**
     * Only the first call's context is used; later calls return the same helper whatever context
     * they pass.
     */
    public static synchronized DataCollectDbHelper getInstance(Context context) {
        if (SwordSwitches.switches2 != null) {
            // When the proxy switch exists and the proxied call reports support, its result is
            // returned and the lazy creation below is skipped.
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 103732050142231L);
            if (result.isSupported) {
                return (DataCollectDbHelper) result.result;
            }
        }
        if (instance == null) {
            synchronized (DataCollectDbHelper.class) {
                if (instance == null) {
                    instance = new DataCollectDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(db, oldV, newV, this, 103749230011923L).isSupported) {
            return;
        }
        // Cases fall through so an older version runs every later migration step
        switch (oldV) {
            // Example: oldV 2 skips the first-post-time columns, adds page_path and app_version,
            // creates then drops and recreates the track table, and ends at the prediction table
            // step.
            case 1:
                addFirstPostTimeColumns(db);
            case 2:
                addPagePathColumn(db);
            case 3:
                addAppVersionColumn(db);
                // Created here for files older than version 4, but the case 4 step that follows
                // always drops and recreates it.
                db.execSQL("CREATE TABLE IF NOT EXISTS data_collect_info_track (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "path TEXT "
                        + ",page_id INTEGER "
                        + ",parent_path TEXT "
                        + ",origin_path TEXT "
                        + ",origin_parent_path TEXT "
                        + ",UNIQUE (_id) ON CONFLICT REPLACE "
                        + ");");
            case 4:
                // Every upgrade from versions 1 to 4 passes here, so existing track rows are
                // discarded and the table is rebuilt empty.
                db.execSQL("DROP TABLE IF EXISTS data_collect_info_track");
                db.execSQL("CREATE TABLE IF NOT EXISTS data_collect_info_track (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "path TEXT "
                        + ",page_id INTEGER "
                        + ",parent_path TEXT "
                        + ",origin_path TEXT "
                        + ",origin_parent_path TEXT "
                        + ",UNIQUE (_id) ON CONFLICT REPLACE "
                        + ");");
            // Version 5 needs no schema step; break leaves the switch so only the prediction table
            // creation after it runs.
            case 5:
                break;
            // Any other stored version returns without the prediction table step, which runs only
            // for versions 1 to 5.
            default:
                return;
        }

        //prediction数据表
        PredictionDatabase.createTable(db, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(db, oldV, newV, this, 103766409881111L).isSupported) {
            return;
        }
        // Only a downgrade to version 1 acts, recreating data_collect_info with the full current
        // columns if it is missing; other downgrades change nothing.
        if (oldV > 1 && newV == 1) {
            db.execSQL("CREATE TABLE IF NOT EXISTS data_collect_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "data BLOB "
                    + ",pair_bean TEXT "
                    + ",page_path TEXT "
                    + ",time BIGINT "
                    + ",first_post_time BIGINT "
                    + ",app_version INTEGER "
                    + ",lastsent_begin_id INTEGER "
                    + ",type TEXT "
                    + ",UNIQUE (_id) ON CONFLICT REPLACE "
                    + ");");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(db, this, 103736345110032L).isSupported) {
            return;
        }
        // Carries every column the upgrade helpers add, so a new file needs none of them; ON
        // CONFLICT REPLACE lets a row written with an existing _id overwrite it.
        db.execSQL("CREATE TABLE IF NOT EXISTS data_collect_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "data BLOB "
				+ ",pair_bean TEXT "
				+ ",page_path TEXT "
				+ ",time BIGINT "
				+ ",first_post_time BIGINT "
				+ ",app_version INTEGER "
				+ ",lastsent_begin_id INTEGER "
				+ ",type TEXT "
				+ ",UNIQUE (_id) ON CONFLICT REPLACE "
				+ ");");

        //埋点数据
        db.execSQL("CREATE TABLE IF NOT EXISTS data_collect_info_track (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "path TEXT "
                + ",page_id INTEGER "
                + ",parent_path TEXT "
                + ",origin_path TEXT "
                + ",origin_parent_path TEXT "
                + ",UNIQUE (_id) ON CONFLICT REPLACE "
                + ");");

        //prediction数据表
        PredictionDatabase.createTable(db, false);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103744935044626L);
            if (result.isSupported) {
                return (SQLiteDatabase) result.result;
            }
        }
        SQLiteDatabase db;
        // If the base helper throws, the exception is dropped and the file is opened directly by
        // path from AppState's context with flags 0x11, not the 0x10 used for writing; a failure
        // there propagates to the caller.
        try {
            db = super.getReadableDatabase();
        } catch (Exception e) {
            db = SQLiteDatabase.open(AppState.getContext().getDatabasePath("datacollectinfo.db")
                            .getPath(), null, SQLiteDatabase.getWriteAheadFlag() | 0x11,
                    SQLiteMonitorCallback.createDefault());
        }
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103740640077329L);
            if (result.isSupported) {
                return (SQLiteDatabase) result.result;
            }
        }
        SQLiteDatabase db;
        try {
            // Same fallback as the readable path, differing only in the 0x10 flag value.
            db = super.getWritableDatabase();
        } catch (Exception e) {
            db = SQLiteDatabase.open(AppState.getContext().getDatabasePath("datacollectinfo.db")
                            .getPath(), null, SQLiteDatabase.getWriteAheadFlag() | 0x10,
                    SQLiteMonitorCallback.createDefault());
        }
        return db;
    }

    /**
     * 更新表，添加app_version字段
     */
    public void addAppVersionColumn(SQLiteDatabase db) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(db, this, 103762114913814L).isSupported) {
            return;
        }
        // Unlike the other two helpers, failures here are reported through KGLog and swallowed, so
        // an upgrade continues past this step.
        try {
            // The column check makes the step repeatable on a table that already has app_version.
            if (!DbTableUtils.hasColumn(db, "data_collect_info", "app_version")) {
                db.execSQL("ALTER TABLE data_collect_info ADD COLUMN app_version TEXT ");
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    /**
     * 更新表，添加page_path字段
     */
    public void addPagePathColumn(SQLiteDatabase db) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(db, this, 103757819946517L).isSupported) {
            return;
        }
        // Not wrapped in try, so an SQL failure here propagates out of onUpgrade.
        if (!DbTableUtils.hasColumn(db, "data_collect_info", "page_path")) {
            db.execSQL("ALTER TABLE data_collect_info ADD COLUMN page_path TEXT ");
        }
    }

    /**
     * 更新表，添加lastsent_begin_id和first_post_time字段
     */
    public void addFirstPostTimeColumns(SQLiteDatabase db) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(db, this, 103753524979220L).isSupported) {
            return;
        }
        // Each column is checked on its own, so a table holding only one of them gets just the
        // missing one.
        if (!DbTableUtils.hasColumn(db, "data_collect_info", "first_post_time")) {
            db.execSQL("ALTER TABLE data_collect_info ADD COLUMN first_post_time BIGINT ");
        }
        if (!DbTableUtils.hasColumn(db, "data_collect_info", "lastsent_begin_id")) {
            db.execSQL("ALTER TABLE data_collect_info ADD COLUMN lastsent_begin_id INTEGER ");
        }
    }

}
