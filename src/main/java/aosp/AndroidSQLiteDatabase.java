package aosp;

import android.content.ContentValues;
import android.database.Cursor;

import database.DatabaseException;

/**
 * Presents an Android framework database through the wrapper SQLiteDatabase type by forwarding each call
 * unchanged, including return values and exceptions.
 */
public class AndroidSQLiteDatabase extends com.zaltatro.framework.database.wrapper.SQLiteDatabase {

    /**
     * Not owned by this adapter: close() leaves it open, and several adapters may wrap the same
     * database.
     */
    private final android.database.sqlite.SQLiteDatabase delegate;

    public AndroidSQLiteDatabase(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
        this.delegate = sqLiteDatabase;
    }

    /**
     * Pair with endTransaction(); the work is kept only if setTransactionSuccessful() ran before
     * endTransaction(), otherwise it is rolled back.
     */
    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    /**
     * Deliberately a no-op: the adapter does not own the underlying database, and adapters are
     * created per callback, so closing one must not close the shared connection.
     */
    @Override
    public void close() {
    }

    /**
     * Returns the number of rows removed; a null whereClause removes every row.
     */
    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return delegate.delete(table, whereClause, whereArgs);
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws DatabaseException {
        delegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws DatabaseException {
        delegate.execSQL(sql, bindArgs);
    }

    /**
     * Returns the new row id, or -1 when the insert fails; insertOrThrow throws instead.
     */
    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return delegate.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws DatabaseException {
        return delegate.insertOrThrow(table, nullColumnHack, values);
    }

    /**
     * With CONFLICT_IGNORE, a row that clashes is skipped and -1 is returned.
     */
    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        return delegate.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    /**
     * The returned Cursor is the caller's to close.
     */
    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * limit takes SQL LIMIT text, such as "10" or "20,10" for ten rows after skipping twenty.
     */
    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * selectionArgs fill the ? placeholders of sql in order.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void setVersion(int version) {
        // Sets the schema version on the underlying database directly; no check or transaction is
        // added here.
        delegate.setVersion(version);
    }

    /**
     * Returns the number of rows changed.
     */
    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return delegate.update(table, values, whereClause, whereArgs);
    }
}
