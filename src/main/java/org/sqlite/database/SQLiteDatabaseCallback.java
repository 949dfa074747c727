/*
 * Declares hooks for before a database opens, when one closes, and after an SQLite execution
 * finishes.
 */
package org.sqlite.database;

import org.sqlite.database.sqlite.SQLiteDatabase;

public interface SQLiteDatabaseCallback {
    void onBeforeOpenDatabase(String str);
    void onDatabaseClose(SQLiteDatabase sQLiteDatabase);
    void onSQLiteExecuteFinished(String str, String str2, long j10, long j11, boolean z10);
}
