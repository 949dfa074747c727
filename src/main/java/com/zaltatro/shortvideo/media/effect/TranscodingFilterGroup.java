/*
 * Runs the transcoding render chain for one decoded frame: the frame is first brought into a
 * texture, then passed through the filters in mFilterList, then drawn by a ScreenFilter. For
 * texture input, setVideoInfo chooses the first step from the input format: a plain transform or
 * an HDR-to-SDR one. YUV input is instead converted from I420 to NV21 by MediaEffectAPI and
 * uploaded by an NV21 filter. setVideoInfo reads the size and API that init stores, and the
 * process methods use the filters init creates, so init comes first. destroy tears everything
 * down, the API included.
 */
package com.zaltatro.shortvideo.media.effect;

import android.media.MediaFormat;
import android.util.Log;

import com.zaltatro.shortvideo.media.api.effect.utils.FileUtils;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;

import java.util.Iterator;
import java.util.Map;

import hdr.MediaFormatUtil;

/**
 * Description: 转码过滤器组；
 */
public class TranscodingFilterGroup extends FilterGroup {

    /**
     * Exists only after setVideoInfo chose the plain path; setVideoInfo leaves at most one of this
     * and the HDR transform filter in place.
     */
    private OESTextureTransformFilter mOesTextureTransformFilter; // 用后销毁；
    private NV21ToTextureFilter mNv21ToTextureFilter;
    private ScreenFilter mDrawFilter;

    private MediaFormat mInputFormat = null;
    private MediaFormat mOutputFormat = null;
    /**
     * Set from the input format in setVideoInfo; when true, the HDR-to-SDR transform is created
     * instead of the plain one.
     */
    private boolean mIs10BitFormat = false;

    private OESTextureHDR2SDRTransformFilter mOesTextureHDR2SDRTransformFilter; // 用后销毁；

    private final String TAG = TranscodingFilterGroup.class.getSimpleName();

    public TranscodingFilterGroup() {
        MediaEffectLog.i(TAG, "TranscodingFilterGroup()");
    }

