/*
 * Declares the operations a database-backed provider must implement, from create through query,
 * insert, update and delete, and gives overridable defaults for reset, a default query and raw
 * SQL.
 */
package app.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public abstract class AbstractDbContentProvider {
    public abstract int delete(Uri uri, String selection, String[] selectionArgs);

    public abstract SQLiteOpenHelper getDbHelper();

    public abstract String getType(Uri uri);

    public abstract Uri insert(Uri uri, ContentValues contentValues);

    public abstract boolean onCreate(Context context);

    public abstract Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs);

    public void onReset() {
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing cursor.
     */
    public Cursor queryDefault(String sql, String[] selectionArgs) {
        return null;
    }

    /**
     * Runs the SQL on the readable database of the helper that getDbHelper returns, so that method
     * must yield a usable helper before this is called.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDbHelper().getReadableDatabase().rawQuery(sql, selectionArgs);
    }
}
