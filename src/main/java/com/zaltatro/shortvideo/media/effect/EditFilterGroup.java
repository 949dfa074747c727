/*
 * Drives the video edit effect chain on one MediaEffectAPI that this group creates and destroys.
 * init sets resource paths on the API, initializes every listed filter, and adds an OES conversion
 * filter and a final ScreenFilter. setVideoInfo picks the conversion filter from the input format
 * and scales its size: HDR input gets the HDR-to-SDR variant, and all other input gets the
 * standard one. processData runs the conversion, then every listed filter in iteration order, then
 * the screen filter, all on the same MediaData. destroy frees the filters before the API they were
 * created on.
 */
package com.zaltatro.shortvideo.media.effect;

import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.api.effect.utils.FileUtils;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import hdr.MediaFormatUtil;

public class EditFilterGroup extends FilterGroup {
    private final String TAG = EditFilterGroup.class.getSimpleName();

    /**
     * At most one of these two conversion filters is set at a time, and processData checks the
     * standard one first.
     */
    private OESTextureTransformFilter mOesTextureTransformFilter;
    private OESTextureHDR2SDRTransformFilter mOesTextureHDR2SDRTransformFilter;

    private ScreenFilter mScreenFilter;

    private MediaFormat mInputFormat = null;
    private MediaFormat mOutputFormat = null;

    /**
     * This is set from MediaFormatUtil.isHdrFormat and selects the HDR-to-SDR conversion filter.
     */
    private boolean mIs10BitFormat = false;
    private int mMaxTextureSize = 0;

    public EditFilterGroup() {
        super();
        MediaEffectLog.i(TAG, "EditFilterGroup()");
    }

