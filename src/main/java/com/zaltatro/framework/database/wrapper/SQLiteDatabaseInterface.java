/*
 * Database operations shared by the framework's SQLiteDatabase adapters. They use the signatures
 * of Android's SQLiteDatabase, so callers need not know which SQLite backend sits underneath.
 * Through SQLiteClosable, every implementation is also Closeable.
 */
package com.zaltatro.framework.database.wrapper;

import android.content.ContentValues;
import android.database.Cursor;

import database.DatabaseException;

public interface SQLiteDatabaseInterface extends SQLiteClosable {

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    /**
     * Only the two execSQL overloads and insertOrThrow declare DatabaseException in their
     * signatures.
     */
    void execSQL(String sql) throws DatabaseException;

    void execSQL(String sql, Object[] bindArgs) throws DatabaseException;

    void setVersion(int version);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws DatabaseException;

    /**
     * The two query overloads differ only in the trailing limit argument.
     */
    Cursor query(String table, String[] columns, String selection,
                 String[] selectionArgs, String groupBy, String having, String sortOrder);

    Cursor query(String table, String[] columns, String selection,
        String[] selectionArgs, String groupBy, String having, String sortOrder, String limit);

    Cursor rawQuery(String sql, String[] selectionArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    long insertWithOnConflict(String table, String nullColumnHack,
                       ContentValues initialValues, int conflictAlgorithm);

    boolean isOpen();
    
}
