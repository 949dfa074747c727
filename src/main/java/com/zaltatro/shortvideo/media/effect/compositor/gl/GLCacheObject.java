/*
 * Contract for objects pooled by GLCache: a size cost for the memory limit, key and weak-owner
 * accessors, and release().
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import java.lang.ref.WeakReference;

public interface GLCacheObject {
    public int cost();
    public void release();
    public void setKey(String key);
    public void setOwner(WeakReference<GLCache> owner);
    public WeakReference<GLCache> getOwner();
    public String getKey();
}
