/*
 * Runs registered database migrations, skipping any whose id is already listed in the migrate
 * table. Operations go into a map keyed by id, each wrapped in a NotifyingMigrateOperation that is
 * given the shared MigrationQueue. runMigrations drops the already-applied ids, runs the rest in
 * priority order and clears the map. It then flushes the queue, so the queued ids are recorded in
 * the background by MigrationQueue and MigrationRecorder. register must come before runMigrations;
 * operations registered after a run are only picked up by a later run.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.migration.NotifyingMigrateOperation;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MigrationManager {

    /**
     * Handed to every wrapped operation; flush passes it to a background task that records ids.
     */
    private final MigrationQueue queue = new MigrationQueue();

    /**
     * Registered operations by id. The first registration of an id wins, and runMigrations empties
     * the map.
     */
    private final Map<String, IMigrateOperation> operations = new HashMap<>();

    public MigrationManager() {
    }

    /**
     * 加载已更新的id
     */
    private List<String> loadAppliedIds(SQLiteDatabase db) {
        // An empty list comes back when the migrate table is missing or the query fails, and then
        // every registered operation counts as pending.
        List<String> oriIds = new ArrayList<>();

        if (DbTableUtils.hasTable(db, "migrate")) {
            Cursor cursor = null;
            try {
                cursor = db.query("migrate", new String[]{"id"}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String oriId = cursor.getString(cursor.getColumnIndex("id"));
                    oriIds.add(oriId);
                }
            } catch (Exception e) {
                KGLog.logReleaseException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return oriIds;
    }

    /**
     * 获取升级 IMigrateOperation 集合
     */
    private List<IMigrateOperation> pendingOperations(SQLiteDatabase db) {
        List<String> oriIds = loadAppliedIds(db);
        for (String id : oriIds) {
            // Removes applied ids from the field itself, so they are gone from the map even before
            // runMigrations clears it.
            operations.remove(id);
        }
        List<IMigrateOperation> result = new ArrayList<>(operations.values());
        Collections.sort(result, IMigrateOperation.ORDER_BY_PRIORITY);
        return result;
    }

    public void register(@NonNull IMigrateOperation operation) {
        // 判断是否存在
        if (operations.containsKey(operation.getId())) {
            if (SystemUtils.isDebuggable()) {
                KGUncaughtHandler.reflectCrashHandlerSaveAnException(
                        new IllegalStateException(
                                "The operation Id already exist in operation sequence.\n"
                        + "ClassName: " + operations.get(operation.getId()).getClass().getCanonicalName() + "\n"
                        + "ClassName: " + operation.getClass().getCanonicalName())
                );
            }
        } else {
            operation = new NotifyingMigrateOperation(queue, operation);
            // 缓存operations
            operations.put(operation.getId(), operation);
        }
    }

    public void registerAll(Collection<IMigrateOperation> operations) {
        if (operations == null) {
            return;
        }
        for (IMigrateOperation operation : operations) {
            register(operation);
        }
    }

    public void unregister(@NonNull Collection<IMigrateOperation> operations) {
        for (IMigrateOperation operation : operations) {
            this.operations.remove(operation.getId());
        }
    }

    /**
     * 开始升级过程
     */
    public boolean runMigrations(Context context, SQLiteDatabase db) {
        boolean success = true;
        // With nothing registered, nothing runs, flush is skipped and the result is true.
        if (!operations.isEmpty()) {
            // 获取升级 IMigrateOperation 集合
            List<IMigrateOperation> operations = pendingOperations(db);
            //开始升级
            for (IMigrateOperation operation : operations) {
                // A failing operation is reported and marks the run as failed, but the loop goes
                // on with the remaining operations.
                try {
                    operation.execute(context, db);
                } catch (Exception e) {
                    // The report carries the id's hash code as a second key, and the id from index
                    // 25 onward plus the exception message.
                    ERM.getInstance().send(
                            11462215,
                            operation.getId().hashCode(),
                            String.format(Locale.ENGLISH, "%s, %s", operation.getId().substring(25), e.getMessage())
                    );
                    success = false;
                }
            }
            // Clears the field, not the local list that shadows it, so a second call finds the map
            // empty and does nothing.
            this.operations.clear();
            //结束标志位
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("kpwu_sql", "checkUpdate is over");
            }
            //调用flush
            flush();
        }
        return success;
    }


    public void flush() {
        queue.scheduleFlush();
    }

    public void queueAll(Collection<IMigrateOperation> actions) {
        queue.addAll(actions);
    }

}
