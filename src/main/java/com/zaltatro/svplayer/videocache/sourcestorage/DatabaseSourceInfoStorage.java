package com.zaltatro.svplayer.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.svplayer.videocache.Preconditions;
import com.zaltatro.svplayer.videocache.SourceInfo;

/**
 * SourceInfoStorage in a SQLite table of BaseMsgDbHelper's database.
 */
class DatabaseSourceInfoStorage extends BaseMsgDbHelper implements SourceInfoStorage {

    private static final String TABLE = "SourceInfo";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_LENGTH = "length";
    private static final String COLUMN_MIME = "mime";
    private static final String[] ALL_COLUMNS = new String[]{COLUMN_URL, COLUMN_LENGTH, COLUMN_MIME};
    /**
     * url has no unique constraint, so put keeps one row per url by updating before it inserts.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + COLUMN_URL + " TEXT NOT NULL, " + COLUMN_MIME + " TEXT, " + COLUMN_LENGTH + " INTEGER);";

    DatabaseSourceInfoStorage(Context context) {
        super(context, DB_NAME, null, VERSION);
        // Java requires the super call first, so this check runs only after the helper is built.
        Preconditions.checkNotNull(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public SourceInfo get(String url) {
        Preconditions.checkNotNull(url);
        // Columns come back in ALL_COLUMNS order (url, length, mime), which the indexes below
        // depend on. No row means null.
        try (Cursor cursor = getReadableDatabase().query(TABLE, ALL_COLUMNS, COLUMN_URL + "=?", new String[]{url}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new SourceInfo(cursor.getString(0), cursor.getLong(1), cursor.getString(2));
        }
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(sourceInfo);
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, sourceInfo.url);
        values.put(COLUMN_LENGTH, sourceInfo.length);
        values.put(COLUMN_MIME, sourceInfo.mime);
        SQLiteDatabase db = getWritableDatabase();
        // The row is matched by the url argument, but the values come from sourceInfo. A new row
        // is inserted only when no row has that url.
        if (db.update(TABLE, values, COLUMN_URL + "=?", new String[]{url}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    @Override
    public void release() {
        // Closes the helper's database; a later get or put opens it again.
        close();
    }
}
