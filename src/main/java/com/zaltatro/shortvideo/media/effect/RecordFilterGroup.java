/*
 * Runs a set of filters over each recorded frame and then copies the result into the frame's
 * output textures. init creates a MediaEffectAPI, points it at resource directories from
 * SvResManager and initializes every filter that is not yet initialized. processData passes one
 * MediaData through each filter in the map's iteration order, and each filter replaces the texture
 * id in place. destroy tears down the filters and the API.
 */
package com.zaltatro.shortvideo.media.effect;

import android.util.Log;

import com.zaltatro.shortvideo.media.api.effect.utils.FileUtils;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.norvanex.SvResManager;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.Map;

public class RecordFilterGroup extends FilterGroup {

	private final String TAG = RecordFilterGroup.class.getSimpleName();

	/**
	 * Supplies copyTexture; setMediaEffectContext must be called before processData.
	 */
	private MediaEffectContext mMediaEffectContext = null;

	public RecordFilterGroup() {
		MediaEffectLog.i(TAG, "EditFilterGroup()");
	}

	@Override
	public void destroy() {
		OpenGlUtils.checkGlError(TAG + " destroy begin");
		// Only initialized filters are destroyed; the list is then dropped, so a later init finds
		// no filters to initialize.
		if (null != mFilterList) {
			for (Map.Entry<Integer, BaseFilter> map : mFilterList.entrySet()) {
				BaseFilter filter = map.getValue();
				if (null != filter && true == filter.getIsInit()) {
					filter.destroy();
				}
			}
			mFilterList.clear();
			mFilterList = null;
		}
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
		this.mTextureWidth = textureWidth;
		this.mTextureHeight = textureHeight;
		mMediaEffectAPI = new MediaEffectAPI();
		mMediaEffectAPI.init();
		String lookupDir = FileUtils.buildDirPath(SvResManager.getInstance().getLookupDir());
		String watermarkDir = SvResManager.getInstance().getWatermarkDir();
		String rootPath = SvResManager.getInstance().getTempRootPath();
		// Resource paths are registered under keys 4, 8 and 0 for the lookup, watermark and
		// temporary root directories in that order.
		mMediaEffectAPI.setGlobalFilePath(4, lookupDir);
		mMediaEffectAPI.setGlobalFilePath(8, watermarkDir);
		mMediaEffectAPI.setGlobalFilePath(0, rootPath);
		MediaEffectLog.i(TAG, "init lookupDir=" + lookupDir 
				+ " watermark=" + watermarkDir + " rootPath=" + rootPath);
		if(null != mFilterList) {
			for(Map.Entry<Integer, BaseFilter> map : mFilterList.entrySet()) {
				BaseFilter filter = map.getValue();
				// Filters that are already initialized are skipped and keep their own size and
				// API.
				if(null != filter && false == filter.getIsInit()) {
					filter.init(mTextureWidth, mTextureHeight, mMediaEffectAPI);
				}
			}
		}
		OpenGlUtils.checkGlError(TAG + " init end");
		MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + 
				" textureHeight=" + textureHeight + " mMediaEffectAPI=" + mMediaEffectAPI);
	}
	
	@Override
	public boolean processData(MediaData data) {
		OpenGlUtils.checkGlError(TAG + " processData begin");
		if(null != mFilterList && null != data) {
			// Each filter reads and rewrites data.mTextureId, so order matters: the next filter
			// consumes the previous one's output.
			for(Map.Entry<Integer, BaseFilter> map : mFilterList.entrySet()) {
				BaseFilter filter = map.getValue();
				if(null != filter) {
					filter.processData(data);
				}
			}
		} else {
			Log.e(TAG, "processData error mFilterList is null");
		}

		// copy the processed textures into the output textures
		mMediaEffectContext.copyTexture(data.mTextureId, data.mOutputTexture, 
				0, 0, mTextureWidth, mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
		// The primary texture is always copied just above; the second pair is copied only when
		// neither its input nor its output id is -1.
		if(data.mTextureId1 != -1 && data.mOutputTexture1 != -1) {
			mMediaEffectContext.copyTexture(data.mTextureId1, data.mOutputTexture1, 
					0, 0, mTextureWidth, mTextureHeight, OpenGlUtils.VERTEXCOORD_BUFFER);
		}
		OpenGlUtils.checkGlError(TAG + " processData end");
		// Returns false no matter what the filters did.
		return false;
	}
	
	public void setMediaEffectContext(MediaEffectContext mMediaEffectContext) {
		this.mMediaEffectContext = mMediaEffectContext;
	}

}
