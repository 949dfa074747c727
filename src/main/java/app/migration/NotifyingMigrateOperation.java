/*
 * Wraps another migration operation and forwards its priority and id. After the delegate's execute
 * returns, the wrapper adds itself to the MigrationQueue. If execute throws, nothing is added, so
 * the queue records only runs that completed.
 */
package app.migration;

import android.content.Context;

import androidx.annotation.NonNull;

import app.database.MigrationQueue;

import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

public final class NotifyingMigrateOperation implements IMigrateOperation {
    private MigrationQueue listener;
    private IMigrateOperation delegate;
    
    public NotifyingMigrateOperation(MigrationQueue listener, IMigrateOperation delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }
    
    @Override
    public int getPriority() {
        return delegate.getPriority();
    }
    
    @Override
    public final void execute(Context context, SQLiteDatabase db) {
        delegate.execute(context, db);
        
        // The wrapper is queued, not the delegate, and it reports the delegate's id and priority.
        listener.add(this);
    }
    
    @NonNull
    @Override
    public String getId() {
        return delegate.getId();
    }
}
