package com.zaltatro.common.statistics;

import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.service.ipc.iservice.statis.cscc.CsccServiceClient;

/**
 * Hands statistics records to the statistics process, which stores and uploads them.
 */
public class StatisticsDispatcher {

    /** False when the statistics service could not take the entity. */
    public static boolean sendEntity(CsccEntity entity, boolean isSaveDb) {
        // A null or invalid entity is dropped without notifyFailed.
        if (entity == null || !entity.isValid()) {
            return false;
        }
        boolean sent = CsccServiceClient.uploadEntity(entity, isSaveDb);
        if (!sent) {
            entity.notifyFailed("cscc service unavailable");
        }
        return sent;
    }

    /** Sends a statistics report off the calling thread. */
    public static void dispatch(final AbstractStatisticsTask task) {
        if (task == null) {
            return;
        }
        // execute does blocking network I/O, hence the background thread. Its result is not used.
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
