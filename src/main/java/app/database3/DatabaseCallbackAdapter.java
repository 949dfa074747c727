/*
 * Forwards the org.sqlite driver's open, close and statement-timing callbacks to a framework
 * wrapper callback with the same arguments.
 */
package app.database3;

import org.sqlite.database.SQLiteDatabaseCallback;
import org.sqlite.database.sqlite.SQLiteDatabase;

public class DatabaseCallbackAdapter implements SQLiteDatabaseCallback {
    private final com.zaltatro.framework.database.wrapper.SQLiteDatabaseCallback delegate;

    public DatabaseCallbackAdapter(com.zaltatro.framework.database.wrapper.SQLiteDatabaseCallback delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onBeforeOpenDatabase(String databaseName) {
        delegate.onBeforeOpenDatabase(databaseName);
    }

    /**
     * Unlike ErrorHandlerAdapter, the driver's database object is handed over as is rather than
     * wrapped in a DatabaseAdapter.
     */
    @Override
    public void onDatabaseClose(SQLiteDatabase db) {
        delegate.onDatabaseClose(db);
    }

    @Override
    public void onSQLiteExecuteFinished(String sql, String args, long elapsedTime, long execStartTime, boolean isSlow) {
        delegate.onSQLiteExecuteFinished(sql, args, elapsedTime, execStartTime, isSlow);
    }
}
