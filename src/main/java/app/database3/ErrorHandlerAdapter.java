/*
 * Routes the org.sqlite driver's corruption notice to a framework wrapper error handler's onError.
 */
package app.database3;

import androidx.annotation.NonNull;

public class ErrorHandlerAdapter implements org.sqlite.database.DatabaseErrorHandler {
    @NonNull
    private final com.zaltatro.framework.database.wrapper.DatabaseErrorHandler delegate;

    public ErrorHandlerAdapter(@NonNull com.zaltatro.framework.database.wrapper.DatabaseErrorHandler delegate) {
        this.delegate = delegate;
    }

    /**
     * Each report wraps the database in a new DatabaseAdapter, whose close does nothing.
     */
    @Override
    public void onCorruption(org.sqlite.database.sqlite.SQLiteDatabase dbObj) {
        delegate.onError(new DatabaseAdapter(dbObj));
    }
}
