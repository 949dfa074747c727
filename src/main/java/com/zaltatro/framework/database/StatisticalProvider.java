/*
 * Serves play records, application focus entries, statistical download profiles and crash logs
 * from one SQLite database through URI-based insert, query, update, delete and getType. Each call
 * matches the URI with uriMatcher2: the plain path addresses a whole table, and the path ending in
 * a number adds an _id condition for one row. init must run first, since it stores the Context and
 * creates the DatabaseHelper that every operation uses to reach the database. Writes notify the
 * ContentResolver on the URI and queries register their cursor on it, so observers see changes.
 * DatabaseHelper creates the four tables and adds missing ones when upgrading from an older
 * version.
 */
package com.zaltatro.framework.database;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.KugouMedia.KugouMedia;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

public class StatisticalProvider extends MediaProvider implements DatabaseInterface {
    /**
     * Null until init runs; every data method dereferences it without a check.
     */
    protected DatabaseHelper dbHelper;
    private Context context;
    /**
     * Read by DatabaseHelper through the static getters below; both are fixed in the static block.
     */
    private static String databaseName;
    private static int databaseVersion;
    /**
     * Match codes must stay in step with the switch cases in delete, getType, insert, query and
     * update; a URI added here but not there falls into the default branch and throws
     * IllegalArgumentException.
     */
    public static final UriMatcher uriMatcher2 = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = KugouMedia.mediaAuthority;
        // Each table has a collection code and an item code one higher, for the path with a
        // trailing numeric id (#).
        uriMatcher2.addURI(authority, "playrecords", 17);
        uriMatcher2.addURI(authority, "playrecords/#", 18);
        uriMatcher2.addURI(authority, "applicationfocus", 42);
        uriMatcher2.addURI(authority, "applicationfocus/#", 43);
        uriMatcher2.addURI(authority, "crashlog", 50);
        uriMatcher2.addURI(authority, "crashlog/#", 51);
        uriMatcher2.addURI(authority, "statisticaldownloadprofile", 44);
        uriMatcher2.addURI(authority, "statisticaldownloadprofile/#", 45);
        databaseName = "kugou_music_statistical.db";
        databaseVersion = 4;
    }

    static int getDatabaseVersion() {
        return databaseVersion;
    }

    static String getDatabaseName() {
        return databaseName;
    }

    /**
     * Returns the Context stored by init rather than a framework context, so it is null before
     * init.
     */
    private Context getContext() {
        return this.context;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        SQLiteDatabaseInterface db;
        int count = 0;
        int matchResult = uriMatcher2.match(uri);
        // The writable database is opened before the URI is checked, so an unknown URI still opens
        // it before the exception is thrown.
        db = dbHelper.getWritableDatabase();
        switch (matchResult) {
            case 17:
                count = db.delete("kugou_play_record", whereClause, whereArgs);
                break;
            case 18:
                // The row id comes first and the caller's clause is ANDed after it; e.g.
                // playrecords/7 with "type=1" gives "_id=7 AND type=1", and with an empty clause
                // just "_id=7".
                String where = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(whereClause) ? "" : (" AND " + whereClause)).toString();
                count = db.delete("kugou_play_record", where, whereArgs);
                break;
            case 42:
                count = db.delete("kugou_application_focus_portion", whereClause, whereArgs);
                break;
            case 43:
                String wherefocus = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(whereClause) ? "" : (" AND " + whereClause)).toString();
                count = db.delete("kugou_application_focus_portion", wherefocus, whereArgs);
                break;
            case 44:
                count = db.delete("kugou_statistical_download_profile", whereClause, whereArgs);
                break;
            case 45:
                String whereDownloadProfile = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(whereClause) ? "" : (" AND " + whereClause)).toString();
                count = db.delete("kugou_statistical_download_profile", whereDownloadProfile, whereArgs);
                break;
            case 50:
                count = db.delete("kg_crash_log_table", whereClause, whereArgs);
                break;
            case 51:
                String whereCrashlog = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(whereClause) ? "" : (" AND " + whereClause)).toString();
                count = db.delete("kg_crash_log_table", whereCrashlog, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + matchResult);
        }

        // Observers of the requested URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes map to vnd.android.cursor.dir types and item codes to
        // vnd.android.cursor.item types.
        int matchResult = uriMatcher2.match(uri);
        switch (matchResult) {
            case 17:
                return "vnd.android.cursor.dir/kugoustatistical.playrecord";
            case 18:
                return "vnd.android.cursor.item/kugoustatistical.playrecord";
            case 42:
                return "vnd.android.cursor.dir/kugoustatistical.applicationfocus";
            case 43:
                return "vnd.android.cursor.item/kugoustatistical.applicationfocus";
            case 44:
                return "vnd.android.cursor.dir/kugoustatistical.statisticaldownloadprofile";
            case 45:
                return "vnd.android.cursor.item/kugoustatistical.statisticaldownloadprofile";
            case 50:
                return "vnd.android.cursor.dir/kugoustatistical.crashlog";
            case 51:
                return "vnd.android.cursor.item/kugoustatistical.crashlog";
            default:
                throw new IllegalArgumentException("getType() Unknown Uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        ContentValues cv;
        int matchResult = uriMatcher2.match(uri);
        // Accepted codes are 17, 42, 43, 44, 45 and 50; item URIs 18 and 51 throw here. Codes 43
        // and 45 pass this check but match no insert branch below, so they reach the failure
        // handling at the end.
        if (matchResult != 17 && matchResult != 42 && matchResult != 43 && matchResult != 50 && matchResult != 44 && matchResult != 45) {
            throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + matchResult);
        }
        if (contentValues != null) {
            // The caller's values are copied so the date columns added below never change the
            // caller's object.
            cv = new ContentValues(contentValues);
        } else {
            cv = new ContentValues();
        }
        // One timestamp feeds both columns, so when neither is given add_date and modified_date
        // are equal; values the caller supplied are kept.
        long now = System.currentTimeMillis();
        if (cv.containsKey("add_date") == false) {
            cv.put("add_date", Long.valueOf(now));
        }
        if (cv.containsKey("modified_date") == false) {
            cv.put("modified_date", Long.valueOf(now));
        }
        SQLiteDatabaseInterface db = dbHelper.getWritableDatabase();
        switch (matchResult) {
            case 17:
                long rowId = db.insert("kugou_play_record", null, cv);
                // Only a positive row id counts as inserted; the returned URI is the item URI for
                // that id, and observers of it are notified.
                if (rowId > 0) {
                    Uri newUri = ContentUris.withAppendedId(KugouMedia.PlayRecord.itemUri, rowId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                break;
            case 42:
                rowId = db.insert("kugou_application_focus_portion", null, cv);
                if (rowId > 0) {
                    Uri focusUri = ContentUris.withAppendedId(KugouMedia.ApplicationFocus.itemUri, rowId);
                    getContext().getContentResolver().notifyChange(focusUri, null);
                    return focusUri;
                }
                break;
            case 43:
            case 45:
            default:
                break;
            case 44:
                rowId = db.insert("kugou_statistical_download_profile", null, cv);
                if (rowId > 0) {
                    Uri coucUri = ContentUris.withAppendedId(KugouMedia.StatisticalDownloadProfile.itemUri, rowId);
                    getContext().getContentResolver().notifyChange(coucUri, null);
                    return coucUri;
                }
                break;
            case 50:
                rowId = db.insert("kg_crash_log_table", null, cv);
                // The row id is logged before the check, so a failed crash log insert also shows
                // up in the log.
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("vz::KugouStatistic", "insert rowId " + rowId);
                }
                if (rowId > 0) {
                    Uri crashUri = ContentUris.withAppendedId(KugouMedia.CrashLog.itemUri, rowId);
                    getContext().getContentResolver().notifyChange(crashUri, null);
                    return crashUri;
                }
                break;
        }
        // When debug logging is enabled, a failed or unsupported insert throws; otherwise it
        // returns Uri.EMPTY, never null, so callers must test for Uri.EMPTY.
        if (KGLog.isDebugEnabled())
            throw new IllegalArgumentException("Failed to insert row into " + uri);

        return Uri.EMPTY;
    }

    @Override
    public boolean init(Context context1) {
        context = context1;
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
                         String orderByinput) {
        // Default sort is _id for play records and crash logs and add_date for the other two
        // tables; a non-empty orderByinput replaces it in every case.
        String orderBy = "_id";
        String table;
        int matchResult = uriMatcher2.match(uri);
        switch (matchResult) {
            case 17:
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                table = "kugou_play_record";
                break;
            case 18:
                table = "kugou_play_record";
                where = TextUtils.isEmpty(where) ? "_id=" + ContentUris.parseId(uri) : where + " AND _id=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                break;
            case 42:
                orderBy = "add_date";
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                table = "kugou_application_focus_portion";
                break;
            case 43:
                table = "kugou_application_focus_portion";
                where = TextUtils.isEmpty(where) ? "_id=" + ContentUris.parseId(uri) : where + " AND _id=" + ContentUris.parseId(uri);
                orderBy = "add_date";
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                break;
            case 44:
                table = "kugou_statistical_download_profile";
                orderBy = "add_date";
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                break;
            case 45:
                table = "kugou_statistical_download_profile";
                where = TextUtils.isEmpty(where) ? "_id=" + ContentUris.parseId(uri) : where + " AND _id=" + ContentUris.parseId(uri);
                orderBy = "add_date";
                if (!TextUtils.isEmpty(orderByinput)) {
                    orderBy = orderByinput;
                }
                break;
            case 50:
                if (!TextUtils.isEmpty(orderByinput))
                    orderBy = orderByinput;
                KGLog.logInfoWithTag("vz::KugouStatisticalProvider::query", "CRASH_LOG orderBy " + orderBy + "; table kg_crash_log_table");
                table = "kg_crash_log_table";
                break;
            case 51:
                table = "kg_crash_log_table";
                where = TextUtils.isEmpty(where) ? "_id=" + ContentUris.parseId(uri) : where + " AND _id=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(orderByinput))
                    orderBy = orderByinput;
                KGLog.logInfoWithTag("vz::KugouStatisticalProvider::query", "CRASH_LOG_ID orderBy " + orderBy + "; table kg_crash_log_table");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " matcher" + matchResult);
        }
        // Unlike delete and update, query opens its database only after the URI has been matched,
        // so an unknown URI throws without opening it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(table, projection, where, whereArgs, null, null, orderBy);
        // Registers the cursor on the request URI, so the notifyChange calls in delete, insert and
        // update reach cursors watching that URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String where, String[] whereArgs) {
        SQLiteDatabaseInterface db = dbHelper.getWritableDatabase();
        ContentValues cv;
        if (contentvalues == null) {
            cv = new ContentValues();
        } else {
            cv = new ContentValues(contentvalues);
        }
        // Ensure that modified_date is updated
        if (cv.containsKey("modified_date") == false) {
            // Only modified_date is stamped on update; add_date keeps its stored value unless the
            // caller passes one.
            cv.put("modified_date", Long.valueOf(System.currentTimeMillis()));
        }
        int count = 0;
        int matchResult = uriMatcher2.match(uri);
        switch (matchResult) {
            case 17:
                count = db.update("kugou_play_record", cv, where, whereArgs);
                break;
            case 18:
                where = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(where) ? "" : (" AND " + where)).toString();
                count = db.update("kugou_play_record", cv, where, whereArgs);
                break;
            case 42:
                count = db.update("kugou_application_focus_portion", cv, where, whereArgs);
                break;
            case 43:
                String whereFocus = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(where) ? "" : (" AND " + where)).toString();
                count = db.update("kugou_application_focus_portion", cv, whereFocus, whereArgs);
                break;
            case 44:
                count = db.update("kugou_statistical_download_profile", cv, where, whereArgs);
                break;
            case 45:
                String whereDownload = (new StringBuilder("_id=").append(ContentUris.parseId(uri))).append(TextUtils.isEmpty(where) ? "" : (" AND " + where)).toString();
                count = db.update("kugou_statistical_download_profile", cv, whereDownload, whereArgs);
                break;
            case 50:
                count = db.update("kg_crash_log_table", cv, where, whereArgs);
                break;
            case 51:
                String whereCrashLog = (new StringBuilder("_id=").append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(where) ? "" : (" AND " + where))).toString();
                count = db.update("kg_crash_log_table", cv, whereCrashLog, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // Like delete, this notifies on the request URI whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Inner, non-static class: each instance holds a reference to its provider and takes the file
     * name and version from the provider's static fields.
     */
    public class DatabaseHelper extends SQLiteOpenHelperWrapper {
        private Context context;

        public DatabaseHelper(Context context) {
            super(context, StatisticalProvider.getDatabaseName(), null,
                    StatisticalProvider.getDatabaseVersion(), SQLiteMonitorCallback.createDefault());
            this.context = context;
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            int currentVersion = oldVersion;
            // Cases fall through without break. A stored version of 1 or 2 creates the crash log
            // table and then the download profile table. Version 3 creates only the download
            // profile table, and 4 or higher does nothing.
            switch (currentVersion) {
                case 1:
                case 2:
                    // IF NOT EXISTS makes these statements no-ops when the table is already there.
                    db.execSQL("CREATE TABLE IF NOT EXISTS kg_crash_log_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _exception_info TEXT, _class_name TEXT, _crash_time TEXT, _value1 TEXT, _value2 TEXT, _value3 TEXT, _crash_type INTEGER, add_date INTEGER," +
                            "modified_date INTEGER, _ndk_name TEXT, _num_try_send INTEGER, _status_send INTEGER );");
                case 3:
                    db.execSQL("CREATE TABLE IF NOT EXISTS kugou_statistical_download_profile (_id INTEGER PRIMARY KEY," +
                            "filekey TEXT," +
                            "mediasource INTEGER," +
                            "ext1 TEXT," +
                            "ext2 TEXT," +
                            "ext3 TEXT," +
                            "add_date INTEGER," +
                            "modified_date INTEGER);");
                default:
                    break;

            }
        }

        @Override
        @SuppressLint("Override")
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("vz::KugouStatisticalProvider::DatabaseHelper", "onCreate");
            }
            // Creates all four tables at once, with the same definitions that onUpgrade uses for
            // the two tables it adds.
            db.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record (_id INTEGER PRIMARY KEY," +
                    "audioid INTEGER," +
                    "type INTEGER," +
                    "position INTEGER," +
                    "duration INTEGER," +
                    "ext1 TEXT," +
                    "ext2 TEXT," +
                    "ext3 TEXT," +
                    "add_date INTEGER," +
                    "modified_date INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS kugou_application_focus_portion (_id INTEGER PRIMARY KEY," +
                    "_type INTEGER," +
                    "visibility INTEGER," +
                    "play_status INTEGER," +
                    "_from INTEGER," +
                    "is_next INTEGER," +
                    "elapse_time BIGINT," +
                    "add_date INTEGER," +
                    "modified_date INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS kugou_statistical_download_profile (_id INTEGER PRIMARY KEY," +
                    "filekey TEXT," +
                    "mediasource INTEGER," +
                    "ext1 TEXT," +
                    "ext2 TEXT," +
                    "ext3 TEXT," +
                    "add_date INTEGER," +
                    "modified_date INTEGER);");

            // AUTOINCREMENT, unlike the plain INTEGER PRIMARY KEY of the other tables, keeps
            // SQLite from reusing the ids of deleted crash log rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS kg_crash_log_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _exception_info TEXT, _class_name TEXT, _crash_time TEXT, _value1 TEXT, _value2 TEXT, _value3 TEXT, _crash_type INTEGER, add_date INTEGER," +
                    "modified_date INTEGER, _ndk_name TEXT, _num_try_send INTEGER, _status_send INTEGER );");
        }
    }
}
