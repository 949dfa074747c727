package aosp;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Lets a wrapper-API cursor factory serve the Android framework database, wrapping each argument
 * in its matching wrapper type on every call.
 */
public class AndroidCursorFactory implements SQLiteDatabase.CursorFactory {
    private final com.zaltatro.framework.database.wrapper.SQLiteDatabase.CursorFactory delegate;

    public AndroidCursorFactory(com.zaltatro.framework.database.wrapper.SQLiteDatabase.CursorFactory factory) {
        this.delegate = factory;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // A new database wrapper is made on every call, so the delegate never gets the same
        // wrapper twice; the query reaches it only as its close method.
        return delegate.newCursor(new AndroidSQLiteDatabase(db),
                new com.zaltatro.framework.database.wrapper.SQLiteCursorDriver() {
                }, editTable, query::close);
    }
}
