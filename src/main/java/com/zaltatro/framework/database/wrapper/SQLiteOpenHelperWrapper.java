/*
 * Presents either the platform SQLiteOpenHelper or the org.sqlite one as a single helper that
 * returns the framework SQLiteDatabase type. DatabaseSetup.sqliteCompat picks the helper in the
 * constructor. The wrapper hands itself to the chosen helper as its SQLiteOpenHelperCallback, and
 * each open wraps the helper's database in the matching adapter. Because the class is abstract and
 * has no onUpgrade, subclasses must supply that hook.
 */
package com.zaltatro.framework.database.wrapper;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.framework.database.wrapper.aosp.AndroidSQLiteOpenHelper;
import com.zaltatro.framework.database.wrapper.sqlite3.DefaultSQLiteOpenHelper;

import aosp.AndroidCursorFactory;
import aosp.AndroidErrorHandler;
import aosp.AndroidSQLiteDatabase;

import app.database3.CursorFactoryAdapter;
import app.database3.DatabaseAdapter;
import app.database3.DatabaseCallbackAdapter;
import app.database3.ErrorHandlerAdapter;

import database.DatabaseSetup;

import org.sqlite.database.sqlite.SQLiteDatabaseLockedException;

public abstract class SQLiteOpenHelperWrapper implements SQLiteOpenHelperCallback {

    private final String logTag = "SQLite_Log_OpenHelper";

    /**
     * Only one of these is set. Later methods re-read DatabaseSetup.sqliteCompat to choose between
     * them, so that flag must stay unchanged for the wrapper's life or a null helper is used.
     */
    private android.database.sqlite.SQLiteOpenHelper androidHelper = null;
    private org.sqlite.database.sqlite.SQLiteOpenHelper sqliteHelper = null;

    public SQLiteOpenHelperWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                   int version, SQLiteDatabaseCallback callback) {
        this(context, name, factory, version, null, callback);
    }

    public SQLiteOpenHelperWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                   int version, DatabaseErrorHandler errorHandler, SQLiteDatabaseCallback callback) {
        this(context, name, factory, version, 0, errorHandler, callback);
    }

    /**
     * The platform branch takes neither flags nor the SQLiteDatabaseCallback; only the org.sqlite
     * branch adapts the factory, error handler and callback.
     */
    public SQLiteOpenHelperWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                   int version, int flags, DatabaseErrorHandler errorHandler,
                                   SQLiteDatabaseCallback callback) {
        if (DatabaseSetup.sqliteCompat) {
            AndroidCursorFactory compatCursorFactory = (factory == null) ? null : new AndroidCursorFactory(factory);
            AndroidErrorHandler compatErrorHandler = (errorHandler == null) ? null : new AndroidErrorHandler(errorHandler);
            androidHelper = new AndroidSQLiteOpenHelper(context, name, compatCursorFactory, version, compatErrorHandler, this);
        } else {
            CursorFactoryAdapter mCursorFactory = (factory == null) ? null : new CursorFactoryAdapter(factory);
            ErrorHandlerAdapter mErrorHandler = (errorHandler == null) ? null : new ErrorHandlerAdapter(errorHandler);
            DatabaseCallbackAdapter mCallback = (callback == null) ? null : new DatabaseCallbackAdapter(callback);
            sqliteHelper = new DefaultSQLiteOpenHelper(context, name, mCursorFactory, version, flags, mErrorHandler,
                    mCallback, this);
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        return openReadable(true);
    }

    public SQLiteDatabase getWritableDatabase() {
        return openWritable(true);
    }

    /**
     * A lock exception from either backend makes a background thread sleep 1500 ms and retry once
     * with isAgainRead false. On the main thread, or on the second failure, the exception is
     * rethrown.
     */
    private SQLiteDatabase openReadable(boolean isAgainRead) {
        try {
            return DatabaseSetup.sqliteCompat
                    ? new AndroidSQLiteDatabase(androidHelper.getReadableDatabase())
                    : new DatabaseAdapter(sqliteHelper.getReadableDatabase());
        } catch (SQLiteDatabaseLockedException | android.database.sqlite.SQLiteDatabaseLockedException e) {
            if (isAgainRead && !isOnMainThread()) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                    // An interrupt only prints a trace; sleep has cleared the interrupt status,
                    // and the retry still runs.
                    ex.printStackTrace();
                }
                return openReadable(false);
            } else {
                throw e;
            }
        }
    }

    /**
     * Uses the same single delayed retry as openReadable, so the main thread never sleeps here.
     */
    private SQLiteDatabase openWritable(boolean isAgainWrite) {
        try {
            return DatabaseSetup.sqliteCompat
                    ? new AndroidSQLiteDatabase(androidHelper.getWritableDatabase())
                    : new DatabaseAdapter(sqliteHelper.getWritableDatabase());
        } catch (SQLiteDatabaseLockedException | android.database.sqlite.SQLiteDatabaseLockedException e) {
            if (isAgainWrite && !isOnMainThread()) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                return openWritable(false);
            } else {
                throw e;
            }
        }
    }

    /**
     * A thread without a Looper gets null here and counts as off the main thread.
     */
    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * true - make sure that write ahead logging is enabled
     * false - make sure that write ahead logging is disabled
     */
    public void setWriteAheadLogging(boolean enabled) {
        // WAL is requested only when both the argument and DatabaseSetup.walEnabled are true;
        // otherwise this asks to turn WAL off.
        setWalEnabled(enabled && DatabaseSetup.walEnabled, true);
    }

    /**
     * If the helper throws an IllegalStateException whose message starts with the journal-mode
     * text, this calls itself once with the opposite value and retry false. Other
     * IllegalStateExceptions and a second failure are swallowed. For example, an enable that fails
     * this way ends with a request to disable.
     */
    private void setWalEnabled(boolean enabled, boolean retry) {
        try {
            if (DatabaseSetup.sqliteCompat) {
                androidHelper.setWriteAheadLoggingEnabled(enabled);
            } else {
                sqliteHelper.setWriteAheadLoggingEnabled(enabled);
            }
        } catch (IllegalStateException e) {
            if (retry) {
                String message = e.getMessage();
                if (message != null && message.startsWith("Could not change the database journal mode")) {
                    setWalEnabled(!enabled, false);
                }
            }
        }
    }

    /**
     * No-op defaults, so subclasses override only the hooks they use.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {

    }

}
