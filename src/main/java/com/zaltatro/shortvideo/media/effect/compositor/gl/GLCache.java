/*
 * Pools idle GL objects by string key and evicts whole keys in least-recently-used order. create()
 * hands out a pooled object for the key, or makes one through the factory and stamps it with a
 * weak owner reference and the key. recycle() takes the object back, and is usually reached from
 * the object's own release(). mCacheKeys keeps the items most-recent first, mCache maps each key
 * to the same item, and the totals count only idle objects. After release() the cache stops
 * pooling: create() yields null and recycled objects are freed at once.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class GLCache {
    private HashMap<String, CacheItem> mCache = new HashMap<String, CacheItem>();
    private ArrayList<CacheItem> mCacheKeys = new ArrayList<CacheItem>();
    /**
     * Limits on idle objects: at most 20 objects and 50 MiB (52,428,800) of summed cost().
     * Breaking either limit triggers eviction.
     */
    private int mMaxCount = 20;
    private int mMaxMemory = 50 * 1024 * 1024;
    private int mTotalSize;
    private int mTotalCost;
    private boolean mIsReleased = false;

    /**
     * Holds one key's bucket of idle objects. mCost is the sum of their cost(), so a whole bucket
     * can be subtracted on eviction.
     */
    private class CacheItem {
        ArrayList<GLCacheObject> mCachedObjects = new ArrayList<GLCacheObject>();
        String mKey = "";
        public int mCost = 0;
    }

    public void clearCache() {
        for (int i = 0; i < mCacheKeys.size(); ++i) {
            ArrayList<GLCacheObject> objs = mCacheKeys.get(i).mCachedObjects;
            for (int k = 0; k < objs.size(); ++k) {
                GLCacheObject object = objs.get(k);
                // Clearing the owner first makes release() free the GL object instead of calling
                // recycle() back into this cache.
                object.setOwner(null);
                object.release();
            }
        }
        mCacheKeys.clear();
        mCache.clear();
    }

    public interface ObjectFactory {
        public GLCacheObject create();
    }

    GLCacheObject create(String key, ObjectFactory factory) {
        if (mIsReleased) {
            return null;
        }

        CacheItem cacheitem = mCache.get(key);
        if (cacheitem != null) {
            // A hit moves the key to the front, even when its bucket is empty.
            mCacheKeys.remove(cacheitem);
            mCacheKeys.add(0, cacheitem);
        }

        GLCacheObject target = null;
        if (cacheitem != null && !cacheitem.mCachedObjects.isEmpty()) {
            ArrayList<GLCacheObject> cacheObjs = cacheitem.mCachedObjects;
            // Takes the newest idle object and removes its cost and count from the totals, since
            // handed-out objects are not counted.
            target = cacheObjs.remove(cacheObjs.size() - 1);
            cacheitem.mCost -= target.cost();
            mTotalCost -= target.cost();
            --mTotalSize;
        }

        if (target == null) {
            target = factory.create();
            target.setOwner(new WeakReference<GLCache>(this));
            target.setKey(key);
        }

        return target;
    }

    void recycle(GLCacheObject object) {
        if (object != null) {
            if (mIsReleased) {
                object.setOwner(null);
                object.release();
                return;
            }

            CacheItem cacheitem = mCache.get(object.getKey());
            if (cacheitem == null) {
                cacheitem = new CacheItem();
                cacheitem.mCachedObjects.add(object);
                cacheitem.mCost = object.cost();
                cacheitem.mKey = object.getKey();
                mCacheKeys.add(0, cacheitem);
                mCache.put(object.getKey(), cacheitem);
            } else {
                cacheitem.mCachedObjects.add(object);
                cacheitem.mCost += object.cost();
            }

            mTotalCost += object.cost();
            mTotalSize += 1;

            // 需要删除
            while(mTotalSize > mMaxCount || mTotalCost > mMaxMemory) {
                // Drops the least recently used key and frees every idle object under it. Example:
                // idle 1920x1080 textures cost 8,294,400 each, so a seventh one pushes the total
                // to 58,060,800 and the oldest key is evicted.
                CacheItem delItem = mCacheKeys.remove(mCacheKeys.size() - 1);
                mCache.remove(delItem.mKey);

                for (int i = 0; i < delItem.mCachedObjects.size(); ++i){
                    GLCacheObject obj = delItem.mCachedObjects.get(i);
                    obj.setOwner(null);
                    obj.release();
                }

                mTotalSize -= delItem.mCachedObjects.size();
                mTotalCost -= delItem.mCost;
            }
        }
    }

    public void release() {
        // This is set before clearing so that objects released later are freed directly rather
        // than pooled.
        mIsReleased = true;
        clearCache();
    }
}
