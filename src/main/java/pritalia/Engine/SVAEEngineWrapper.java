package pritalia.Engine;

import java.util.ArrayList;

import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAEAdditionImageRef;
import pritalia.State.SVAEEffectConfig;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;

/**
 * One native effect engine, driven from a GL filter on the thread that owns its GL context: holds
 * the engine's handle and hands each call to SVAENativeInterface. Without the native library no
 * engine is created; then every call does nothing and the queries return 0.
 */
public class SVAEEngineWrapper {
    private static final String TAG = "SVAEEngineWrapper";

    /**
     * 0 means no engine, either never created or already released. Every method checks it before
     * any native call.
     */
    private long mEngine;

    public SVAEEngineWrapper() {
        if (SVAENativeInterface.libraryLoaded) {
            // Without the library, mEngine stays 0 and every call below does nothing.
            mEngine = SVAENativeInterface.createEngine();
        } else {
            SVAELog.write(TAG, "engine library not loaded");
        }
    }

    /** @return the engine's result for the template JSON, 0 when it loaded; -1 with no engine or path */
    public int initWithJSON(String jsonPath) {
        // -1 is kept apart from the engine's own results, where 0 means loaded.
        return mEngine != 0 && jsonPath != null ? SVAENativeInterface.initWithJSON(mEngine, jsonPath) : -1;
    }

    /** Passes the lyric settings the engine takes: LRC or KRC, prelude and timestamp offset. */
    public void updateKrcParam(SVAEKrcParam krcParam) {
        if (mEngine == 0 || krcParam == null) {
            return;
        }
        // The native side takes an int, so the flag goes as 1 or 0.
        SVAENativeInterface.setIsLrc(mEngine, krcParam._isLrc ? 1 : 0);
        SVAENativeInterface.setPreludePoint(mEngine, krcParam._preludePoint);
        SVAENativeInterface.setKrcTimestampOffset(mEngine, krcParam._krcTimestampOffset);
    }

    public void updateConfig(SVAEEffectConfig config) {
        if (mEngine != 0 && config != null) {
            // Only the input image cache size is passed to the engine from the config.
            SVAENativeInterface.setInputImageCacheSize(mEngine, config._inputImageCacheSize);
        }
    }

    /** Adds each picture and the region of the template it fills. */
    public void addInputImageRefs(ArrayList<SVAEAdditionImageRef> imageRefs) {
        if (mEngine == 0 || imageRefs == null) {
            return;
        }
        // Each picture is appended, then its region is added, pair by pair in list order. Entries
        // and their _fillMode must be non-null.
        for (SVAEAdditionImageRef ref : imageRefs) {
            SVAENativeInterface.appendInputImage(mEngine, ref._imagePath);
            // The engine reads the fill mode by ordinal: with SVAE_ADD_IMAGE_FILL_CUT alone, that
            // is 0. Reordering the enum changes what is sent.
            SVAENativeInterface.addInputImageRef(mEngine, ref._refImageName, ref._x, ref._y, ref._width, ref._height,
                    ref._fillMode.ordinal());
        }
    }

    public void addUserDefineLayerImageRef2(String refName, String imagePath, int fillMode) {
        if (mEngine != 0) {
            // Takes the fill mode as a raw int, the same ordinal that addInputImageRefs sends.
            SVAENativeInterface.addUserDefineLayerImageRef2(mEngine, refName, imagePath, fillMode);
        }
    }

    public void addInputTexture(int textureId, int width, int height, int format) {
        if (mEngine != 0) {
            SVAENativeInterface.addInputTexture(mEngine, textureId, width, height, format);
        }
    }

    public void cleanInputImage() {
        if (mEngine != 0) {
            SVAENativeInterface.cleanInputImage(mEngine);
        }
    }

    public void cleanTextureCache() {
        if (mEngine != 0) {
            SVAENativeInterface.cleanTextureCache(mEngine);
        }
    }

    /** Drops the input pictures and the user-defined layers of the previous template. */
    public void cleanAllCache() {
        // The texture cache is kept; cleanTextureCache drops that separately.
        if (mEngine != 0) {
            SVAENativeInterface.cleanInputImage(mEngine);
            SVAENativeInterface.cleanUserDefineOrderLayers(mEngine);
        }
    }

    /** Renders the template at the time, in milliseconds, into the output texture. */
    public void updateWithTimestamp(long timestampMs) {
        if (mEngine != 0) {
            SVAENativeInterface.updateWithTimestamp(mEngine, timestampMs);
        }
    }

    public int getOutputTexture() {
        // 0 is never a valid GL texture name, so a caller can test for it before drawing.
        return mEngine == 0 ? 0 : SVAENativeInterface.getOutputTexture(mEngine);
    }

    public int getContentWidth() {
        return mEngine == 0 ? 0 : SVAENativeInterface.getContentWidth(mEngine);
    }

    public int getContentHeight() {
        return mEngine == 0 ? 0 : SVAENativeInterface.getContentHeight(mEngine);
    }

    /**
     * Nothing here is synchronized, so all calls, including this one, belong on the one GL thread.
     */
    public void destory() {
        if (mEngine != 0) {
            SVAENativeInterface.releaseEngine(mEngine);
            // Resetting to 0 makes a second destory, and any later call, do nothing.
            mEngine = 0;
        }
    }
}
