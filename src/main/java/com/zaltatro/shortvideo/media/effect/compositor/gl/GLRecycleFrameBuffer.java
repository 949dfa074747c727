/*
 * A framebuffer that GLCache can pool. release() hands it back to its owning cache while that
 * cache is still reachable, and otherwise deletes the GL framebuffer.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import java.lang.ref.WeakReference;

public class GLRecycleFrameBuffer extends GLFrameBuffer implements GLCacheObject {
    public String mKey = "";
    public WeakReference<GLCache> mReferenceCache = null;

    GLRecycleFrameBuffer() {
        super();
    }

    @Override
    public int cost() {
        // Zero cost, so framebuffers count only toward the pool's object limit, never its memory
        // limit.
        return 0;
    }

    @Override
    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public void setOwner(WeakReference<GLCache> owner) {
        mReferenceCache = owner;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public WeakReference<GLCache> getOwner() {
        return mReferenceCache;
    }

    @Override
    public void release() {
        if (mReferenceCache != null) {
            GLCache c = mReferenceCache.get();
            if (c != null) {
                c.recycle(this);
            } else {
                super.release();
            }
        } else {
            super.release();
        }
    }

}
