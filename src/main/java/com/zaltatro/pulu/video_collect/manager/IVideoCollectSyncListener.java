/*
 * Callback set for one sync run: start, finish, error and cancel signals, plus lists of added and
 * updated items.
 */
package com.zaltatro.pulu.video_collect.manager;

import trace.values.LongHolder;
import trace.values.LongPair;

import java.util.List;

public interface IVideoCollectSyncListener {
    void onSyncStart();
    void onSyncFinish();
    void onSyncError(Throwable e);
    void onSyncCancelled();

    void onItemsAdded(List<LongHolder> addedItems);
    void onItemsUpdated(List<LongPair> deletedItems);
}
