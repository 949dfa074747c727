/*
 * Holds at most one template filter (AE, circle or effect template) and forwards playback, timing
 * and listener calls to whichever one exists. Each Set*InitParam method checks its parameter, then
 * calls reInit, which creates the wanted filter if it is absent and removes the other two kinds
 * from the FilterGroup, and then pushes the parameter into it. Every filter created here shares
 * one TimestampSmooth, so audio timestamps fed in reach the current filter. Calls aimed at a
 * filter do nothing until an init method has created it, so init must come first.
 */
package com.zaltatro.shortvideo.media.effect.templateadapter;

import android.util.Log;

import com.zaltatro.shortvideo.media.effect.FilterGroup;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.ae.AEFilter;
import com.zaltatro.shortvideo.media.effect.ae.AEParam;
import com.zaltatro.shortvideo.media.effect.circle.CircleFilter;
import com.zaltatro.shortvideo.media.effect.circle.CircleParam;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectMusicParams;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateFilter;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateGroupParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateParams;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

public class TemplateAdapter implements ITemplateAdapter
{
	private final String TAG = TemplateAdapter.class.getSimpleName();
	private FilterGroup	 mFilterGroup;
	private MediaEffectContext mMediaEffectContext;

	private AEFilter mAEFilter = null;
	private CircleFilter mCircleFilter = null;
	private EffectTemplateFilter mEffectTemplateFilter = null;
	/**
	 * Copied into a filter only when reInit creates it, so changing it later does not reach a
	 * filter that already exists.
	 */
	private int mTimestampModel = TemplateAdapterType.TIMESTAMP_MODEL_SET;
	/**
	 * The single instance handed to each filter this adapter creates, so SetAudioTimestamp feeds
	 * whichever filter is current through the same smoother.
	 */
	private TimestampSmooth mTimestampSmooth = null;
	/**
	 * Remembered so that reInit can attach the same state listener to filters it creates later;
	 * the ITemplateListener is not remembered this way.
	 */
	private OnTemplateStateListener mOnTemplateStateListener = null;

	public TemplateAdapter(FilterGroup filterGroup, MediaEffectContext	mediaEffectContext)
	{
		mFilterGroup = filterGroup;
		mMediaEffectContext = mediaEffectContext;
		mTimestampSmooth = new TimestampSmooth();
		Log.i(TAG, "TemplateAdapter()");
	}

	public void SetTimestampModel(int modelType)
	{
		mTimestampModel = modelType;
	}

	public void	SetAudioTimestamp(long timestamp)
	{
		// Negative timestamps are logged and dropped, while zero and positive values are passed
		// on.
		if (timestamp < 0)
		{
			Log.e(TAG, "SetAudioTimestamp param is error!");
			return;
		}

		mTimestampSmooth.setAudioTimestamp(timestamp);
	}

	/**
	 * AE and circle templates are always set up with the fixed 720x960 constants; their filter
	 * constructors take no size, so reInit ignores those values for these kinds. A null or
	 * rejected param leaves the current filters as they are.
	 */
	public void SetAeTemplateInitParam(AEParam param)
	{
		if (param != null && true == param.check())
		{
			reInit(TemplateAdapterType.AE_TEMPLATE, TemplateAdapterType.K_OUTPUT_WIDTH, TemplateAdapterType.K_OUTPUT_HEIGHT);

			// Guard needed because reInit skips creation when the group's checkValueIsNull for
			// this type returns true, which leaves mAEFilter null.
			if (mAEFilter != null)
			{
				mAEFilter.updateParam(param);
				Log.i(TAG, "SetAeTemplateInitParam param=" + param);
			}
		}
	}

	public void SetCircleTemplateInitParam(CircleParam param)
	{
		if (param != null && true == param.check())
		{
			reInit(TemplateAdapterType.CIRCLE_TEMPLATE, TemplateAdapterType.K_OUTPUT_WIDTH, TemplateAdapterType.K_OUTPUT_HEIGHT);

			if (mCircleFilter != null)
			{
				mCircleFilter.updateParam(param);
				Log.i(TAG, "SetCircleTemplateInitParam param=" + param);
			}
		}
	}

