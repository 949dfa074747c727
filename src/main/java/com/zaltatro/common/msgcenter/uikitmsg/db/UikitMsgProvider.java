package com.zaltatro.common.msgcenter.uikitmsg.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The message pages' store, shared by the app's processes: the chat messages (msgListUri) and the
 * profiles of the users they name (userInfoUri), each under its message tag.
 */
public class UikitMsgProvider extends ContentProvider {
    /**
     * This must equal the authority declared for this provider in the manifest, or msgListUri and
     * userInfoUri resolve to no provider.
     */
    public static final String AUTHORITY = "com.zaltatro.pulu.uikitmsg";
    private static final String TABLE_MSG = "uikit_msg";
    private static final String TABLE_USER = "uikit_user";

    public static final Uri msgListUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_MSG);
    public static final Uri userInfoUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_USER);

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the bare table paths match, so a URI with an appended row id is rejected by
        // table().
        MATCHER.addURI(AUTHORITY, TABLE_MSG, 1);
        MATCHER.addURI(AUTHORITY, TABLE_USER, 2);
    }

    private SQLiteOpenHelper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 with an empty onUpgrade means that schema changes in onCreate reach only
            // new installs. An existing file keeps its old tables unless the version and onUpgrade
            // change too.
            super(context, "uikit_msg.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // msg_tag in both tables keys the rows by message tag. The other columns follow the
            // fields of UikitMsgEntity.
            db.execSQL("CREATE TABLE " + TABLE_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_tag TEXT,"
                    + " msg_id INTEGER, addtime INTEGER, group_uid INTEGER, his_uid INTEGER, my_uid INTEGER,"
                    + " owner INTEGER, message TEXT, type INTEGER, state_read INTEGER, state_send INTEGER,"
                    + " state_delete INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_USER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                    + " msg_tag TEXT, user_name TEXT, user_avatar TEXT, user_sex INTEGER, user_age INTEGER,"
                    + " user_extra TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here. The database file and tables are created on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new Helper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1:
                return TABLE_MSG;
            case 2:
                return TABLE_USER;
            default:
                // An unmatched URI throws here instead of touching any table.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes null. A URI built from the
        // new _id does not match MATCHER.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
