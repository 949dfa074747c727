/*
 * A fixed pool of frame slots that passes data between a producer and a consumer by index. Each
 * slot is a FrameInfo holding its own index and a direct ByteBuffer of bufSize bytes in native
 * byte order. A producer takes a free index with dequeueUnusedByteBuffer, fills getBuffer(index)
 * and hands it on with queueUsedByteBuffer. The consumer takes it with dequeueUsedByteBuffer and
 * gives it back through queueUnusedByteBuffer.
 */
package com.zaltatro.shortvideo.media.codec;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferInfoPool {

    public final static int INVALID_INDEX = -1;
    /**
     * Holds capacity slots in index order, so slot i sits at position i.
     */
    private ArrayList<FrameInfo> mBufferInfoArray = null;
    private ConcurrentLinkedQueue<Integer> mUnusedIndexQueue = null;
    private ConcurrentLinkedQueue<Integer> mUsedIndexQueue = null;
    private int mCapacity;
    private int mBufSize;
    private String mName = "pool";

    /** isInput names the pool in print's log lines (input or output of a decoder). */
    public BufferInfoPool (int capacity, int bufSize, boolean isInput) {
        this(capacity, bufSize);
        mName = isInput ? "input" : "output";
    }

    public BufferInfoPool (int capacity, int bufSize) {
        mCapacity = capacity;
        mBufSize = bufSize;
        mBufferInfoArray = new ArrayList<FrameInfo>();
        mUnusedIndexQueue = new ConcurrentLinkedQueue<Integer>();
        mUsedIndexQueue = new ConcurrentLinkedQueue<Integer>();
        for (int i = 0; i < mCapacity; i++) {
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.index = i;
            ByteBuffer dataBuf = ByteBuffer.allocateDirect(bufSize);
            dataBuf.order(ByteOrder.nativeOrder());
            dataBuf.clear();
            frameInfo.data = dataBuf;
            mBufferInfoArray.add(frameInfo);

            mUnusedIndexQueue.add(new Integer(i));
        }
    }

    public FrameInfo getBuffer(int index) {
        return mBufferInfoArray.get(index);
    }

    /**
     * Returns INVALID_INDEX when no free slot is left, so callers must check the result before
     * calling getBuffer.
     */
    public int dequeueUnusedByteBuffer () {
        if (mUnusedIndexQueue.size() > 0) {
            Integer index = mUnusedIndexQueue.poll();
            if (index != null) {
                return index;
            }
        }
        return INVALID_INDEX;
    }

    public int dequeueUsedByteBuffer () {
        if (mUsedIndexQueue.size() > 0) {
            return mUsedIndexQueue.poll();
        }
        return INVALID_INDEX;
    }

    public int getUnusedBufferSize () {
        return mUnusedIndexQueue.size();
    }

    public int getUsedBufferSize () {
        return mUsedIndexQueue.size();
    }

    public boolean unUsedBufferSizeIsEmpty() {
        return mUnusedIndexQueue.isEmpty();
    }

    public boolean usedBufferSizeIsEmpty() {
        return mUsedIndexQueue.isEmpty();
    }

    /** Logs how many slots are free and how many hold data, after the given prefix. */
    public void print(String prefix) {
        Log.i("BufferInfoPool", prefix + mName + " capacity=" + mCapacity + " unused=" + mUnusedIndexQueue.size()
                + " used=" + mUsedIndexQueue.size());
    }

    public void queueUnusedByteBuffer (int index) {
        // The slot is cleared before its index rejoins the free queue.
        mBufferInfoArray.get(index).clear();
        mUnusedIndexQueue.add(new Integer(index));
    }

    public void queueUsedByteBuffer (int index) {
        mUsedIndexQueue.add(new Integer(index));
    }

    /**
     * Every pending index is dropped, including filled frames not yet consumed. All slots are
     * cleared and every index becomes free again; for capacity 4 the free queue becomes 0,1,2,3.
     */
    public void reset() {
        mUsedIndexQueue.clear();
        mUnusedIndexQueue.clear();
        for (int i = 0; i < mCapacity; i++) {
            mBufferInfoArray.get(i).clear();
            mUnusedIndexQueue.add(new Integer(i));
        }
    }

    public void release() {
    }

}