    /**
     * The standard filter is created only once sizes are known and no conversion filter exists, so
     * a filter chosen by setVideoInfo is never replaced.
     */
    private void prepareDefaultOESTransformFilterIfNeed() {
        if (mTextureWidth > 0 && mTextureHeight > 0 &&
                mOesTextureTransformFilter == null &&
                mOesTextureHDR2SDRTransformFilter == null) {
            mOesTextureTransformFilter = new OESTextureTransformFilter();
            mOesTextureTransformFilter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
        }
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");

        if (null != mFilterList) {
            Set<Map.Entry<Integer, BaseFilter>> entrySet = mFilterList.entrySet();
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    // Only filters that were initialized are destroyed.
                    if (true == filter.getIsInit()) {
                        filter.destroy();
                    }
                }
            }
            // Once the list is null, processData logs an error and does nothing, and
            // setTextureSize skips the list.
            mFilterList.clear();
            mFilterList = null;
        }


        if (null != mOesTextureTransformFilter) {
            mOesTextureTransformFilter.destroy();
            mOesTextureTransformFilter = null;
        }

        if (null != mOesTextureHDR2SDRTransformFilter) {
            mOesTextureHDR2SDRTransformFilter.destroy();
            mOesTextureHDR2SDRTransformFilter = null;
        }

        if (null != mScreenFilter) {
            mScreenFilter.destroy();
            mScreenFilter = null;
        }

        // The API goes last because the filters above were created on it.
        if (null != mMediaEffectAPI) {
            mMediaEffectAPI.destroy();
            mMediaEffectAPI = null;
        }

        OpenGlUtils.checkGlError(TAG + " destroy end");
        MediaEffectLog.i(TAG, "destroy");
    }

    @Override
    public void init(int textureWidth, int textureHeight) {
        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;

        mMediaEffectAPI = new MediaEffectAPI();
        mMediaEffectAPI.init();
        String lookupDir = FileUtils.buildDirPath(SvResManager.getInstance().getLookupDir());
        String watermarkDir = SvResManager.getInstance().getWatermarkDir();
        String rootPathDir = SvResManager.getInstance().getTempRootPath();
        // The global paths are registered before any filter is initialized against this API.
        mMediaEffectAPI.setGlobalFilePath(4, lookupDir); //配置调色资源目录
        mMediaEffectAPI.setGlobalFilePath(8, watermarkDir);
        mMediaEffectAPI.setGlobalFilePath(0, rootPathDir);
        MediaEffectLog.i(TAG, "init lookupDir=" + lookupDir + " watermark=" + watermarkDir + " rootPath=" + rootPathDir);

        if (null != mFilterList) {
            Set<Map.Entry<Integer, BaseFilter>> entrySet = mFilterList.entrySet();
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    // Filters already initialized are skipped, so none is created twice.
                    if (!filter.getIsInit()) {
                        filter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
                    }
                }
            }
        }

        // If setVideoInfo has not yet chosen a conversion filter, the standard one is used at the
        // texture size.
        prepareDefaultOESTransformFilterIfNeed();

        // The screen filter is created after the others and runs as the last stage of processData.
        mScreenFilter = new ScreenFilter();
        mScreenFilter.init(textureWidth, textureHeight, mMediaEffectAPI);

        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                + " mMediaEffectAPI=" + mMediaEffectAPI);
    }

    @Override
    public boolean processData(MediaData mediaData) {
        OpenGlUtils.checkGlError(TAG + " processData begin");
        if (null != mFilterList && null != mediaData) {
            // A conversion filter is required, and without one the method returns before any list
            // filter runs.
            if (null != mOesTextureTransformFilter) {
                mOesTextureTransformFilter.processData(mediaData);
            } else if (null != mOesTextureHDR2SDRTransformFilter) {
                mOesTextureHDR2SDRTransformFilter.processData(mediaData);
            } else {
                return false;
            }

            Set<Map.Entry<Integer, BaseFilter>> entrySet = mFilterList.entrySet();
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    filter.processData(mediaData);
                }
            }
            // This assumes init has run, since mScreenFilter is only created there.
            mScreenFilter.processData(mediaData);
        } else {
            MediaEffectLog.e(TAG, "processData error mFilterList is null");
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
        // Every path returns false.
        return false;
    }


    /**
     * Only the listed filters are resized; the conversion and screen filters keep the sizes they
     * were given at init.
     */
    public void setTextureSize(int textureWidth, int textureHeight) {
        OpenGlUtils.checkGlError(TAG + "setTextureSize begin");
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;

        if (null != mFilterList) {
            Set<Map.Entry<Integer, BaseFilter>> entrySet = mFilterList.entrySet();
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    filter.setTextureSize(textureWidth, textureHeight);
                }
            }
        }
        OpenGlUtils.checkGlError(TAG + "setTextureSize end");
    }

    /**
     * The formats are stored, and any earlier conversion filter is destroyed before a new one is
     * chosen.
     */
    public void setVideoInfo(MediaFormat inputFormat, MediaFormat outputFormat) {
        mInputFormat = inputFormat;
        mOutputFormat = outputFormat;

        if (null != mOesTextureTransformFilter) {
            mOesTextureTransformFilter.destroy();
        }
        mOesTextureTransformFilter = null;

        if (null != mOesTextureHDR2SDRTransformFilter) {
            mOesTextureHDR2SDRTransformFilter.destroy();
        }
        mOesTextureHDR2SDRTransformFilter = null;

        if (null != mInputFormat && null != mOutputFormat) {
            mIs10BitFormat = MediaFormatUtil.isHdrFormat(mInputFormat);
            int inputSurfaceViewWidth = MediaFormatUtil.getIntOrDefault(mInputFormat, MediaFormat.KEY_WIDTH, 0);
            int inputSurfaceViewHeight = MediaFormatUtil.getIntOrDefault(mInputFormat, MediaFormat.KEY_HEIGHT, 0);
            // A 90 or 270 degree rotation swaps the sides, so 1920x1080 becomes 1080x1920.
            int rotation = MediaFormatUtil.getIntOrDefault(mInputFormat, "rotation-degrees", 0);
            if (rotation == 90 || rotation == 270) {
                int tmp = inputSurfaceViewWidth;
                inputSurfaceViewWidth = inputSurfaceViewHeight;
                inputSurfaceViewHeight = tmp;
            }

            int maxTextureSize = OpenGlUtils.getMaxTextureSize();
            // The limit is the smaller of 1280 and the GL maximum texture size.
            int divisor = maxTextureSize < 1280 ? maxTextureSize : 1280;
            // The longer side is capped at the limit and the other side is scaled in ratio, so
            // 1080x1920 with limit 1280 gives ratio 1.5 and 720x1280.
            if (inputSurfaceViewWidth > divisor || inputSurfaceViewHeight > divisor) {
                if (inputSurfaceViewWidth > inputSurfaceViewHeight) {
                    float ratio = 1f * inputSurfaceViewWidth / divisor;
                    inputSurfaceViewHeight = (int) (inputSurfaceViewHeight / ratio);
                    inputSurfaceViewWidth = divisor;
                } else {
                    float ratio = 1f * inputSurfaceViewHeight / divisor;
                    inputSurfaceViewWidth = (int) (inputSurfaceViewWidth / ratio);
                    inputSurfaceViewHeight = divisor;
                }
            }

            if (mIs10BitFormat) {
                mOesTextureHDR2SDRTransformFilter = new OESTextureHDR2SDRTransformFilter();
                // The HDR variant is initialized from the two formats instead of the API.
                mOesTextureHDR2SDRTransformFilter.init(inputSurfaceViewWidth, inputSurfaceViewHeight, mInputFormat, mOutputFormat);
            } else {
                mOesTextureTransformFilter = new OESTextureTransformFilter();
                mOesTextureTransformFilter.init(inputSurfaceViewWidth, inputSurfaceViewHeight, mMediaEffectAPI);
            }
        } else {
            // If either format is missing, the group falls back to SDR and the standard conversion
            // filter at the texture size.
            mIs10BitFormat = false;
            prepareDefaultOESTransformFilterIfNeed();
        }
    }

    @Override
    public boolean updateParam(int filterType, BaseParam baseParam) {
        // Updates for filter type 106 go to the screen filter instead of the list, and return true
        // even when no screen filter exists yet.
        if (106 == filterType) {
            if (null != mScreenFilter) {
                mScreenFilter.updateParam(baseParam);
            }
            return true;
        }

        // All other types are handled by FilterGroup.
        return super.updateParam(filterType, baseParam);
    }
}
