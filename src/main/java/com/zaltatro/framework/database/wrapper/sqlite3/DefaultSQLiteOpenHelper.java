/*
 * Adapts the SQLite Android bindings' SQLiteOpenHelper (org.sqlite.database) to the same
 * SQLiteOpenHelperCallback, giving it a DatabaseAdapter around the bindings' SQLiteDatabase.
 * onConfigure builds the adapter, or reuses it while the database object is unchanged, and the
 * other lifecycle hooks forward that stored adapter. The hooks expect onConfigure to have run
 * first for the current database; otherwise they would pass null or a stale adapter.
 */
package com.zaltatro.framework.database.wrapper.sqlite3;

import android.content.Context;

import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperCallback;

import database.DatabaseSetup;

import org.sqlite.database.DatabaseErrorHandler;
import org.sqlite.database.SQLiteDatabaseCallback;
import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

import app.database3.DatabaseAdapter;

public class DefaultSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * 代理
     */
    private final SQLiteOpenHelperCallback mCallback;

    /**
     * Built lazily on the first onConfigure for each database and kept, so every later hook for
     * that database gets the same adapter instance.
     */
    private DatabaseAdapter mDefaultSQLiteDatabase = null;

    /**
     * The database wrapped by mDefaultSQLiteDatabase.
     */
    private SQLiteDatabase mWrappedSQLiteDatabase = null;

    /**
     * Open flags, the error handler and the SQLiteDatabaseCallback go to the bindings' helper;
     * only the last argument is kept for lifecycle forwarding.
     */
    public DefaultSQLiteOpenHelper(Context context,
                                   String name,
                                   SQLiteDatabase.CursorFactory factory,
                                   int version,
                                   int openFlags,
                                   DatabaseErrorHandler databaseErrorHandler,
                                   SQLiteDatabaseCallback callback,
                                   SQLiteOpenHelperCallback sqLiteOpenHelperCallback) {
        super(context, name, factory, version, openFlags, databaseErrorHandler, callback);
        mCallback = sqLiteOpenHelperCallback;
        DatabaseSetup.logDebug("DefaultSQLiteOpenHelper init");
    }

    @Override
    public void onConfigure(SQLiteDatabase sqLiteDatabase) {
        // The adapter is replaced only when it is missing or the helper hands over a different
        // database instance; the identity check (!=) decides this, not equals.
        if (mDefaultSQLiteDatabase == null || mWrappedSQLiteDatabase != sqLiteDatabase) {
            mDefaultSQLiteDatabase = new DatabaseAdapter(sqLiteDatabase);
            mWrappedSQLiteDatabase = sqLiteDatabase;
        }
        mCallback.onConfigure(mDefaultSQLiteDatabase);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Passes the adapter cached by onConfigure rather than wrapping sqLiteDatabase again, so
        // every hook sees one adapter per database.
        mCallback.onCreate(mDefaultSQLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        mCallback.onDowngrade(mDefaultSQLiteDatabase, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        mCallback.onOpen(mDefaultSQLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        mCallback.onUpgrade(mDefaultSQLiteDatabase, oldVersion, newVersion);
    }
}
