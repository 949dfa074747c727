/*
 * Framework database type with a factory that opens a file through either the platform SQLite or
 * the org.sqlite library. DatabaseSetup.sqliteCompat chooses the library, and the result comes
 * back wrapped in the matching adapter.
 */
package com.zaltatro.framework.database.wrapper;

import android.database.Cursor;

import aosp.AndroidCursorFactory;
import aosp.AndroidSQLiteDatabase;

import app.database3.CursorFactoryAdapter;
import app.database3.DatabaseAdapter;
import app.database3.DatabaseCallbackAdapter;

import database.DatabaseSetup;

public abstract class SQLiteDatabase implements SQLiteDatabaseInterface {

    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                SQLiteQuery query);
    }

    /**
     * Returns org.sqlite's WAL flag when DatabaseSetup.walEnabled is set, otherwise 0.
     */
    public static int getWriteAheadFlag() {
        return DatabaseSetup.walEnabled ? org.sqlite.database.sqlite.SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING : 0;
    }

    public static SQLiteDatabase open(String path, CursorFactory factory,
            int flags, SQLiteDatabaseCallback cb) {
        // The platform branch adapts only the cursor factory and does not pass cb on; both
        // branches return null if the underlying open returned null.
        if (DatabaseSetup.sqliteCompat) {
            android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase
                    .openDatabase(path, (factory == null) ? null : new AndroidCursorFactory(factory), flags);
            return db == null ? null : new AndroidSQLiteDatabase(db);
        }

        org.sqlite.database.sqlite.SQLiteDatabase db = org.sqlite.database.sqlite.SQLiteDatabase
                .openDatabase(path, factory == null ? null : new CursorFactoryAdapter(factory),
                        flags, cb == null ? null : new DatabaseCallbackAdapter(cb));
        return db == null ? null : new DatabaseAdapter(db);
    }

}
