package com.zaltatro.framework.common.utils.stacktrace;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Watches a recorded holder: once the holder is collected, the reference comes out of the
 * manager's queue with the seq the holder was recorded under.
 */
class HolderRef extends WeakReference<StackTraceHolder> {
    private final int seq;

    HolderRef(StackTraceHolder holder, ReferenceQueue<? super StackTraceHolder> queue) {
        super(holder, queue);
        // The seq is copied now, because the holder can't be read once it is collected. A holder
        // with no stack info gives 0.
        seq = StackTraceInfo.seqOf(holder.getStackInfo());
    }

    int getSeq() {
        return seq;
    }

    /** Drops the reference, if the holder is still held. */
    void release() {
        // Afterwards get() returns null; the seq stays readable.
        clear();
    }
}
