package feeprocess;

import com.zaltatro.common.musicfees.MusicFeesInterface;

/**
 * The fee process that FeeTaskDispatcher enters each queued task into: it starts the flow of the
 * task's fee callback.
 */
public class CollectionUtil2 {

    private static final CollectionUtil2 INSTANCE = new CollectionUtil2();

    public static CollectionUtil2 getInstance() {
        return INSTANCE;
    }

    /**
     * The callback's onCreate runs at once, on the calling thread; that starts the fee flow.
     */
    public void startTask(MusicFeesInterface callback, boolean pending) {
        callback.onCreate();
    }
}
