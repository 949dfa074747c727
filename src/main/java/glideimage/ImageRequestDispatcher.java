/*
 * Holds a Glide memory cache, a bitmap pool and a callback, all fixed at construction, along with
 * a Handler bound to the main looper that is created whichever thread builds the object.
 */
package glideimage;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class ImageRequestDispatcher {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final MemoryCache memoryCache;
    private final BitmapPool bitmapPool;
    private final t.a_2 callback;

    public ImageRequestDispatcher(MemoryCache memoryCache, BitmapPool bitmapPool, t.a_2 callback) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.callback = callback;
    }
}
