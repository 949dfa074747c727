/*
 * Builds a strip of up to fifteen thumbnail frames per media path and publishes them through a
 * LiveData list. loadMediaPaths picks the paths from the session, then a background task calls
 * fetchClipFrames for each; every frame comes from the LRU bitmap cache or is extracted at a
 * computed time and cached. computeTimeInterval stores the spacing in a field that frameTimeMillis
 * reads, so position-to-time mapping follows the latest fetch.
 */
package app.cover2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import app.media.cover.VideoCoverUtils;

import storage2.BitmapLruCache;
import storage2.FileUtils2;
import logging.Logger;
import storage2.TaskExecutor;

public class CoverViewModel extends ViewModel {

    private ArrayList<String> mediaPaths;
    private List<Bitmap> frames;
    private BitmapLruCache bitmapCache;
    private int cacheSize;
    private MediaMetadataRetriever retriever;
    private final int frameCount = 15;  // 缩略图数量
    private float timeInterval;
    private MutableLiveData<List<Bitmap>> framesLiveData;

    public CoverViewModel() {
        super();
        float f = 0.05f;
        long availableMemory = Runtime.getRuntime().maxMemory();
        // With a maxMemory of 256 MB the cache gets 13421772 bytes, about 12.8 MB.
        cacheSize = (int) (f * availableMemory);  // 缓存大小为总内存的5%
        Logger.log("CoverViewModel", " availableMemory=" + (availableMemory / 1024L / 1024L)
                + " memoryCacheSize=" + (cacheSize / 1024 / 1024));
        bitmapCache = new BitmapLruCache(cacheSize);
        retriever = new MediaMetadataRetriever();
    }

    /**
     * Spreads fifteen frames over the clip: 30 seconds gives 2 seconds between frames, while
     * anything up to 15 seconds gives 1 second.
     */
    private float computeTimeInterval(float size) {
        if (size <= 15) {
            timeInterval = 1f;
        } else {
            timeInterval = (size / 15);
        }
        return timeInterval;
    }

    private void fetchClipFrames(String path) {
        try {
            // Every path uses this same session-wide length; atTime below multiplies back by 1000.
            float size = SyveNorSessionManager.getInstance().getVideoTotalTime() / 1000f;
            String frameOutputDir = SyveNorSessionManager.generateTempFramePath();
            float timeInterval = computeTimeInterval(size);
            Logger.log("CoverViewModel", "fetchClipFrame: size=" + size + " timeInterval=" + timeInterval);
            // A 10.5-second clip gives 10 frames at 0 to 9000 ms; a 30-second clip gives 15 frames
            // at 0, 2000, up to 28000 ms.
            for (int i = 0; i < (int) Math.min(15, size); i++) {
                String cacheKey = path + "-" + i;
                if (bitmapCache.get(cacheKey) != null) {
                    frames.add(bitmapCache.get(cacheKey));
                    // postValue is used because this runs off the main thread. A copy of the
                    // list is posted each time.
                    getFrames().postValue(new ArrayList<>(frames));
                } else {
                    long atTime = (long) (i * timeInterval * 1000);
                    Logger.log("CoverViewModel", "realFetchFrame: astime=" + atTime + " i=" + i);
                    Bitmap bitmap = VideoCoverUtils.extractCoverBitmap(path, frameOutputDir, atTime);
                    // A null bitmap is not cached but is still added to the list.
                    cacheFrame(cacheKey, bitmap);
                    if (frames == null) {
                        frames = new ArrayList<>();
                    }
                    frames.add(bitmap);
                    getFrames().postValue(new ArrayList<>(frames));
                }
            }
            if (FileUtils2.exists2(frameOutputDir)) {
                FileUtils2.deleteTree(frameOutputDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cacheFrame(String cacheKey, Bitmap bitmap) {
        if (bitmap != null)
            bitmapCache.put(cacheKey, bitmap);
    }

    /**
     * 释放资源
     */
    @SneakyThrows
    public void release() {
        if (frames != null) frames.clear();
        if (bitmapCache != null) bitmapCache.clear();
        if (retriever != null) retriever.release();
    }

    public void loadMediaPaths() {
        ArrayList<String> path = new ArrayList<>();
        String tempMp4Path = SyveNorSessionManager.getInstance().getCompoundMp4Path();
        // A non-empty compound mp4 replaces the material paths; otherwise each non-null material
        // item adds its path in list order.
        if (TextUtils.isEmpty(tempMp4Path)) {
            ArrayList<MaterialEditPlayerItem> media =
                    SyveNorSessionManager.getInstance().getMaterialList();
            if (media != null) {
                for (int i = 0; i < media.size(); i++) {
                    MaterialEditPlayerItem item = media.get(i);
                    if (item != null) {
                        path.add(item.getPath());
                    }
                }
            }
        } else {
            path.add(tempMp4Path);
        }
        Logger.log("CoverViewModel", "setMediaPath: path=" + path);
        mediaPaths = path;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a repeated load start a fresh list instead of appending.
                if (frames != null) {
                    frames.clear();
                }
                for (int i = 0; i < mediaPaths.size(); i++) {
                    String item = mediaPaths.get(i);
                    fetchClipFrames(item);
                }
            }
        });
    }

    public MutableLiveData<List<Bitmap>> getFrames() {
        if (framesLiveData == null) {
            framesLiveData = new MutableLiveData<>();
        }
        return framesLiveData;
    }

    /**
     * With 2-second spacing, position 3 maps to 6000 ms; before any fetch the interval is 0, so
     * every position maps to 0.
     */
    public int frameTimeMillis(int position) {
        return (int) (position * this.timeInterval * 1000f);
    }
}
