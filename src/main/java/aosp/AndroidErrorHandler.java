package aosp;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * Forwards corruption reports of the Android framework database to the wrapper-API handler,
 * wrapping the database in a new AndroidSQLiteDatabase each time.
 */
public class AndroidErrorHandler implements DatabaseErrorHandler {
    /**
     * Not null-checked here; a null delegate fails only when corruption is reported.
     */
    @NonNull
    private final com.zaltatro.framework.database.wrapper.DatabaseErrorHandler delegate;

    public AndroidErrorHandler(@NonNull com.zaltatro.framework.database.wrapper.DatabaseErrorHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        // A new adapter is made per report; its close() does nothing, so the handler cannot close
        // the framework database through it.
        delegate.onError(new AndroidSQLiteDatabase(dbObj));
    }
}
