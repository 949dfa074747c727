/*
 * Holds migration operations whose ids are to be recorded. It records them on a pool thread
 * through MigrationRecorder, against the app's writable database.
 */
package app.database;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.database.migrate.operation.IMigrateOperation;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;

import app.AppState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MigrationQueue {

    /**
     * Static, so every queue shares it. Nothing here sets it back to false, so only the first
     * scheduleFlush call in the process can start a task, even if that call found the list empty.
     */
    private static final AtomicBoolean flushing = new AtomicBoolean(Boolean.FALSE);
    private final List<IMigrateOperation> operations = new ArrayList<>();

    public void add(IMigrateOperation operation) {
        this.operations.add(operation);
    }

    public void addAll(Collection<IMigrateOperation> operations) {
        this.operations.addAll(operations);
    }

    public void scheduleFlush() {
        if (flushing.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
            if (!operations.isEmpty()) {
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        //存储update id
                        SQLiteDatabase db = DatabaseHelperV7.getInstance(AppState.getContext()).getWritableDatabase();
                        // Each id is recorded on its own; a failure is logged and the remaining
                        // ids are still recorded.
                        for (IMigrateOperation o : operations) {
                            try {
                                MigrationRecorder.recordMigration(db, o.getId());
                            } catch (Exception e) {
                                KGLog.logReleaseException(e);
                            }
                        }
                    }
                });
            }
        }
    }
}
