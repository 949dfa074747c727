/*
 * restoreIfNeeded triggers a restore, and Callback receives the org.sqlite database being
 * restored.
 */
package com.zaltatro.framework.database.recover;

import org.sqlite.database.sqlite.SQLiteDatabase;

public interface DBBackupHelper {

    void restoreIfNeeded();

    interface Callback {
        void onRestore(SQLiteDatabase db);
    }

}
