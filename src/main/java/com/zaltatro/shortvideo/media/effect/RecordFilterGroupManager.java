/*
 * Owns a RecordFilterGroup and its MediaEffectContext for camera recording, and drives their GL
 * lifecycle. The constructor only allocates them. init sets up GL resources, builds a fixed
 * five-filter chain and creates a TemplateAdapter over the group. processData pushes each frame
 * through the group, and destroy releases the group and context. Beauty and face-detect helpers
 * are injected once through setters and kept afterwards. The mIsInit flag gates processData and
 * makes repeated init or destroy calls no-ops. Because destroy nulls the group, an instance cannot
 * be initialized again after destroy.
 */
package com.zaltatro.shortvideo.media.effect;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.zaltatro.shortvideo.media.beautyadapter.IBeautyAdapter;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.effect.base.UpdateParamTools;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.OnTemplateStateListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateAdapter;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class RecordFilterGroupManager
{
	private final String TAG = RecordFilterGroupManager.class.getSimpleName();
	
	/**
	 * Created in the constructor so adapters can be attached before init; set to null by destroy,
	 * which permanently disables init and processData.
	 */
	private RecordFilterGroup mRecordFilterGroup = null;
	
    /**
     * True between a successful init and destroy; guards processData and keeps init and destroy
     * from running twice.
     */
    private boolean mIsInit = false;
	private MediaEffectContext mMediaEffectContext = null;
	
	private Context mActivityContext = null;
	private IBeautyAdapter mIBeautyAdapter = null;
	private IFaceDetect mFaceDetect = null;
	
	private ITemplateAdapter mITemplateAdapter = null;

	/**
	 * Only allocates Java objects, with no GL work until init; the assetManager argument is not
	 * stored.
	 */
	public RecordFilterGroupManager(Context context, AssetManager assetManager)
	{
		mRecordFilterGroup = new RecordFilterGroup();
		
		mMediaEffectContext = new MediaEffectContext();
		
		mActivityContext = context;
	}
	
	public void destroy()
	{
		if(true == mIsInit)
		{
			OpenGlUtils.checkGlError(TAG + " destroy begin");
			
			if(null != mRecordFilterGroup)
			{
				// Filters are destroyed before the effect context they were given in init.
				mRecordFilterGroup.destroy();
				mRecordFilterGroup = null;
			}
			
			if(null != mMediaEffectContext)
			{
				mMediaEffectContext.destroy();
				mMediaEffectContext = null;
			}
			
			if(null != mFaceDetect)
			{
				// The detector is torn down but its reference is kept, so setmFaceDetect will not
				// accept a replacement afterwards.
				mFaceDetect.destroyFaceDetector();
			}
			
			mIsInit = false;
			
			OpenGlUtils.checkGlError(TAG + " destroy end");
			
			Log.i(TAG, "destroy");
		}
	}
	
	
	/**
	 * @param textureWidth 输入纹理的宽度
	 * @param textureHeight 输入纹理的高度
	 */
	public void init(int textureWidth, int textureHeight)
	{
		// Requires mRecordFilterGroup, which destroy sets to null, so init can succeed at most
		// once per instance.
		if(false == mIsInit && null != mRecordFilterGroup)
		{
			OpenGlUtils.checkGlError(TAG + " init begin");
			
			// The context is initialized first and handed to the group after the group's own init,
			// before any filter is added.
			mMediaEffectContext.init();
			
			mRecordFilterGroup.init(textureWidth, textureHeight);
			mRecordFilterGroup.setMediaEffectContext(mMediaEffectContext);
			
			// Default filter chain, added in this order
			mRecordFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LIVE_BEAUTY);
			mRecordFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LOOKUP);
			mRecordFilterGroup.addFilter(FilterCommon.FILTER_TYPE_AE);
			mRecordFilterGroup.addFilter(FilterCommon.FILTER_TYPE_CIRCLE);
			mRecordFilterGroup.addFilter(FilterCommon.FILTER_TYPE_TEMPLATESTICKER);
			
			// Built after the chain exists because it wraps the same group and context; until init
			// runs, mITemplateAdapter stays null.
			mITemplateAdapter = new TemplateAdapter(mRecordFilterGroup, mMediaEffectContext);
			
			mIsInit = true;
			
			OpenGlUtils.checkGlError(TAG + " init end");
			
			Log.i(TAG, "init textureWidth=" + textureWidth + 
					" textureHeight=" + textureHeight);
		}
	}
	
	public void processData(MediaData mediaData)
	{
		// Frames arriving before init or after destroy are dropped silently.
		if(null != mRecordFilterGroup && true == mIsInit)
		{
			OpenGlUtils.checkGlError(TAG + " processData begin");
			
			mRecordFilterGroup.processData(mediaData);
			
			OpenGlUtils.checkGlError(TAG + " processData end");
		}
	}
	
	public void setmIBeautyAdapter(IBeautyAdapter beautyAdapter)
	{
		// Only the first adapter is kept and later calls are ignored; it is bound to the group
		// immediately, which works before init because the group exists from construction.
		if(null == mIBeautyAdapter)
		{
			mIBeautyAdapter = beautyAdapter;
			
			mIBeautyAdapter.init(mRecordFilterGroup);
		}
	}
	
	public IBeautyAdapter getIBeautyAdapter()
	{
		return mIBeautyAdapter;
	}
	
	public void setmFaceDetect(IFaceDetect faceDetect)
	{
		if(null == mFaceDetect)
		{
			mFaceDetect = faceDetect;
		}
	}
	
	public IFaceDetect getIFaceDetect()
	{
		return mFaceDetect;
	}
	
	public ITemplateAdapter getITemplateAdapter()
	{
		return mITemplateAdapter;
	}

	/**
	 * Must be called after init, since mITemplateAdapter is only created there.
	 */
	public void setOnTemplateStateListener(OnTemplateStateListener templateStateListener)
	{
		mITemplateAdapter.setOnTemplateStateListener(templateStateListener);
	}

	public void filterSwitch(String mCurrentFilterName, float mCurrentFilterIntensity, String mFormerFilterName, float mFormerFilterIntensity, float percent)
	{
		// Blends the current and former filters at the given slide percent through
		// UpdateParamTools; unlike processData, this is not gated by mIsInit.
		UpdateParamTools.filterSwitch(mCurrentFilterName, mCurrentFilterIntensity, mFormerFilterName, mFormerFilterIntensity, percent, mRecordFilterGroup);
		Log.i(TAG, "filterSwitch" +
				" firstPath=" + mCurrentFilterName +
				" firstStrength=" + mCurrentFilterIntensity +
				" secondPath=" + mFormerFilterName +
				" secondStrength=" + mFormerFilterIntensity +
				" slideValue=" + percent);
	}
}
