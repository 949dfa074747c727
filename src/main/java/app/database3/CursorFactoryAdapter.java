/*
 * Bridges cursor creation from the org.sqlite driver to a framework wrapper cursor factory. Each
 * driver argument is converted into its adapter before the wrapped factory builds the cursor.
 */
package app.database3;

import android.database.Cursor;

public class CursorFactoryAdapter implements org.sqlite.database.sqlite.SQLiteDatabase.CursorFactory {
    private final com.zaltatro.framework.database.wrapper.SQLiteDatabase.CursorFactory delegate;

    public CursorFactoryAdapter(com.zaltatro.framework.database.wrapper.SQLiteDatabase.CursorFactory factory) {
        this.delegate = factory;
    }


    @Override
    public Cursor newCursor(org.sqlite.database.sqlite.SQLiteDatabase db, org.sqlite.database.sqlite.SQLiteCursorDriver masterQuery, String editTable, org.sqlite.database.sqlite.SQLiteQuery query) {
        // Fresh adapters are made on every call, and the edit table name passes through unchanged.
        return this.delegate.newCursor(new DatabaseAdapter(db), new CursorDriverAdapter(masterQuery), editTable, new QueryAdapter(query));
    }
}
