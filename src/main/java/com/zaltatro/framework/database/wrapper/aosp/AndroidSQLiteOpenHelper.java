/*
 * Adapts the platform SQLiteOpenHelper lifecycle to a SQLiteOpenHelperCallback, handing the
 * callback an AndroidSQLiteDatabase wrapper instead of the raw SQLiteDatabase. onConfigure builds
 * or reuses the wrapper and stores it in shared fields. onCreate, onUpgrade, onDowngrade and
 * onOpen pass that same stored wrapper on. They depend on the framework calling onConfigure first
 * for each database it opens.
 */
package com.zaltatro.framework.database.wrapper.aosp;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperCallback;

import database.DatabaseSetup;

import aosp.AndroidSQLiteDatabase;

/**
 * @see SQLiteOpenHelper
 * @see AndroidSQLiteDatabase
 */
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {


    /**
     * 代理
     */
    private @NonNull SQLiteOpenHelperCallback mCallback;

    /**
     * Created on onConfigure for each newly opened database and reused for every later callback
     * on it, so all callbacks see the same wrapper.
     */
    private AndroidSQLiteDatabase mAndroidSQLiteDatabase = null;

    /**
     * The framework database currently held by mAndroidSQLiteDatabase.
     */
    private SQLiteDatabase mSQLiteDatabase = null;


    /**
     * Passes every open parameter unchanged to the platform helper and keeps the callback that
     * receives all lifecycle events.
     */
    public AndroidSQLiteOpenHelper(Context context,
                                   String name,
                                   SQLiteDatabase.CursorFactory factory,
                                   int version,
                                   DatabaseErrorHandler errorHandler,
                                   @NonNull SQLiteOpenHelperCallback callback) {
        super(context, name, factory, version, errorHandler);
        mCallback = callback;
        DatabaseSetup.logDebug("AndroidSQLiteOpenHelper init");
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // A new wrapper is built only when none exists yet or the framework passes a different
        // database object. Reopening the same instance reuses the wrapper, so callbacks can
        // compare wrappers by identity.
        if (mAndroidSQLiteDatabase == null || mSQLiteDatabase != db) {
            mAndroidSQLiteDatabase = new AndroidSQLiteDatabase(db);
            mSQLiteDatabase = db;
        }
        mCallback.onConfigure(mAndroidSQLiteDatabase);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The db argument is ignored here and in the later hooks; the wrapper stored by
        // onConfigure for this database is passed instead.
        mCallback.onCreate(mAndroidSQLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version numbers are passed through unchanged, e.g. oldVersion 3 and newVersion 2 for a
        // downgrade.
        mCallback.onDowngrade(mAndroidSQLiteDatabase, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        mCallback.onOpen(mAndroidSQLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mCallback.onUpgrade(mAndroidSQLiteDatabase, oldVersion, newVersion);
    }


}
