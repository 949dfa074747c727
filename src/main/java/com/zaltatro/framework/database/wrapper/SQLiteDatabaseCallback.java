/*
 * Hooks run before open, after each SQL statement with its cost and result count, and on close.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteDatabaseCallback {

    void onBeforeOpenDatabase(String databaseName);

    void onSQLiteExecuteFinished(String databaseName, String sql, long costTime,
            long resultCount, boolean isEN);

    void onDatabaseClose(org.sqlite.database.sqlite.SQLiteDatabase db);

}
