/*
 * A 2D RGBA texture that GLCache can pool. release() returns it to the owning cache while that
 * cache is alive, and otherwise deletes the texture.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import android.opengl.GLES20;

import java.lang.ref.WeakReference;

public class GLRecycleTexture extends GLTexture implements GLCacheObject {
    public String mKey = "";
    public WeakReference<GLCache> mReferenceCache = null;

    GLRecycleTexture(int width, int height) {
        super(GLES20.GL_TEXTURE_2D, width, height);
    }

    @Override
    public int cost() {
        // Counts 4 bytes per RGBA pixel; for example, 1280x720 adds 3,686,400 toward the cache's
        // memory limit.
        return getWidth() * getHeight() * 4;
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
        GLCache c = mReferenceCache != null ? mReferenceCache.get() : null;
        if (c != null) {
            c.recycle(this);
        } else {
            super.release();
        }
    }

}
