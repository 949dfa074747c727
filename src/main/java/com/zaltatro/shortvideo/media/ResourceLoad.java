/*
 * Keeps a small sliding cache of GL textures for a timed list of image paths, so a render thread
 * can fetch the texture for a given pts. A background thread owns an EGL context that shares
 * objects with the caller's context. It loads up to five consecutive entries, starting at the one
 * that covers the latest requested pts. AddResource and GetTexture wake it, and each pass discards
 * the whole cache and reloads it. mLock guards the parameter list and the cache between the two
 * threads, and release stops the loader after it has freed its textures and EGL state.
 */
package com.zaltatro.shortvideo.media;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;

import com.zaltatro.shortvideo.media.AnimationParam.AnimationInternalParam;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  在单独的线程中加载素材纹理
 *	1.新建一个线程，在里面load指定数量（5个）素材的纹理id
 *	2.在渲染线程里根据当前时间戳，选择所要的纹理id
 */

public class ResourceLoad {
	public final static  String TAG  = "ResourceLoad";
	
	private AnimationParam mAnimationParam = null;
	/**
	 * One loaded texture and the time window, in pts units, that it covers; sourceIndex is copied
	 * from the parameter entry.
	 */
	public static class TextureCache
	{
		public float startTime = -1.0f;
		public float endTime = -1.0f;
		public String path;
		public int sourceIndex = -1;
		public TextureInfo textureInfo = null;
	}
	
	private final int MAX_CACHE_COUNT = 5;
	/**
	 * Starts at the maximum so the loader waits for its first wake-up instead of loading from an
	 * empty parameter list; clear resets it to 0 and each successful load adds one.
	 */
	private int mCurrentCacheCount = MAX_CACHE_COUNT;
	private List<TextureCache> mTextureCacheList = null;
	/**
	 * Index into the parameter list where the next load starts; the binary search sets it, and
	 * each loaded texture advances it, wrapping to 0.
	 */
	private int mCurrentTextureCacheIndex = 0;
	private ResourceLoadThread mResourceLoadThread = null;
	/**
	 * Guards mAnimationParam and mTextureCacheList between the render thread and the loader.
	 */
	private Object mLock = new Object();
	private EglCore mEglCore = null;
	private EGLContext mSharedContext = null;
	private EGLSurface mEglSurface = null;
	/**
	 * Handshake lock: release waits on it, and the loader notifies it once its textures and EGL
	 * objects are gone.
	 */
	private Object mReleaseSyncLock = new Object();
	
	public ResourceLoad(EGLContext sharedContext){
		mAnimationParam = new AnimationParam();
		mTextureCacheList = new ArrayList<TextureCache>();
		mSharedContext = sharedContext;
		// The loader starts at once but sleeps until AddResource or GetTexture wakes it.
		mResourceLoadThread = new ResourceLoadThread();
		mResourceLoadThread.start();
	}
	
	/**
	 * Latest pts asked for by GetTexture; the loader centres each reload on it.
	 */
	private long mCurrentPts = 0;
	/**
	 * Returns the id of the first cached texture whose window contains pts, or -1 while no such
	 * texture is loaded.
	 */
	private int GetTextureInternal(long pts, int index){
		synchronized (mLock) {
			for(int i = 0; i < mTextureCacheList.size(); ++i)
			{
				TextureCache textureCache = mTextureCacheList.get(i);
				if((float)pts < textureCache.startTime
					|| (float)pts > textureCache.endTime)
					continue;
				
				if(null != textureCache.textureInfo)
					return textureCache.textureInfo.mTextureID;
			}
		}
		
		
		return -1;
	}
	
	/**
	 * Treats the whole list as one span from the first entry's start to the last entry's end, so
	 * it relies on the list being ordered by time; an empty or missing list gives false.
	 */
	private boolean checkPtsInParamList(long pts){
		if(null != mAnimationParam
			&& null != mAnimationParam.mAnimationInternalParamList){
			int count = mAnimationParam.mAnimationInternalParamList.size();
			if(count > 0){
				if(pts >= mAnimationParam.mAnimationInternalParamList.get(0).startTime
						&& pts <= mAnimationParam.mAnimationInternalParamList.get(count - 1).endTime)
					return true;
				else {
					MediaEffectLog.i(TAG, "checkPtsInParamList false pts="+pts+" mAnimationParam.mAnimationInternalParamList.get(0).startTime="
							+mAnimationParam.mAnimationInternalParamList.get(0).startTime
							+" mAnimationParam.mAnimationInternalParamList.get(size - 1).endTime="
							+mAnimationParam.mAnimationInternalParamList.get(count - 1).endTime);
				}
			}
		}
		return false;
	}
	