    @Override
    public void destroy() {
        OpenGlUtils.checkGlError(TAG + " destroy begin");
        if (null != mFilterList) {

            // Only filters that report being initialized are destroyed. The list is then cleared
            // and dropped, so processing after destroy just logs an error.
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = mFilterList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter && true == filter.getIsInit()) {
                    filter.destroy();
                }
            }
            mFilterList.clear();
            mFilterList = null;
        }

        if (null != mOesTextureTransformFilter) {
            mOesTextureTransformFilter.destroy();
            mOesTextureTransformFilter = null;
        }

        if (null != mOesTextureHDR2SDRTransformFilter) mOesTextureHDR2SDRTransformFilter.destroy();
        mOesTextureHDR2SDRTransformFilter = null;

        if (null != mDrawFilter) {
            mDrawFilter.destroy();
            mDrawFilter = null;
        }

        if (null != mNv21ToTextureFilter) {
            mNv21ToTextureFilter.destroy();
            mNv21ToTextureFilter = null;
        }
        // The API is destroyed last, after every filter that was initialized with it.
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

        // Each init creates a new MediaEffectAPI. The list filters, the draw and NV21 filters and
        // the plain transform filter all share it.
        mMediaEffectAPI = new MediaEffectAPI();
        mMediaEffectAPI.init();

        String lookupFileRootPath = FileUtils.buildDirPath(SvResManager.getInstance().getLookupDir());
        String watermarkFileRootPath = SvResManager.getInstance().getWatermarkDir();
        String tempDirPath = SvResManager.getInstance().getTempRootPath();
        // Registers the lookup, watermark and temporary directories under keys 4, 8 and 0, before
        // any list filter is initialized with this API.
        mMediaEffectAPI.setGlobalFilePath(4, lookupFileRootPath);
        mMediaEffectAPI.setGlobalFilePath(8, watermarkFileRootPath);
        mMediaEffectAPI.setGlobalFilePath(0, tempDirPath);
        MediaEffectLog.i(TAG, "init lookupDir=" + lookupFileRootPath +
                " watermark=" + watermarkFileRootPath + " rootPath=" + tempDirPath);

        if (null != mFilterList) {
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = mFilterList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                // Filters already initialized are skipped and keep their state; all others get the
                // group size and the shared API.
                if (null != filter && false == filter.getIsInit()) {
                    filter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
                }
            }
        }

        mDrawFilter = new ScreenFilter();
        mDrawFilter.init(textureWidth, textureHeight, mMediaEffectAPI);

        mNv21ToTextureFilter = new NV21ToTextureFilter();
        mNv21ToTextureFilter.init(textureWidth, textureHeight, mMediaEffectAPI);

        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight +
                " mMediaEffectAPI=" + mMediaEffectAPI);
    }

    public boolean processTextureData(MediaData data) {
        OpenGlUtils.checkGlError(TAG + " processData begin");
        // The transform filter turns the decoder texture into the working texture first. With
        // neither transform filter from setVideoInfo, the frame is not processed and false is
        // returned, which is also returned after a full pass.
        if (null != mFilterList && null != data) {
            if (null != mOesTextureTransformFilter) {
                mOesTextureTransformFilter.processData(data);
            } else if (null != mOesTextureHDR2SDRTransformFilter) {
                mOesTextureHDR2SDRTransformFilter.processData(data);
            } else {
                return false;
            }

            // Each filter reads the frame's current texture and size and may replace them, so each
            // one sees the previous one's output, in the map's iteration order.
            Iterator<Map.Entry<Integer, BaseFilter>> iterator = mFilterList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    filter.processData(data);
                }
            }

            // The draw filter is kept outside mFilterList and runs after the whole list.
            mDrawFilter.processData(data);
        } else {
            Log.e(TAG, "processTextureData error mFilterList is null");
        }
        OpenGlUtils.checkGlError(TAG + " processTextureData end");
        return false;
    }

    public boolean processYuvData(MediaData data) {
        OpenGlUtils.checkGlError(TAG + " processYuvData begin");
        if (null != mFilterList && null != data) {
            // Converts the I420 frame from the array behind mInputYuvBuffer, starting at its array
            // offset and using the given strides, into data.mOutputNV21Array. The NV21 filter then
            // turns that array into a texture for the chain.
            mMediaEffectAPI.i420ToNV21(
                    data.mInputYuvBuffer.array(),
                    data.mInputYuvBuffer.arrayOffset(),
                    data.mWidth,
                    data.mHeight,
                    data.mStrideWidth,
                    data.mStrideHeight,
                    data.mOutputNV21Array);

            mNv21ToTextureFilter.processData(data);

            Iterator<Map.Entry<Integer, BaseFilter>> iterator = mFilterList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseFilter> entry = iterator.next();
                BaseFilter filter = entry.getValue();
                if (null != filter) {
                    filter.processData(data);
                }
            }

            mDrawFilter.processData(data);
        } else {
            Log.e(TAG, "processYuvData error mFilterList is null");
        }
        OpenGlUtils.checkGlError(TAG + " processYuvData end");
        return false;
    }

    public void setVideoInfo(MediaFormat inputFormat, MediaFormat outputFormat) {
        mInputFormat = inputFormat;
        mOutputFormat = outputFormat;

        if (null != mOesTextureTransformFilter) mOesTextureTransformFilter.destroy();
        mOesTextureTransformFilter = null;

        if (null != mOesTextureHDR2SDRTransformFilter) mOesTextureHDR2SDRTransformFilter.destroy();
        mOesTextureHDR2SDRTransformFilter = null;

        // Without both formats, the plain transform is built at the group size from init; with
        // them, the size comes from the input format instead.
        if (null == mInputFormat || null == mOutputFormat) {
            mIs10BitFormat = false;
            mOesTextureTransformFilter = new OESTextureTransformFilter();
            mOesTextureTransformFilter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);

        } else {
            mIs10BitFormat = MediaFormatUtil.isHdrFormat(inputFormat);

            int textureWidth = MediaFormatUtil.getIntOrDefault(mInputFormat, "width", 0);
            int textureHeight = MediaFormatUtil.getIntOrDefault(mInputFormat, "height", 0);
            // A rotation of 90 or 270 degrees swaps the sides so the texture follows the displayed
            // orientation. Missing keys read as 0, and a 0 side is passed on as is.
            int rotateDegrees = MediaFormatUtil.getIntOrDefault(mInputFormat, "rotation-degrees", 0);
            if (90 == rotateDegrees || 270 == rotateDegrees) {
                int temp = textureWidth;
                textureWidth = textureHeight;
                textureHeight = temp;
            }

            // Caps the longer side at the smaller of the GL max texture size and 1280, and scales
            // the other side by the same ratio with truncation. For example, a 3840x2160 frame
            // rotated 90 degrees becomes 2160x3840, gives ratio 3.0 and ends as 720x1280, provided
            // the GL limit is at least 1280.
            final int MAX_TEXTURE_SIZE = Math.min(OpenGlUtils.getMaxTextureSize(), 1280);
            if (textureWidth > MAX_TEXTURE_SIZE || textureHeight > MAX_TEXTURE_SIZE) {
                if (textureWidth > textureHeight) {
                    float ratio = (float) textureWidth / MAX_TEXTURE_SIZE;
                    textureWidth = MAX_TEXTURE_SIZE;
                    textureHeight = (int) (textureHeight / ratio);
                } else {
                    float ratio = (float) textureHeight / MAX_TEXTURE_SIZE;
                    textureHeight = MAX_TEXTURE_SIZE;
                    textureWidth = (int) (textureWidth / ratio);
                }
            }

            // The HDR path receives the capped size and both formats but not the MediaEffectAPI;
            // the plain path gets the capped size and the shared API.
            if (mIs10BitFormat) {
                mOesTextureHDR2SDRTransformFilter = new OESTextureHDR2SDRTransformFilter();
                mOesTextureHDR2SDRTransformFilter.init(textureWidth, textureHeight, mInputFormat, mOutputFormat);
            } else {
                mOesTextureTransformFilter = new OESTextureTransformFilter();
                mOesTextureTransformFilter.init(textureWidth, textureHeight, mMediaEffectAPI);
            }
        }
    }

    @Override
    public boolean updateParam(int filterType, BaseParam param) {
        boolean isUpdate = false;
        // Type 106 updates the draw filter directly because that filter is kept outside
        // mFilterList. Before init, mDrawFilter is null and the update falls through to the
        // superclass.
        if (106 == filterType && null != mDrawFilter) {
            mDrawFilter.updateParam(param);
            isUpdate = true;
        } else {
            isUpdate = super.updateParam(filterType, param);
        }
        return isUpdate;
    }
}
