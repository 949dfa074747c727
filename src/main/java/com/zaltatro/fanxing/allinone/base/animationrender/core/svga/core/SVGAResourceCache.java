/*
 * Looks up resources for SVGA playback: bitmaps by key, sprite frame lists by slot index, an
 * anchor point and a ready flag. A bitmap lookup checks a direct map first, then numbered buckets.
 * It reports a miss to the tracker only when the key names a known image entity. The proxy hook
 * can override each method before it reaches the fields.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.watch.gift.core.view.svga.core.ImageEntity;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAResourceCache {
    private Map<String, ImageEntity> imageEntities = new HashMap<>();
    private SparseArray<List<SVGAVideoSpriteEntity.SVGAFrameSprite>> framesByIndex = new SparseArray<>();
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    private SVGAPoint anchor;
    private SparseArray<SVGABitmapBucket> buckets = new SparseArray<>();
    private boolean ready;
    private SVGAVideoEntityTracker tracker;

    /**
     * Groups bitmaps under one SparseArray key. getBitmap calls isEmpty on the bitmaps map
     * directly, so a stored bucket needs a non-null map.
     */
    private class SVGABitmapBucket {
        private Map<String, Bitmap> bitmaps;
    }

    private boolean hasImageEntity(String key) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(key, this, 241982752957468L);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        // A key mapped to null counts as absent, the same as a missing key.
        return this.imageEntities.get(key) != null;
    }

    public Bitmap getBitmap(String key) {
        Bitmap bucketBitmap;
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(key, this, 242064357337119L);
            if (proxyOneArg.isSupported) {
                return (Bitmap) proxyOneArg.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // bitmapCache is checked before any bucket, so an entry here hides bucket entries with the
        // same key.
        Bitmap cached = this.bitmapCache.get(key);
        if (cached != null) {
            return cached;
        }
        // SparseArray keeps its keys in ascending order, so counting down from size()-1 searches
        // the highest bucket index first. With buckets 0 and 3 both holding key "a", the bitmap in
        // bucket 3 is returned. A recycled bitmap is skipped and the search continues.
        for (int size = this.buckets.size() - 1; size >= 0; size--) {
            SVGABitmapBucket bucket = this.buckets.valueAt(size);
            if (bucket != null && !bucket.bitmaps.isEmpty() && (bucketBitmap = bucket.bitmaps.get(key)) != null && !bucketBitmap.isRecycled()) {
                return bucketBitmap;
            }
        }
        // No usable bitmap was found at this point. The tracker is told only when one is set and
        // the key has an image entity; null is returned in every case.
        if (this.tracker == null || !hasImageEntity(key)) {
            return null;
        }
        this.tracker.onBitmapMissing();
        return null;
    }

    public List<SVGAVideoSpriteEntity.SVGAFrameSprite> getFrameList(int slotIndex) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(slotIndex, this, 242068652304920L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        // SparseArray.get returns null for an index that has no list.
        return this.framesByIndex.get(slotIndex);
    }

    public SVGAPoint getAnchor() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242077242239514L);
            if (proxyNoArg.isSupported) {
                return (SVGAPoint) proxyNoArg.result;
            }
        }
        return this.anchor;
    }

    public boolean getReady() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242051472435228L);
            if (proxyNoArg.isSupported) {
                return ((Boolean) proxyNoArg.result).booleanValue();
            }
        }
        return this.ready;
    }
}
