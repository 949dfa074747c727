/*
 * Callbacks for a collect-list sync: start, finish and error signals, plus per-list events for
 * detail, songs added or removed, and list removal.
 */
package com.zaltatro.pulu.collect.manager;

import java.util.List;

import app.collect.db.CollectList2;

public interface ICollectSyncListener {
    void onCollectDetail(long listId, CollectList2 currentCollect);
    void onSyncStart();
    void onSyncFinish();
    void onSyncError(Throwable t);
    void onSongsAdded(long listId, List<String> songs);
    void onSongsRemoved(long listId, List<String> songs);
    void onCollectRemoved(long listId);
}
