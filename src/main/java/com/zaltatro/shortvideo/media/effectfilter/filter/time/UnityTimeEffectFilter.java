/*
 * Applies one of five time-based effects to a frame, chosen by the frame's timestamp. init creates
 * and initialises the five sub-filters at the texture size, and updateParam copies in a list of
 * time-range entries. processData scans that list in order and hands the frame to the sub-filter
 * named by the first entry that covers the frame's time, so at most one effect runs per frame.
 * Frames are changed only after both init and updateParam have run.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.time;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effectfilter.filter.BaseFilter;
import com.zaltatro.shortvideo.media.effectfilter.filter.MediaEffectContext;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.BaseParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.UnityTimeEffectParam;

/**
 * 已有的时间特效滤镜(部分)的统一封装 <br/>
 */
public class UnityTimeEffectFilter extends BaseFilter {
	private final String TAG = UnityTimeEffectFilter.class.getSimpleName();

	/**
	 * Indexed by an entry's filterType, 0 to 4, in the order init fills it.
	 */
	private BaseFilter[] mFilterArray = new BaseFilter[5];

	private MediaEffectContext mMediaEffectContext = null;

	public UnityTimeEffectFilter(MediaEffectContext mediaEffectContext) {
		mFilterType = 102;
		mBaseParam = new UnityTimeEffectParam();

		mMediaEffectContext = mediaEffectContext;
	}

	@Override
	public void destroy() {
		// Cleared first, so processData stops acting once the sub-filters are being freed.
		mIsInit = false;

		if (mFilterArray != null) {
			for (int i = 0; i < mFilterArray.length; ++i) {
				BaseFilter filter = mFilterArray[i];
				if (filter != null) {
					filter.destroy();
				}
			}
			mFilterArray = null;
		}
	}

	@Override
	public BaseParam getParam() {
		return mBaseParam;
	}

	@Override
	public void init(int textureWidth, int textureHeight) {
		if (textureWidth <= 0 || textureHeight <= 0) {
			return;
		}

		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;

		// destroy sets the array to null, so a later init must allocate it again.
		if (mFilterArray == null) {
			mFilterArray = new BaseFilter[5];
		}
		mFilterArray[0] = new SobelEdgeFilter(); // (动感叠影)
		mFilterArray[0].init(mTextureWidth, mTextureHeight);
		mFilterArray[1] = new MirrorFilter(); // (镜像)
		mFilterArray[1].init(mTextureWidth, mTextureHeight);
		mFilterArray[2] = new SoulFilter(); // 灵魂出窍
		mFilterArray[2].init(mTextureWidth, mTextureHeight);
		mFilterArray[3] = new ShakeFilter(); // 抖动
		mFilterArray[3].init(mTextureWidth, mTextureHeight);
		mFilterArray[4] = new VertigoFilter(); // 眩晕魔镜
		mFilterArray[4].init(mTextureWidth, mTextureHeight);

		mIsInit = true;
	}

	@Override
	public void processData(MediaData mediaData) {
		// A texture id of -1 means there is no frame to process.
		if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId) {
			return;
		}
		if (!mParamIsSet) {
			return;
		}

		UnityTimeEffectParam param = (UnityTimeEffectParam)mBaseParam;
		int size = param.mUnityTimeEffectInternalParams.size();
		for (int i = 0; i < size; ++i) {
			UnityTimeEffectParam.UnityTimeEffectInternalParam internalParam = param.mUnityTimeEffectInternalParams.get(i);
			float startTime = internalParam.startTime;
			float endTime = internalParam.endTime;
			int filterType = internalParam.filterType;
			float curTimeMs = mediaData.mTimestampMs;

			// Bounds are inclusive: with startTime 1000 and endTime 2000, a frame at 2000 ms
			// matches. The pair -1, -1 matches every frame.
			if (((curTimeMs >= startTime && curTimeMs <= endTime)
							|| (-1.0f == startTime && -1.0f == endTime))) {
				if (filterType >= 0 && filterType <= 4) {
					mFilterArray[filterType].processData(mediaData);
				}

				// The first matching entry ends the search even when its filterType lies outside
				// 0–4, in which case the frame is left unchanged.
				break;
			}
		}
	}

	@Override
	public void updateParam(BaseParam baseParam) {
		// A null param is ignored, and the previous list and flag are kept.
		if (baseParam == null) {
			return;
		}

		((UnityTimeEffectParam)mBaseParam).copyValueFrom((UnityTimeEffectParam)baseParam);

		mParamIsSet = true;
	}
}
