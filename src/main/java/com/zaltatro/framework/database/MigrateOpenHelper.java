/*
 * Applies schema and data migrations through MigrationManager and keeps a migrate table in the
 * database itself. A new database gets the latest tables from createBaseTables, plus the base data
 * operations. An existing database at another version gets, in onUpgrade or onDowngrade, the base
 * operations and those chosen for its old version. If that run fails, onOpen writes the old
 * version back, so the file is not recorded as migrated. Subclasses supply the operation lists and
 * the table builder, and the lifecycle callbacks are final so they cannot bypass this flow.
 */
package com.zaltatro.framework.database;

import android.content.Context;

import androidx.annotation.NonNull;

import app.database.MigrationManager;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseCallback;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

import java.util.List;

public abstract class MigrateOpenHelper extends SQLiteOpenHelperWrapper {

    private int currentVersion;

    private Context appContext;
    /**
     * 0 before any migration, 1 after a run that returned true, 2 after one that returned false;
     * onOpen acts only on 2.
     */
    private int migrateState = 0;

    private boolean locked = false;

    public MigrateOpenHelper(@NonNull Context context, @NonNull String databaseName, SQLiteDatabase.CursorFactory factory, int version, SQLiteDatabaseCallback databaseCallback) {
        super(context, databaseName, factory, version, databaseCallback);

        appContext = context.getApplicationContext();
        locked = false;
        currentVersion = version;
    }

    private boolean runMigrations(SQLiteDatabase database, int dbVersion) {
        // Created here as well as in onCreate, so databases that predate the migrate table also
        // have it before any migration runs.
        database.execSQL("CREATE TABLE IF NOT EXISTS migrate(id VARCHAR(128) PRIMARY KEY, type INTEGER, time INTEGER);");
        MigrationManager migrationManager = new MigrationManager();

        // With the disable flag set, nothing is registered or queued, yet runMigrations below
        // still runs on the empty manager.
        if (SharedPreferencesForeProcess.isDisableDbUpgrade()) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("KGSQLiteOpenHelper", "禁止数据库升级");
            }
        } else {
            migrationManager.registerAll(getBaseMigrateOperations());

            List<IMigrateOperation> migrateOperations = getMigrateOperations(dbVersion);
            migrationManager.unregister(migrateOperations);
            migrationManager.queueAll(migrateOperations);
        }

        return migrationManager.runMigrations(appContext, database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (!locked) {
            // Operations are chosen by the old version. For example, opening a version-3 file with
            // version 5 runs getMigrateOperations(3), and on failure keeps 3 in currentVersion for
            // onOpen to restore.
            boolean migrateResult = runMigrations(database, oldVersion);
            migrateState = migrateResult ? 1 : 2;
            currentVersion = oldVersion;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (!locked) {
            boolean migrateResult = runMigrations(database, oldVersion);
            migrateState = migrateResult ? 1 : 2;
            currentVersion = oldVersion;
        }
    }
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS migrate(id VARCHAR(128) PRIMARY KEY, type INTEGER, time INTEGER);");
        // 新增表
        createBaseTables(database);
        // 执行数据操作
        MigrationManager migrationManager = new MigrationManager();
        // Only the base data operations are queued, and flush is called without the database
        // handle that runMigrations receives.
        migrationManager.queueAll(getBaseMigrateOperations());
        migrationManager.flush();
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        if (locked) {
            runMigrations(database, 1024);
        }
        if (migrateState == 2) {
            // After a failed migration, the stored version is set back to the version found on
            // disk, so the database is not recorded as migrated.
            database.setVersion(currentVersion);
        }
    }

    /**
     * 根据数据库版本,执行相关的数据库操作
     */
    protected abstract List<IMigrateOperation> getMigrateOperations(int dbVersion);

    /**
     * 创建基本表，最新的表结构
     */
    protected abstract void createBaseTables(SQLiteDatabase database);

    /**
     * 表初始化操作
     */
    protected abstract List<IMigrateOperation> getBaseMigrateOperations();


}
