/*
 * Keeps a fixed set of InputSurface objects reached by index, using free and in-use index queues.
 * Each surface is set up when the pool is built. Callers take a free index, use getInputSurface,
 * pass the index on with queueUsedInputSurface and return it with queueUnusedInputSurface, which
 * leaves the surface as it is. reset rebuilds every surface, while release only releases them.
 */
package com.zaltatro.shortvideo.media.codec;

import android.util.Log;

import com.zaltatro.shortvideo.media.player.InputSurface;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InputSurfacePool {

    private static final String TAG = "InputSurfacePool";

    public final static int INVALID_INDEX = -1;
    private ArrayList<InputSurface> mInputSurfaceArray = null;
    private ConcurrentLinkedQueue<Integer> mUnusedIndexQueue = null;
    private ConcurrentLinkedQueue<Integer> mUsedIndexQueue = null;
    private int mCapacity;
    private int mBufSize = 0;

    public InputSurfacePool (int capacity) {
        mCapacity = capacity;
        mInputSurfaceArray = new ArrayList<InputSurface>();
        mUnusedIndexQueue = new ConcurrentLinkedQueue<Integer>();
        mUsedIndexQueue = new ConcurrentLinkedQueue<Integer>();
        for (int i = 0; i < mCapacity; i++) {
            InputSurface inputSurface = new InputSurface();
            inputSurface.setup();
            mInputSurfaceArray.add(inputSurface);
            Integer index = new Integer(i);
            mUnusedIndexQueue.add(index);
            Log.d(TAG, "st_npe InputSurfacePool: " + index);
        }
    }

    public InputSurface getInputSurface(int index) {
        return mInputSurfaceArray.get(index);
    }

    /**
     * Returns INVALID_INDEX when every surface is taken.
     */
    public int dequeueUnusedInputSurface() {
        if (mUnusedIndexQueue.size() > 0) {
            return mUnusedIndexQueue.poll();
        }
        return INVALID_INDEX;
    }

    public int dequeueUsedInputSurface () {
        if (mUsedIndexQueue.size() > 0) {
            return mUsedIndexQueue.poll();
        }
        return INVALID_INDEX;
    }

    public int getUnusedInputSurfaceSize () {
        return mUnusedIndexQueue.size();
    }

    public int getUsedInputSurfaceSize () {
        return mUsedIndexQueue.size();
    }

    public void queueUnusedInputSurface(int index) {
        mUnusedIndexQueue.add(new Integer(index));
    }

    public void queueUsedInputSurface (int index) {
        mUsedIndexQueue.add(new Integer(index));
    }

    public void reset() {
        // Both queues are emptied first. Afterwards the unused queue holds exactly 0 to
        // capacity-1, in order.
        mUsedIndexQueue.clear();
        mUnusedIndexQueue.clear();
        // Every surface is released here and replaced by a freshly set up one, then all indices go
        // back to the unused queue.
        for (int i = 0; i < mCapacity; i++) {
            InputSurface inputSurface = mInputSurfaceArray.get(i);
            inputSurface.release();
            inputSurface = new InputSurface();
            inputSurface.setup();
            mInputSurfaceArray.set(i, inputSurface);
            mUnusedIndexQueue.add(new Integer(i));
        }
    }

    public void release() {
        // The list still holds the released surfaces afterwards, so getInputSurface keeps
        // returning them until reset replaces them.
        for (int i = 0; i < mCapacity; i++) {
            InputSurface inputSurface = mInputSurfaceArray.get(i);
            inputSurface.release();
        }
    }
}
