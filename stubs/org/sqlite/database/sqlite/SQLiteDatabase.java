/*
 * Stand-in for the org.sqlite.database library (SQLite built into the app), which no registry
 * serves. It hands each call on to Android's own android.database.sqlite.SQLiteDatabase, turns
 * Android's SQLite errors into this package's, and tells the SQLiteDatabaseCallback of opening,
 * each statement's timing and closing.
 */
package org.sqlite.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import org.sqlite.database.SQLException;
import org.sqlite.database.SQLiteDatabaseCallback;

public class SQLiteDatabase {

    public static final int ENABLE_WRITE_AHEAD_LOGGING =
            android.database.sqlite.SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;

    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                SQLiteQuery query);
    }

    final android.database.sqlite.SQLiteDatabase db;
    private final SQLiteDatabaseCallback callback;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db, SQLiteDatabaseCallback callback) {
        this.db = db;
        this.callback = callback;
    }

    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags,
            SQLiteDatabaseCallback callback) {
        if (callback != null) callback.onBeforeOpenDatabase(path);
        final SQLiteDatabase[] opened = new SQLiteDatabase[1];
        try {
            android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase
                    .openDatabase(path, androidFactory(factory, opened, callback), flags);
            opened[0] = new SQLiteDatabase(db, callback);
            return opened[0];
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    /** Android's factory for a factory of this package; each cursor sees this package's database. */
    static android.database.sqlite.SQLiteDatabase.CursorFactory androidFactory(
            final CursorFactory factory, final SQLiteDatabase[] holder,
            final SQLiteDatabaseCallback callback) {
        if (factory == null) return null;
        return (db, driver, editTable, query) -> {
            if (holder[0] == null || holder[0].db != db) holder[0] = new SQLiteDatabase(db, callback);
            return factory.newCursor(holder[0], new SQLiteCursorDriver(driver), editTable,
                    new SQLiteQuery(query));
        };
    }

    /** Android's SQLite errors become the ones of this package that callers catch. */
    static RuntimeException translate(android.database.SQLException e) {
        String message = e.getMessage();
        if (e instanceof android.database.sqlite.SQLiteDatabaseLockedException) {
            return new SQLiteDatabaseLockedException(message, e);
        }
        if (e instanceof android.database.sqlite.SQLiteDiskIOException) {
            return new SQLiteDiskIOException(message, e);
        }
        if (e instanceof android.database.sqlite.SQLiteDatabaseCorruptException) {
            return new SQLiteDatabaseCorruptException(message, e);
        }
        if (e instanceof android.database.sqlite.SQLiteConstraintException) {
            return new SQLiteConstraintException(message, e);
        }
        // Android's other SQLite errors, such as SQLiteFullException or
        // SQLiteCantOpenDatabaseException, arrive here as a plain SQLiteException in this stub,
        // while the library throws its own subclass for each.
        if (e instanceof android.database.sqlite.SQLiteException) {
            return new SQLiteException(message, e);
        }
        return new SQLException(message, e);
    }

    private void finished(String sql, long start, boolean metException) {
        if (callback != null) {
            callback.onSQLiteExecuteFinished(db.getPath(), sql, start, SystemClock.uptimeMillis(),
                    metException);
        }
    }

    private interface Statement<T> {
        T run();
    }

    private <T> T execute(String sql, Statement<T> statement) {
        long start = SystemClock.uptimeMillis();
        boolean metException = false;
        try {
            return statement.run();
        } catch (android.database.SQLException e) {
            metException = true;
            throw translate(e);
        } finally {
            finished(sql, start, metException);
        }
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
        if (callback != null) callback.onDatabaseClose(this);
    }

    public void beginTransaction() {
        execute("BEGIN", () -> {
            db.beginTransaction();
            return null;
        });
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        execute("END", () -> {
            db.endTransaction();
            return null;
        });
    }

    public void setVersion(int version) {
        execute("PRAGMA user_version", () -> {
            db.setVersion(version);
            return null;
        });
    }

    public void execSQL(String sql) {
        execute(sql, () -> {
            db.execSQL(sql);
            return null;
        });
    }

    public void execSQL(String sql, Object[] bindArgs) {
        execute(sql, () -> {
            db.execSQL(sql, bindArgs);
            return null;
        });
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return execute("INSERT INTO " + table, () -> db.insert(table, nullColumnHack, values));
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return execute("INSERT INTO " + table, () -> db.insertOrThrow(table, nullColumnHack, values));
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values,
            int conflictAlgorithm) {
        return execute("INSERT INTO " + table,
                () -> db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return execute("UPDATE " + table, () -> db.update(table, values, whereClause, whereArgs));
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return execute("DELETE FROM " + table, () -> db.delete(table, whereClause, whereArgs));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return execute("SELECT FROM " + table, () -> db.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return execute(sql, () -> db.rawQuery(sql, selectionArgs));
    }
}
