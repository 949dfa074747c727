package util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of bitmaps by key, bounded by the bitmaps' bytes; the least recently used go first.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int maxBytes) {
        // LruCache needs a size above 0, so zero or a negative size becomes 1.
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Sizes are in bytes, the same unit as maxBytes.
        return bitmap.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
