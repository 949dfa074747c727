/*
 * Adds to the base monitor's close handling: after the base cleanup, a release build sends a
 * Throwable carrying the database path to the crash reporter whenever SystemUtils.randomHit(0.01f)
 * hits.
 */
package com.zaltatro.framework.database;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class CrashReportingDatabaseCallback extends SQLiteMonitorCallback {

    public CrashReportingDatabaseCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void onDatabaseClose(SQLiteDatabase dbInstance) {
        super.onDatabaseClose(dbInstance);
        if (SystemUtils.isRelease() && SystemUtils.randomHit(0.01f)) {
            KGUncaughtHandler.sendCrashToBugTree(new Throwable(dbInstance.getPath()));
        }
    }

}