	private boolean commonBinarySearch(long pts) {
		if(true == checkPtsInParamList(pts)){
			int mid;
			int start = 0;
			int end = mAnimationParam.mAnimationInternalParamList.size() - 1;
			AnimationInternalParam animationInternalParam = null;
			// Binary search over entries ordered by time; e.g. windows [0,100], [101,200],
			// [201,300] and pts 150: mid 1 has start 101 ≤ 150 and end 200 ≥ 150, so index 1 is
			// stored.
			while (start <= end) {
				mid = (start + end) / 2;
				animationInternalParam = mAnimationParam.mAnimationInternalParamList.get(mid);
				if(animationInternalParam.startTime > pts)
					end = mid - 1;
				else if(animationInternalParam.endTime < pts)
					start = mid + 1;
				else {
					mCurrentTextureCacheIndex = mid;
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Scans from the current index to the end, then from 0 up to it, so pts moving forward finds
	 * its entry quickly; only an entry with a non-empty path counts.
	 */
	private boolean updateCurrentTextureCacheIndex(long pts) {
		if(null != mAnimationParam
				&& null != mAnimationParam.mAnimationInternalParamList){
			int count = mAnimationParam.mAnimationInternalParamList.size();
			if(count > 0){
				for(int i = mCurrentTextureCacheIndex; i < count; ++i){
					AnimationInternalParam animationInternalParam = mAnimationParam.mAnimationInternalParamList.get(i);
					if(animationInternalParam == null)
						continue;
					
					if(pts >= animationInternalParam.startTime
						&& pts <= animationInternalParam.endTime){
						// 能找到的时候，肯定要对应的地址有数据
						if(animationInternalParam.path != null
							&& !animationInternalParam.path.equals("")){
							mCurrentTextureCacheIndex = i;
							return true;
						}
					}
				}
				
				for(int i = 0; i < mCurrentTextureCacheIndex; ++i){
					AnimationInternalParam animationInternalParam = mAnimationParam.mAnimationInternalParamList.get(i);
					if(animationInternalParam == null)
						continue;
					
					if(pts >= animationInternalParam.startTime
						&& pts <= animationInternalParam.endTime){
						// 能找到的时候，肯定要对应的地址有数据
						if(animationInternalParam.path != null
							&& !animationInternalParam.path.equals("")){
							mCurrentTextureCacheIndex = i;
							return true;
						}
					}
				}
				
			}
		}
		return false;
	}
	
	/**
	 * Copies the new parameters under mLock so the loader never sees a half-updated list, then
	 * wakes it to load around mCurrentPts.
	 */
	public void AddResource(AnimationParam animationParam){
		synchronized (mLock) {
			mAnimationParam.copyValueFrom(animationParam);
			mResourceLoadThread.notifyOfContinueCreate();
		}
	}
	
	public int GetTexture(long pts, int renderIndex){
		
		// 先确认当前的pts在不在素材路径的范围
		if(false == checkPtsInParamList(pts)){
			// 不在，则表示，没必要加载素材
			return -1;
		}
		// Published before the lookup so a loader woken below reloads around this pts.
		mCurrentPts = pts;
		int resourceIndex = GetTextureInternal(pts, renderIndex);
		int count = 0;
		// Each retry sleeps 10 ms and wakes the loader; the break at count 21 allows 20 sleeps,
		// about 200 ms at most, before -1 is returned.
		while (-1 == resourceIndex) {
			count++;
			// 等待
			if(count > 20)
				break;
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				MediaEffectLog.e(TAG, "GetTexture error="+e.getMessage());
				// An interrupted wait gives up at once and returns -1.
				return resourceIndex;
			}
			
			mResourceLoadThread.notifyOfContinueCreate();
			resourceIndex = GetTextureInternal(pts, renderIndex);
		}
		return resourceIndex;
	}
	
	/**
	 * Deletes every texture with a valid id and empties the list; setting the count to 0 means the
	 * loader's next check will not wait. The loader calls it under mLock, and once more on exit
	 * while its context is still current.
	 */
	public void clear(){
		if(null != mTextureCacheList){
			for(int i = 0; i < mTextureCacheList.size(); ++i)
			{
				TextureCache textureCache = mTextureCacheList.get(i);
				if(null != textureCache)
				{
					if(null != textureCache.textureInfo 
						&& textureCache.textureInfo.mTextureID != -1)
						OpenGlUtils.deleteTexture(textureCache.textureInfo.mTextureID);
					
					textureCache.startTime = -1.0f;
					textureCache.endTime = -1.0f;
					textureCache.path = null;
					textureCache.sourceIndex = -1;
				}
			}
		}
		mTextureCacheList.clear();
		mCurrentCacheCount = 0;
	}
	
	private class ResourceLoadThread extends Thread{
		
		/**
		 * Monitor the loader sleeps on while the cache is full; notifyOfContinueCreate signals it.
		 */
		private final Object SYNC = new Object(); 
		ResourceLoadThread() {
			super(TAG);
		}
		
		/**
		 * 唤醒线程，让它继续加载纹理
		 */
		public void notifyOfContinueCreate(){
			synchronized (SYNC) {
				SYNC.notify();
			}
		}
		
		@Override
		public void run() {
			// 在这里初始化EGL
			MediaEffectLog.i(TAG, "init begin");
			// The context shares objects with mSharedContext, so texture ids loaded here are
			// usable from the caller's context; the small offscreen surface lets the context be
			// made current on this thread.
			mEglCore = new EglCore(mSharedContext, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
			mEglSurface = mEglCore.createOffscreenSurface(10, 10);
			mEglCore.makeCurrent(mEglSurface);
			MediaEffectLog.i(TAG, "init end");
			
			while (false == isInterrupted()) {
				try {
					// 先检查下些的数量，是否要等待
					synchronized (SYNC) {
						// A full cache, or a failed load that forced the count to the maximum,
						// parks the thread until the next wake-up.
						if(mCurrentCacheCount >= MAX_CACHE_COUNT)
							SYNC.wait();
					}
					
					synchronized (mLock) {
						// 先释放缓存中的纹理，重新加载
						clear();
						
						// 更新cache，以及重新加载
						if(true == commonBinarySearch(mCurrentPts)){
							int animationInternalParamSize = mAnimationParam.mAnimationInternalParamList.size();
							// Loads consecutive entries and wraps: with 7 entries and a match at
							// index 5, it loads 5, 6, 0, 1, 2.
							while (mCurrentCacheCount < MAX_CACHE_COUNT) {
								AnimationInternalParam animationInternalParam = mAnimationParam.mAnimationInternalParamList.get(mCurrentTextureCacheIndex);
								if(null == animationInternalParam || null == animationInternalParam.path){
									MediaEffectLog.e(TAG, "cache textureCache mAnimationParam.mAnimationInternalParamList error");
									break;
								}
								TextureCache textureCache = new TextureCache();
								textureCache.startTime = animationInternalParam.startTime;
								textureCache.endTime = animationInternalParam.endTime;
								textureCache.sourceIndex = animationInternalParam.sourceIndex;
								textureCache.textureInfo = new TextureInfo();
								// A failed load ends this pass; the loader then waits for the next
								// wake-up before trying again.
								if(true == OpenGlUtils.loadTexture(animationInternalParam.path, textureCache.textureInfo)){
									mTextureCacheList.add(textureCache);
									mCurrentCacheCount++;
									mCurrentTextureCacheIndex++;
									if(mCurrentTextureCacheIndex >= animationInternalParamSize)
										mCurrentTextureCacheIndex = 0;
								} else {
									MediaEffectLog.e(TAG, "cache loadTexture failed path="+animationInternalParam.path);
									mCurrentCacheCount = MAX_CACHE_COUNT;
									break;
								}
							}
						}
					}
				} catch (InterruptedException e) {
					MediaEffectLog.e(TAG, "cache ResourceLoadThread run error="+e.toString());
					// Catching InterruptedException clears the thread's interrupt flag, so it is
					// set again to end the while loop.
					interrupt();
				}				
			}
			
			// 退出的时候，杀掉缓存的纹理
			clear();
			
			// 在这里反初始化EGL
			if(null != mEglCore){
				// The textures were deleted above while the context was still current; only then
				// are the surface and context released.
				mEglCore.releaseSurface(mEglSurface);
				mEglCore.release();
				mEglCore = null;
			}
			
			// Wakes release, which is blocked waiting on this lock.
			synchronized (mReleaseSyncLock) {
				mReleaseSyncLock.notify();
			}
		}
	}
	
	public void release(){
		MediaEffectLog.i(TAG, "release begin");
		// Interrupting while holding mReleaseSyncLock means the loader cannot reach its notify
		// until wait releases the lock, so the notification cannot be missed; release blocks until
		// the loader has freed its textures and EGL state.
		synchronized (mReleaseSyncLock) {
			try {
				mResourceLoadThread.interrupt();
				mResourceLoadThread = null;
				mReleaseSyncLock.wait();
			} catch (InterruptedException e) {
				MediaEffectLog.e(TAG, "release error="+e.toString());
			}	
		}	
		MediaEffectLog.i(TAG, "release end");
	}
}
