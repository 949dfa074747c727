package com.zaltatro.shortvideo.media.effect.imageprocess;

import com.zaltatro.shortvideo.media.api.effect.utils.FileUtils;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.FilterGroup;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.Map;

/**
 * The filter chain of the image process (ImageProcessFilterGroupManager): owns its MediaEffectAPI
 * and runs every filter, in map order, over each image's texture in place.
 */
public class ImageProcessFilterGroup extends FilterGroup {
    private static final String TAG = ImageProcessFilterGroup.class.getSimpleName();

    @Override
    public void init(int textureWidth, int textureHeight) {
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        // A new MediaEffectAPI is created on every init call.
        mMediaEffectAPI = new MediaEffectAPI();
        mMediaEffectAPI.init();
        // The global paths are set before any filter receives the API.
        mMediaEffectAPI.setGlobalFilePath(4, FileUtils.buildDirPath(SvResManager.getInstance().getLookupDir()));
        mMediaEffectAPI.setGlobalFilePath(8, SvResManager.getInstance().getWatermarkDir());
        mMediaEffectAPI.setGlobalFilePath(0, SvResManager.getInstance().getTempRootPath());
        if (null != mFilterList) {
            for (Map.Entry<Integer, BaseFilter> entry : mFilterList.entrySet()) {
                BaseFilter filter = entry.getValue();
                // Filters that are already initialised are left as they are and keep the API they
                // were initialised with.
                if (null != filter && !filter.getIsInit()) {
                    filter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
                }
            }
        }
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public boolean processData(MediaData data) {
        // Returns false only when the group has no filter list or there is no data. The filters'
        // own results are not checked, and null entries are skipped.
        if (null == mFilterList || null == data) {
            return false;
        }
        for (Map.Entry<Integer, BaseFilter> entry : mFilterList.entrySet()) {
            BaseFilter filter = entry.getValue();
            if (null != filter) {
                filter.processData(data);
            }
        }
        OpenGlUtils.checkGlError(TAG + " processData end");
        return true;
    }

    @Override
    public void destroy() {
        if (null != mFilterList) {
            for (Map.Entry<Integer, BaseFilter> entry : mFilterList.entrySet()) {
                BaseFilter filter = entry.getValue();
                // Only initialised filters are destroyed, and they go before the MediaEffectAPI
                // they were initialised with.
                if (null != filter && filter.getIsInit()) {
                    filter.destroy();
                }
            }
            mFilterList.clear();
            // With the list gone, processData returns false until the group gets new filters.
            mFilterList = null;
        }
        if (null != mMediaEffectAPI) {
            mMediaEffectAPI.destroy();
            mMediaEffectAPI = null;
        }
    }
}
