/*
 * Holds one shared DbBackupManager, reached through getInstance, that creates a
 * DatabaseRestoreHelper for a database name on the first open or openWithCallback call for that
 * name. The helper runs restoreIfNeeded and is then stored. Later calls with the same name do
 * nothing, so their flag, version and callback are ignored.
 */
package app.database2;

import android.content.Context;

import com.zaltatro.framework.database.recover.DBBackupHelper;
import com.zaltatro.framework.database.recover.DatabaseRestoreHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：数据库备份管理器
 */
public class DbBackupManager {
    /**
     * Keyed by database name. An entry is added only after restoreIfNeeded returns, so if it
     * throws, the name stays free for a later call.
     */
    Map<String, DBBackupHelper> helpers = new HashMap<>();

    private static final class SingletonHolder {
        private static final DbBackupManager INSTANCE = new DbBackupManager();

        static DbBackupManager get() {
            return INSTANCE;
        }
    }

    public static DbBackupManager getInstance() {
        return SingletonHolder.get();
    }

    public void open(Context context, String dbName, boolean flag, int version) {
        openWithCallback(context, dbName, flag, version, null);
    }

    public void openWithCallback(Context context, String dbName, boolean flag, int version, DBBackupHelper.Callback callback) {
        if (!this.helpers.containsKey(dbName)) {
            DBBackupHelper databaseRestoreHelper = new DatabaseRestoreHelper(context, dbName, flag, version, callback);
            databaseRestoreHelper.restoreIfNeeded();
            this.helpers.put(dbName, databaseRestoreHelper);
        }
    }

}
