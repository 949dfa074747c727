/*
 * Declares a queue of QueueItem entries with bulk enqueue, removal by resource id, emptiness check
 * and next-item retrieval.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue;

import java.util.List;

import app.download3.QueueItem;

public interface IFADalteLixQueue {
    void enqueueAll(List<QueueItem> items);
    void removeItem(String resourceId, boolean removeFromRunning);
    boolean isEmpty();
    QueueItem next();
}
