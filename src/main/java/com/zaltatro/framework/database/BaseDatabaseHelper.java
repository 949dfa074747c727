/*
 * Base for database helpers. Every subclass opens its file through MigrateOpenHelper with a
 * CrashReportingDatabaseCallback built with true, and starts with no extra migration steps.
 */
package com.zaltatro.framework.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDatabaseHelper extends MigrateOpenHelper implements DatabaseVersionCase {

    public BaseDatabaseHelper(@NonNull Context context, @NonNull String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version, new CrashReportingDatabaseCallback(true));
    }

    /**
     * Returns a fresh empty list for any oldVersion; subclasses override it to add steps.
     */
    @Override
    protected List<IMigrateOperation> getMigrateOperations(int oldVersion) {
        return new ArrayList<>();
    }

}
