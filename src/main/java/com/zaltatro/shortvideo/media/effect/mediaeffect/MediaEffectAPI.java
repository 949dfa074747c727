/*
 * Wraps a native effects engine behind Java methods and keeps the engine handle in mEngine. init
 * creates the engine once, and calls such as createFilter, setFilterParam and renderFilter pass
 * the handle to their native counterparts. destroy releases the engine and resets the handle to
 * zero, so init can create a fresh one. Engine-bound calls made without an engine return
 * FilterCommon.API_RESULT_NULL_POINTER, return null, or do nothing. The texture, framebuffer and
 * pixel-format helpers need no engine and call native code directly.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect;

import android.content.res.AssetManager;

import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class MediaEffectAPI {

    private static final String TAG = "MediaEffectAPI";

    /**
     * Zero means there is no engine; any other value is the native handle, passed as the first
     * argument to every engine-bound native call.
     */
    long mEngine = 0;
    public long getEngine() {
        return mEngine;
    }

    /**
     * While an engine exists, a second call keeps the current handle instead of creating another.
     */
    public void init() {
        if (0 == mEngine) {
            mEngine = MediaEffectAPI.createEngineNative();
        }
    }

    /**
     * The handle is zeroed after the native release, so a repeated call does nothing.
     */
    public void destroy() {
        if (0 != mEngine) {
            MediaEffectAPI.destroyEngineNative(mEngine);
            mEngine = 0;
        }
    }

    /**
     * This method is static and does not use the engine, so it works before init or after destroy.
     */
    static public void nv12DownSample(byte[] src, byte[] dst, int srcWidth,
            int srcHeight, int dstWidth, int dstHeight) {
        nv12DownSampleNative(src, dst, srcWidth, srcHeight, dstWidth, dstHeight);
    }

    /**
     * Returns the native result, or API_RESULT_NULL_POINTER when init has not run or destroy has
     * been called.
     */
    public int createFilter(int filterID, FilterInitParam param) {
        int ret = -1;
        if (mEngine != 0) {
            ret = createFilterNative(mEngine, filterID, param);
        } else {
            ret = FilterCommon.API_RESULT_NULL_POINTER;
        }
        return ret;
    }

    public int destroyFilter(int filterID) {
        int ret = -1;
        if (mEngine != 0) {
            ret = destroyFilterNative(mEngine, filterID);
        } else {
            ret = FilterCommon.API_RESULT_NULL_POINTER;
        }
        return ret;
    }

    /**
     * Returns nothing. Without an engine the path is dropped, and with one the native int result
     * is not passed on.
     */
    public void setGlobalFilePath(int filterID, String path) {
        if (mEngine != 0) {
            setGlobalFilePathNative(mEngine, filterID, path);
        }
    }

    public void setAssetsFile(int filterID, AssetManager assetManager,
            int TypePath, int GroupIndex, String fileName, int mode) {
        if (mEngine != 0) {
            setAssetsFileNative(mEngine, filterID, assetManager, TypePath,
                    GroupIndex, fileName, mode);
        }
    }

    public int setFilterParam(int filterID, FilterParam param) {
        int ret = -1;
        if (mEngine != 0) {
            ret = setFilterParamNative(mEngine, filterID, param);
        } else {
            ret = FilterCommon.API_RESULT_NULL_POINTER;
        }
        return ret;
    }

    /**
     * Returns null when there is no engine; otherwise it returns the object built by the native
     * call.
     */
    public FilterParam getFilterParam(int filterID, int FilterType, int index) {
        FilterParam outParam = null;
        if (mEngine != 0) {
            outParam = getFilterParamNative(mEngine, filterID, FilterType,
                    index);
        }

        return outParam;
    }

    /**
     * Takes the filter ID as a long, unlike the other filter calls. The result starts as
     * API_RESULT_NULL_POINTER, which is returned when there is no engine.
     */
    public int insertFilter(long filterID, FilterInitParam param) {
        int ret = FilterCommon.API_RESULT_NULL_POINTER;
        if (mEngine != 0) {
            ret = insertFilterNative(mEngine, filterID, param);
        }
        return ret;
    }

    /**
     * Passes the input texture array with its count to native code, which renders into
     * outputTextureData; the result is API_RESULT_NULL_POINTER without an engine.
     */
    public int renderFilter(int filterID, TextureData[] inputTextureDataArray,
            int count, TextureData outputTextureData, RenderParam param) {
        int ret = FilterCommon.API_RESULT_NULL_POINTER;
        if (mEngine != 0) {
            ret = renderFilterNative(mEngine, filterID,
                    inputTextureDataArray, count, outputTextureData, param);
        }
        return ret;
    }

    /**
     * The texture and framebuffer helpers below ignore mEngine, forward their arguments straight
     * to native code and return its int result.
     */
    public int creataTexture(int[] textures, int width, int height) {
        return creataTextureNative(textures, width, height);
    }

    public int updateTexture(int texture, int width, int height,
            byte[] buffer) {
        return updateTextureNative(texture, width, height, buffer);
    }

    public int deleteTexture(int textureID){
        return deleteTextureNative(textureID);
    }

    public int createFramebuffers(int[] framebuffers, int[] textures,
            int numbers, int width, int height) {
        int ret = createFramebuffersNative(framebuffers, textures, numbers,
                width, height);
        return ret;
    }

    public int deleteFramebuffers(int[] framebuffers, int[] textures, int numbers) {
        return deleteFramebuffersNative(framebuffers, textures, numbers);
    }

    /**
     * These are the native entry points; each engine-bound one takes mEngine as its first
     * argument.
     */
    static private native void nv12DownSampleNative(byte[] src, byte[] dst,
            int srcWidth, int srcHeight, int dstWidth, int dstHeight);

    static private native long createEngineNative();

    static private native void destroyEngineNative(long engine);

    static private native int createFilterNative(long engine, int filterID,
            FilterInitParam param);

    static private native int destroyFilterNative(long engine, int filterID);

    static private native int insertFilterNative(long engine,
            long insertFilterID, FilterInitParam param);

    static private native int renderFilterNative(long engine, int filterID,
            TextureData[] inputTextureDataArray, int count,
            TextureData outputTextureData, RenderParam param);

    static private native int setGlobalFilePathNative(long engine,
            int filterID, String folderPath); // 设置文件路径，如特定文件的路径、资源文件夹等

    static private native void setAssetsFileNative(long engine, int filterID,
            AssetManager assetManager, int TypePath, int GroupIndex,
            String fileName, int model);

    /**
     * Although it is named jenv, this first parameter receives mEngine from setFilterParam, as it
     * does in getFilterParamNative.
     */
    static private native int setFilterParamNative(long jenv, int filterID,
            FilterParam param);

    static private native FilterParam getFilterParamNative(long jenv,
            int filterID, int FilterType, int index);

    static private native int i420ToNV21Native(byte[] input, int width,
            int height, int strideY, int strideU, int strideV, byte[] output);

    static private native int creataTextureNative(int[] textures_array,
            int width, int height);

    static private native int updateTextureNative(int texture, int width,
            int height, byte[] buffer);
    
    static private native int deleteTextureNative(int textureID);

    static private native int createFramebuffersNative(int[] framebuffers,
            int[] textures, int numbers, int width, int height);

    static private native int deleteFramebuffersNative(int[] framebuffers,
            int[] textures, int numbers);

    /**
     * Converts between pixel formats without the engine, passes the plane strides through and
     * returns the native result.
     */
    public int i420ToNV21(byte[] input, int width, int height, int strideY,
            int strideU, int strideV, byte[] output) {
        int ret;
        ret = i420ToNV21Native(input, width, height, strideY, strideU, strideV, output);
        return ret;
    }

}
