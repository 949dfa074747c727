/*
 * Content provider for a single table, singer_name, kept in its own database file, with one path,
 * singer_names, under KugouMedia.mediaAuthority. init stores the context and creates the inner
 * SingerNameOpenHelper, which creates the table and opens the file with DbBackupManager. Every
 * CRUD method matches the URI, rejects anything else with IllegalArgumentException, and uses that
 * helper. delete and update notify the request URI, insert notifies the new row's URI, and query
 * registers its cursor on the request URI.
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
import android.util.Log;

import app.database2.DbBackupManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.KugouMedia.KugouMedia;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import singer.name.SingerNameContract;

public class SingerNameProvider extends MediaProvider implements DatabaseInterface {
    /**
     * Created in init and null before that, so init must run before any CRUD method.
     */
    protected SingerNameOpenHelper helper;
    private Context context;


    public static final UriMatcher singerUriMatcher;

    public static final int SINGER_NAME = 1;

    /**
     * Passed to SingerNameOpenHelper through getDbName and getDbVersion, together with the version
     * below.
     */
    private static String dbName = "kugou_singer.db";

    private static int dbVersion = 1;

    private Context getContext() {
        return context;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int type = singerUriMatcher.match(uri);
        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface) helper.getWritableDatabase();
        int affectRow = 0;
        switch (type) {
            case SINGER_NAME:{
                affectRow = db.delete("singer_name", where, whereArgs);
                break;
            }
            default:{
                throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + type);
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return affectRow;
    }

    @Override
    public SQLiteOpenHelperWrapper getHelper() {
        return helper;
    }

    @Override
    public String getType(Uri uri) {
        int matcher = singerUriMatcher.match(uri);
        String result = null;
        switch (matcher) {
            case SINGER_NAME:
                result = "vnd.android.cursor.dir/kugou_singer.singer_name";
                break;
            default:
                throw new IllegalArgumentException("getType() Unknown Uri: " + uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int matcher = singerUriMatcher.match(uri);
        switch (matcher) {
            case SINGER_NAME:
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + matcher);
        }
        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        long now = System.currentTimeMillis();

        long rowId = -1;
        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface) helper.getWritableDatabase();
        switch (matcher) {
            case SINGER_NAME:
                rowId = db.insert("singer_name", null, values);
                if (rowId > 0) {
                    Uri writeUri = ContentUris.withAppendedId(SingerNameContract.singerTableUri, rowId);
                    getContext().getContentResolver().notifyChange(writeUri, null);
                    return writeUri;
                }
                break;

            default:
                break;
        }
        // Reached when the insert gave no positive row id. It throws when
        // DebugLog.isDebugEnabled() is true and otherwise returns Uri.EMPTY, so callers should
        // compare the result with Uri.EMPTY.
        if (DebugLog.isDebugEnabled()) {
            throw new IllegalArgumentException("Failed to insert row into " + uri);
        } else {
            return Uri.EMPTY;
        }
    }

    @Override
    public boolean init(Context context) {
        this.context = context;
        helper = new SingerNameOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matcher = singerUriMatcher.match(uri);
        String groupBy = null;
        String having = null;
        String orderBy;
        String Table_Name;
        switch (matcher) {
            case SINGER_NAME:
                Table_Name = "singer_name";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " matcher" + matcher);
        }
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface) helper.getReadableDatabase();
        Cursor cursor = db.query(Table_Name, projection, selection, selectionArgs, groupBy, having, orderBy);
        // Registers the cursor on the request URI, so the notifyChange calls in delete and update
        // reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues initialValues, String selection, String[] selectionArgs) {
        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface) helper.getWritableDatabase();
        int affectRow = 0;

        ContentValues values;
        if (initialValues == null) {
            values = new ContentValues();
        } else {
            values = new ContentValues(initialValues);
        }

        int matcher = singerUriMatcher.match(uri);

        String Table_Name;
        String where = selection;
        switch (matcher) {
            case SINGER_NAME:
                Table_Name = "singer_name";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        affectRow = db.update(Table_Name, values, where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return affectRow;
    }

    static {
        singerUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only the collection path is registered, with no "/#" item form, so callers target a
        // single row by putting _id in the selection.
        singerUriMatcher.addURI(KugouMedia.mediaAuthority, "singer_names", SINGER_NAME);
    }

    static int getDbVersion() {
        return dbVersion;
    }

    static String getDbName() {
        return dbName;
    }

    /**
     * An inner class, not a static one, created per provider in init. The constructor enables
     * write-ahead logging and opens the file with DbBackupManager, before any CRUD method asks for
     * a database.
     */
    public class SingerNameOpenHelper extends SQLiteOpenHelperWrapper {
        private Context context;
        public SingerNameOpenHelper(Context context) {
            super(context, SingerNameProvider.getDbName(), null,
                    SingerNameProvider.getDbVersion(), SQLiteMonitorCallback.createDefault());
            this.context = context;
            setWriteAheadLogging(true);
            DbBackupManager.getInstance().open(context, SingerNameProvider.getDbName(), true, 1);
        }

        @Override
        @SuppressLint("Override")
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("devtag", "KugouSingerNameProvider");

            String createTableSql = "CREATE TABLE IF NOT EXISTS singer_name (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)";
            db.execSQL(createTableSql);

        }


    }
}