	public void SetEffectTemplateInitParam(EffectTemplateGroupParam param)
	{
		if (param != null && true == param.check())
		{
			// The effect template takes its size from the param, but only when reInit creates the
			// filter; if a filter already exists, a later size reaches it only through
			// updateParam.
			reInit(TemplateAdapterType.EFFECT_TEMPLATE, param.outputWidth, param.outputHeight);

			if (mEffectTemplateFilter != null)
			{
				mEffectTemplateFilter.updateParam(param);
				Log.i(TAG, "SetEffectTemplateInitParam param=" + param);
			}
		}
	}

	public void SetEffectTemplateTimeRange(long start, long duration)
	{
		// Does nothing when no effect template filter exists, so call it after
		// SetEffectTemplateInitParam; switching to AE or circle drops the filter and any range set
		// on it.
		if (mEffectTemplateFilter != null)
		{
			mEffectTemplateFilter.setPlaybackTimeRange(start, duration);
			Log.i(TAG, "SetEffectTemplateTimeRange start=" + start + " duration="+ duration);
		}
	}

	/**
	 * Since reInit leaves at most one filter, this starts only the current template; with no
	 * filter created it only logs.
	 */
	public void Play()
	{
		if (mAEFilter != null)
		{
			mAEFilter.play();
		}

		if (mCircleFilter != null)
		{
			mCircleFilter.play();
		}

		if (mEffectTemplateFilter != null)
		{
			mEffectTemplateFilter.play();
		}

		Log.i(TAG, "play");
	}

	public void Pause()
	{
		if (mAEFilter != null)
		{
			mAEFilter.pause();
		}

		if (mCircleFilter != null)
		{
			mCircleFilter.pause();
		}

		if (mEffectTemplateFilter != null)
		{
			mEffectTemplateFilter.pause();
		}

		Log.i(TAG, "Pause");
	}

