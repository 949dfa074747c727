/*
 * Caches small bitmaps for notifications in two maps: square crops of image files keyed by path
 * (at most five) and decoded drawable resources keyed by id (no limit). Each loader is a static
 * synchronized method. A cached entry is reused only while it is not recycled; otherwise the
 * bitmap is decoded again and replaces it. Screen size is read once and kept.
 */
package mediasession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import config.switches.PlayConfigUtil;

import java.util.ConcurrentModificationException;

@SuppressLint("NewApi")
public class NotifyImageCache {

    /**
     * Filled on the first getScreenSize call; later calls return the same array whatever context
     * they pass.
     */
    private static int[] screenSize;

    /**
     * A null or empty path gives true; when the "NotCheckAvatar" flag is not allowed, every other
     * path gives false; otherwise paths containing the valid album id or either cache directory
     * give false and the rest give true.
     */
    public static boolean shouldCacheAvatar(String filePath) {
        if (filePath == null || filePath.equals(""))
            return true;
        if (!PlayConfigUtil.INSTANCE.isFlagAllowed("NotCheckAvatar")) {
            return false;
        }
        if (filePath
                .contains(PlaybackServiceUtil.getValidAlbumId())
                || filePath.contains("/.singerres")
                || filePath.contains("/.album_cover_cache"))
            return false;
        return true;
    }

    /**
     * Holds at most five entries, because loadResizedBitmap clears it when it already has more
     * than four before adding.
     */
    public static ArrayMap<String, Bitmap> pathBitmapCache = new ArrayMap<>(5);

    public static synchronized Bitmap loadResizedBitmap(String path) {
        if (pathBitmapCache.get(path) != null && !pathBitmapCache.get(path).isRecycled()) {
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebug("jamesNotify", pathBitmapCache.get(path) + " NotifyImageUtil return cache " + path);
            }
            return pathBitmapCache.get(path);
        }
        if (DebugLog.isLoggingActive) DebugLog.logDebug("jamesNotify", "NotifyImageUtil decodeResizedFile path=" + path);
        // Decoded within 480x480, then cropped from the top-left to a square whose side is the
        // smallest of the screen's shorter side and the bitmap's width and height; for example, a
        // 1080x2340 screen and a 480x360 decode give a 360x360 crop.
        if (FileUtil.fileExists(path)) {
            final int[] size = getScreenSize(AppState.getContext());
            final int w = Math.min(size[0], size[1]);
            Bitmap one = BitmapUtil.decodeFile(path, 480, 480);
            if (one == null) return null;
            int side = Math.min(w, Math.min(one.getWidth(), one.getHeight()));
            one = BitmapUtil.createBitmap(one, 0, 0, side, side);
            if (one == null) {
                return null;
            }
            // For example, a sixth distinct path clears the five cached crops and leaves only the
            // new one.
            if (pathBitmapCache.size() > 4) pathBitmapCache.clear();
            if (DebugLog.isLoggingActive) DebugLog.logDebug("jamesNotify", one + " NotifyImageUtil put arrayMap :" + path);
            try {
                pathBitmapCache.put(path, one);
            } catch (ConcurrentModificationException e) {
                 DebugLog.logException(e);
            }
            return one;
        }
        return null;
    }

    public static ArrayMap<Integer, Bitmap> resourceBitmapCache = new ArrayMap<>();

    public static synchronized Bitmap loadDefaultBitmap(@IntRange(from = Integer.MIN_VALUE) int defaultBitmapId) {
        if (resourceBitmapCache.get(defaultBitmapId) != null && !resourceBitmapCache.get(defaultBitmapId).isRecycled()) {
            if (DebugLog.isLoggingActive) DebugLog.logDebug("jamesNotify", resourceBitmapCache.get(defaultBitmapId) + " NotifyImageUtilsDefaultBitmapArray  return cache " + defaultBitmapId);
            return resourceBitmapCache.get(defaultBitmapId);
        } else {
            Bitmap one = BitmapUtil.decodeResource(AppState.getContext().getResources(), defaultBitmapId);
            // A failed decode is not cached, so the next call tries again.
            if (one == null) return null;
            try {
                resourceBitmapCache.put(defaultBitmapId, one);
            } catch (ConcurrentModificationException e) {
                DebugLog.logException(e);
            }
            return one;
        }
    }

    /**
     * 获取屏幕分辨率，和 SystemUtils.getDisplaySize() 的排列不同，这里是[width height]
     *
     * @param context 上下文对象
     * @return 屏幕分辨率 [width, height]
     */
    public static int[] getScreenSize(Context context) {
        if (screenSize == null) {
            final int[] bakSize = SystemUtils.getDisplaySize(context);
            screenSize = new int[2];
            // Swaps the two values from SystemUtils.getDisplaySize into [width, height] order.
            screenSize[0] = bakSize[1];
            screenSize[1] = bakSize[0];
            return screenSize;
        }
        return screenSize;
    }
}
