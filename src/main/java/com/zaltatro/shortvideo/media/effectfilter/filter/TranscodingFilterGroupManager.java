/*
 * Drives a TranscodingFilterGroup for transcoding. init sets up a MediaEffectContext, registers
 * the filter types in a fixed order, passes the surface size and applies the caller's filter
 * configuration. The two render overloads then feed each frame into the group through one reused
 * MediaData, either as a texture or as a YUV buffer. render does nothing until init has completed,
 * and destroy releases the group and the context.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter;

import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.util.Log;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.DrawParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.EffectFilterParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.PictureParam;

import java.nio.ByteBuffer;

public class TranscodingFilterGroupManager {
	
	private final String TAG = TranscodingFilterGroupManager.class.getSimpleName();
	
	private TranscodingFilterGroup mTranscodingFilterGroup = null;
	private MediaData mMediaData;
	/**
	 * Set only at the end of a successful init. render checks it, so frames that arrive before
	 * init or after destroy are dropped.
	 */
	private boolean mIsInit = false;
	private int mTextureWidth = 0;
	private int mTextureHeight = 0;
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	private MediaEffectContext mMediaEffectContext = null;
	
	// Filter types, registered in processing order
	private final int[] FILTER_ORDER_ARRAY = {
			18, 102, 110, 32, 111, 107, 113, 122, 100, 31, 30,
			114, 115, 116, 108, 105, 120, 119, 22, 117, 121, 123};

	public TranscodingFilterGroupManager(){
		mTranscodingFilterGroup = new TranscodingFilterGroup();
		mMediaData = new MediaData();
	}
	
	/**
	 * The group reference is set to null and init returns early when the group is null, so a
	 * destroyed manager cannot be initialized again.
	 */
	public void destroy(){
		if (null != mTranscodingFilterGroup){
			mTranscodingFilterGroup.destory();
			mTranscodingFilterGroup = null;
		}
		if (null != mMediaEffectContext){
			mMediaEffectContext.destroy();
			mMediaEffectContext = null;
		}
		mIsInit = false;
		Log.i(TAG, "destroy");
	}
	
	public void init(EGLContext eglContext, int textureWidth, int textureHeight, 
			int surfaceWidth, int surfaceHeight, EffectFilterParam filterConfig){
		// Any size of zero or less stops init before anything is created, which leaves mIsInit
		// false.
		if (null == mTranscodingFilterGroup || textureWidth <= 0 || textureHeight <= 0
				|| surfaceWidth <= 0 || surfaceHeight <= 0){
			return ;
		}
		mMediaEffectContext = new MediaEffectContext();
		mMediaEffectContext.init();
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mSurfaceWidth = surfaceWidth;
		mSurfaceHeight = surfaceHeight;
		// Every type is added as a placeholder with no instance, which fixes the order before any
		// filter exists.
		for (int i = 0; i < FILTER_ORDER_ARRAY.length; i++){
			mTranscodingFilterGroup.addFilter(FILTER_ORDER_ARRAY[i]);
		}
		mTranscodingFilterGroup.init(textureWidth, textureHeight);
		
		DrawParam drawParam = new DrawParam();
		drawParam.mSurfaceWidth = surfaceWidth;
		drawParam.mSurfaceHeight = surfaceHeight;
		mTranscodingFilterGroup.updateParam(118, drawParam);
		
		// A null config is replaced by an empty one, so the check below can still add a
		// PictureParam when no param is stored for type 100.
		if (null == filterConfig){
			filterConfig = new EffectFilterParam();
		}
		if (null == filterConfig.getParam(100)){
			PictureParam picParam = new PictureParam();
			filterConfig.addParam(picParam);
		}
		filterConfig.apply(mTranscodingFilterGroup, mTextureWidth, mTextureHeight, mSurfaceWidth, mSurfaceHeight, 
				mMediaEffectContext, eglContext);
		Log.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight 
				+ " surfaceWidth=" + surfaceWidth + " outputHeight=" + surfaceHeight);
		
		mIsInit = true;
	}
	
	public void render(int textureId, int textureType, int width, int height, 
			boolean isOESTexture, int dataCoordTransformType, long timestampMS, int sourceIndex, int rotateAngle, float[] mat4){
		if (null == mTranscodingFilterGroup || !mIsInit){
			return ;
		}
		// Fields not set here keep their values from earlier frames, including those written by
		// the YUV overload.
		mMediaData.mTextureId = textureId;
		mMediaData.mSrcTexture = textureId;
		mMediaData.mIsOESTexture = isOESTexture;
		mMediaData.mTimestampMs = timestampMS;
		mMediaData.mWidth = width;
		mMediaData.mHeight = height;
		mMediaData.mSourceIndex = sourceIndex;
		// A missing or wrongly sized matrix falls back to identity; a valid one is copied, so the
		// caller may reuse its array.
		if (null == mat4 || 16 != mat4.length){
			Matrix.setIdentityM(mMediaData.mTransform, 0);
		}else{
			System.arraycopy(mat4, 0, mMediaData.mTransform, 0, 16);
		}
		mMediaData.mDataCoordTransformType = dataCoordTransformType;
		mMediaData.mRotateAngle = rotateAngle;
		mMediaData.mTextureType = textureType;
		mTranscodingFilterGroup.processTextureData(mMediaData);
	}
	
	public void render(ByteBuffer yuvBuffer, long timestampMS, int width, int height, 
			int widthStrides, int heigthStrides, int sourceIndex, int rotateAngle, int dataTransformType){
		if (null == mTranscodingFilterGroup || !mIsInit){
			return ;
		}
		mMediaData.mInputYuvBuffer = yuvBuffer;
		mMediaData.mTimestampMs = timestampMS;
		mMediaData.mWidth = width;
		mMediaData.mHeight = height;
		mMediaData.mStrideWidth = widthStrides;
		mMediaData.mStrideHeight = heigthStrides;
		mMediaData.mSourceIndex = sourceIndex;
		mMediaData.mRotateAngle = rotateAngle;
		mMediaData.mTextureType = 0;
		// NV21 output needs width*height*3/2 bytes; for example, 1280x720 gives 1,382,400. The
		// array is reallocated only when that size changes.
		if (null == mMediaData.mOutputNV21Array 
				|| mMediaData.mOutputNV21Array.length != width*height*3/2){
			mMediaData.mOutputNV21Array = new byte[width*height*3/2];
		}
		mTranscodingFilterGroup.processYuvData(mMediaData);
	}
}