	/**
	 * Removes all three filter types from the group and nulls the references, so Play, Pause and
	 * listener calls do nothing until an init method runs again; the stored state listener and
	 * timestamp model are kept for the next filter.
	 */
	public void	ClearALl()
	{
		// 126: AE, 127: circle, 28: template sticker
		mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_AE);
		mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_CIRCLE);
		mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_TEMPLATESTICKER);

		mAEFilter = null;
		mCircleFilter = null;
		mEffectTemplateFilter = null;

		Log.i(TAG, "ClearALl");
	}

	public void SetAnimationRangeAsyn(float range)
	{
		// Only the circle template takes an animation range; with any other kind active the call
		// is ignored.
		if (mCircleFilter != null)
		{
			mCircleFilter.setAnimationRangeAsyn(range);
		}
	}

	public void EnableTemplate(int type, boolean enable)
	{

	}

	public void DisableAllTemplate()
	{

	}

	/**
	 * Reaches only the filters that exist now and is not stored, so a filter that reInit creates
	 * afterwards starts without this listener; call it after the init method.
	 */
	public void SetITemplateListener(ITemplateListener listener)
	{

		if (mAEFilter != null)
		{
			mAEFilter.setITemplateListener(listener);
		}

		if (mCircleFilter != null)
		{
			mCircleFilter.setITemplateListener(listener);
		}

		if (mEffectTemplateFilter != null)
		{
			mEffectTemplateFilter.setITemplateListener(listener);
		}

		Log.i(TAG, "setITemplateListener listener=" + listener);
	}

	public void setOnTemplateStateListener(OnTemplateStateListener listener)
	{
		if (mAEFilter != null)
		{
			mAEFilter.setOnTemplateStateListener(listener);
		}

		if (mCircleFilter != null)
		{
			mCircleFilter.setOnTemplateStateListener(listener);
		}

		if (mEffectTemplateFilter != null)
		{
			mEffectTemplateFilter.setOnTemplateStateListener(listener);
		}

		// Stored so that reInit can attach it to filters created later.
		mOnTemplateStateListener = listener;

		Log.i(TAG, "setOnTemplateStateListener listener=" + listener);
	}

	/**
	 * Type uses the AE_TEMPLATE, CIRCLE_TEMPLATE and EFFECT_TEMPLATE codes; an unknown type, or a
	 * type whose filter is absent, changes nothing but is still logged. Neither per-type setter
	 * stores its listener for filters created later.
	 */
	public void SetITemplateListener(int type, ITemplateListener listener)
	{
		switch (type)
		{
		case TemplateAdapterType.AE_TEMPLATE:
			if (mAEFilter != null)
			{
				mAEFilter.setITemplateListener(listener);
			}
			break;
		case TemplateAdapterType.CIRCLE_TEMPLATE:
			if (mCircleFilter != null)
			{
				mCircleFilter.setITemplateListener(listener);
			}
			break;
		case TemplateAdapterType.EFFECT_TEMPLATE:
			if (mEffectTemplateFilter != null)
			{
				mEffectTemplateFilter.setITemplateListener(listener);
			}
			break;
		}

		Log.i(TAG, "setITemplateListener type=" + type + " listener=" + listener);
	}

	public void setOnTemplateStateListener(int type, OnTemplateStateListener listener)
	{
		switch (type)
		{
		case TemplateAdapterType.AE_TEMPLATE:
			if (mAEFilter != null)
			{
				mAEFilter.setOnTemplateStateListener(listener);
			}
			break;
		case TemplateAdapterType.CIRCLE_TEMPLATE:
			if (mCircleFilter != null)
			{
				mCircleFilter.setOnTemplateStateListener(listener);
			}
			break;
		case TemplateAdapterType.EFFECT_TEMPLATE:
			if (mEffectTemplateFilter != null)
			{
				mEffectTemplateFilter.setOnTemplateStateListener(listener);
			}
			break;
		}

		Log.i(TAG, "setOnTemplateStateListener type=" + type +" listener=" + listener);
	}

	/**
	 * Switches the adapter to the requested kind. It creates that kind's filter only if the
	 * reference is null and the group's checkValueIsNull for it returns false, hands the new
	 * filter the current timestamp model and state listener, and adds it to the group. It then
	 * deletes the other two kinds from the group and nulls their references. An unknown type
	 * matches no case and changes nothing.
	 */
	private void reInit(int type, int outputWidth, int outputHeight)
	{
		switch (type)
		{
		case TemplateAdapterType.AE_TEMPLATE:
			if (mAEFilter == null && !mFilterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_AE))
			{
				mAEFilter = new AEFilter(mMediaEffectContext, mTimestampSmooth);
				mAEFilter.SetTimestampModel(mTimestampModel);
				mAEFilter.setOnTemplateStateListener(mOnTemplateStateListener);
				mFilterGroup.addFilter(mAEFilter);
				Log.i(TAG, "reInit add FILTER_TYPE_AE");
			}

			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_CIRCLE);
			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_TEMPLATESTICKER);
			mCircleFilter = null;
			mEffectTemplateFilter = null;
			Log.i(TAG, "reInit remove FILTER_TYPE_CIRCLE FILTER_TYPE_TEMPLATESTICKER");
			break;
		case TemplateAdapterType.CIRCLE_TEMPLATE:
			if (mCircleFilter == null && !mFilterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_CIRCLE))
			{
				mCircleFilter = new CircleFilter(mMediaEffectContext, mTimestampSmooth);
				mCircleFilter.SetTimestampModel(mTimestampModel);
				mCircleFilter.setOnTemplateStateListener(mOnTemplateStateListener);
				mFilterGroup.addFilter(mCircleFilter);
				Log.i(TAG, "reInit add FILTER_TYPE_CIRCLE");
			}

			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_AE);
			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_TEMPLATESTICKER);

			mAEFilter = null;
			mEffectTemplateFilter = null;
			Log.i(TAG, "reInit remove FILTER_TYPE_AE FILTER_TYPE_TEMPLATESTICKER");
			break;
		case TemplateAdapterType.EFFECT_TEMPLATE:
			if (mEffectTemplateFilter == null && !mFilterGroup.checkValueIsNull(FilterCommon.FILTER_TYPE_TEMPLATESTICKER))
			{
				mEffectTemplateFilter = new EffectTemplateFilter(mMediaEffectContext, mTimestampSmooth, outputWidth, outputHeight);
				mEffectTemplateFilter.SetTimestampModel(mTimestampModel);
				mEffectTemplateFilter.setOnTemplateStateListener(mOnTemplateStateListener);
				mFilterGroup.addFilter(mEffectTemplateFilter);
				Log.i(TAG, "reInit add EFFECT_TEMPLATE");
			}

			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_AE);
			mFilterGroup.deleteFilter(FilterCommon.FILTER_TYPE_CIRCLE);

			mAEFilter = null;
			mCircleFilter = null;
			Log.i(TAG, "reInit remove FILTER_TYPE_AE FILTER_TYPE_CIRCLE");
			break;
		}
	}

	/**
	 * Turns a combined TemplateParam into an EffectTemplateGroupParam. Template types 1, 2 and 3
	 * all go to the effect template, so none of them creates an AE or circle filter here. Other
	 * types skip setup but still install the listener.
	 */
	public void SetTemplateParam(TemplateParam param)
	{
		if (param == null)
		{
			return;
		}

		if (1 == param.templateType || 3 == param.templateType || 2 == param.templateType)
		{
			EffectTemplateGroupParam effectTemplateGroupParam = new EffectTemplateGroupParam();
			EffectTemplateParams effectTemplateParams = new EffectTemplateParams();
			effectTemplateGroupParam.effectTemplateParams = effectTemplateParams;
			effectTemplateParams.mTemplatePath = param.materialPath;
			effectTemplateParams.mDynamicParams = param.mDynamicParams;
			EffectMusicParams effectMusicParams = new EffectMusicParams();
			effectTemplateGroupParam.effectMusicParams = effectMusicParams;
			effectMusicParams.mKrcPath = param.krcPath;
			effectMusicParams.mKRCFilterBeginTime = param.krcShieldEndTime;
			effectMusicParams.mAuthorName = param.singerName;
			effectMusicParams.mSongName = param.songName;
			effectMusicParams.mConverImage = param.coverBitmap;
			effectMusicParams.mDuration = param.audioSumDuration;
			effectMusicParams.mShowTime = param.showTime;
			// mHasKRC is the inverse of isKrcShield, so a shielded lyric file gives false.
			effectMusicParams.mHasKRC = param.isKrcShield ? false : true;

			effectTemplateGroupParam.start = param.krcStartTime;
			effectTemplateGroupParam.duration = param.krcDuringTime;
			effectTemplateGroupParam.audioTimestampOffset = param.audioTimestampOffset;
			effectTemplateGroupParam.isOpenAudioVisual = param.isOpenAudioVisual;
			effectTemplateGroupParam.isOnlyUpdateTimeRange = param.isOnlyUpdateTimeRange;
			effectTemplateGroupParam.isShowWatermark = param.isShowWatermark;
			effectTemplateGroupParam.logoWidth = param.logoWidth;
			effectTemplateGroupParam.logoHeight = param.logoHeight;
			effectTemplateGroupParam.outputWidth = param.outputWidth;
			effectTemplateGroupParam.outputHeight = param.outputHeight;

			// The built param still goes through EffectTemplateGroupParam.check, and a rejected
			// one leaves the adapter unchanged.
			SetEffectTemplateInitParam(effectTemplateGroupParam);
		}

		// Runs after setup so that a filter just created receives the listener; a null listener is
		// passed on as well.
		SetITemplateListener(param.listener);

	}
}
