/*
 * Wraps one native filter handle, created in the constructor, and forwards every public call to
 * the matching native method along with that handle. It also holds the current EffectComposition
 * and owns it: PrepareComposition stops the filter first, which destroys any previous composition,
 * and Stop and destroy both destroy the held one.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

import com.zaltatro.shortvideo.media.effect.compositor.composition.EffectComposition;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLTexture;

public class EffectTemplateFilter {
	/**
	 * Native handle; it is 0 once destroy has released it, so a second destroy does not free it
	 * again.
	 */
	private long mFilterInstance = 0;

	/**
	 * Composition whose native instance was last passed in; this object destroys it on Stop.
	 */
	private EffectComposition mComposition = null;
	
	public EffectTemplateFilter() {
		mFilterInstance = CreateFilter();
	}

	/**
	 * Native entry points; each takes the handle from CreateFilter as its first argument.
	 */
	private native long CreateFilter();
	private native void DestroyFilter(long instance);
	
	private native void Play(long instance);
	private native void Pause(long instance);
	private native void Stop(long instance);
	private native int GetPlayState(long instance);
	private native void Seek(long instance, long time);
	private native long GetPlaybackTime(long instance);
	private native boolean IsPlaybackToEnd(long instance);
	private native void SetSyncTime(long instance, long time); 
	
	private native void SetProperty(long instance, String key, GLTexture value);
	
	private native boolean Render(long instance, int width, int height, int rotation, long timestamp, boolean flipX);
	private native boolean Update(long instance, long time);
	private native void PrepareTemplate(long instance, EffectTemplateParams params);
	private native void PrepareMusicInfo(long instance, EffectMusicParams musicInfo);
	private native void PrepareComposition(long instance, long composition);
	private native void Reload(long instance);
	private native void SetImageHander(long instance, EffectImageHandler hander);
	private native void SetDBRMS(long instance, float dbrms, long timestamp);
	private native void SetSpectrumTexture(long instance, int width, int height, int channels, boolean horizontal);
	private native void SetParams(long instance, ParamEntry[]  entries);
	private native void SetPlaybackTimeRange(long instance, long start, long duration);
	private native EffectTemplatePackage GetTemplatePackage(long instance);
	
	/**
	 * Stop runs first, so the held composition is destroyed before the handle is released.
	 */
	public void destroy() {
		Stop();
		
		if (mFilterInstance != 0) {
			DestroyFilter(mFilterInstance);
			mFilterInstance = 0;
		}
	}

	public void Play() {
		Play(mFilterInstance);
	}
	
	public void Pause() {
		Pause(mFilterInstance);
	}
	
	public void Stop() {
		// The composition is destroyed and dropped before native playback stops; nulling it means
		// repeated Stop calls destroy it only once.
		if (mComposition != null) mComposition.Destroy();
		mComposition = null;
		Stop(mFilterInstance);
	}
	
	public int GetPlayState() {
		return GetPlayState(mFilterInstance);
	}
	
	public void Seek(long time) {
		Seek(mFilterInstance, time);
	}
	
	public long GetPlaybackTime() {
		return  GetPlaybackTime(mFilterInstance);
	}
	
	public  boolean IsPlaybackToEnd() {
		return IsPlaybackToEnd(mFilterInstance);
	}
	
	
	public void SetSyncTime(long time) {
		SetSyncTime(mFilterInstance, time);
	}

	public void SetProperty(String key, GLTexture value) {
		SetProperty(mFilterInstance, key, value);
	}
	
	/**
	 * Arguments map by position onto the native call: orientation is passed as rotation,
	 * windowsTimeMs as timestamp and useDevicePosition as flipX.
	 */
	public boolean Render(int adjustedWidth, int adjustedHeight, int orientation,
			long windowsTimeMs, boolean useDevicePosition) {
		
		return Render(mFilterInstance, adjustedWidth, adjustedHeight, orientation, windowsTimeMs, useDevicePosition);
	}
	
	public boolean Update(long windosTimeMs) {
		return Update(mFilterInstance, windosTimeMs);
	}

	public void PrepareTemplate(EffectTemplateParams params) {
		PrepareTemplate(mFilterInstance, params);
	}
	
	public void PrepareMusicInfo(EffectMusicParams musicInfo) {
		PrepareMusicInfo(mFilterInstance, musicInfo);
	}
	
	/**
	 * Stop destroys the previous composition first, so a replaced composition cannot be used
	 * again; passing null only clears it.
	 */
	public void PrepareComposition(EffectComposition composition) {
		Stop();
		mComposition = composition;
		
		// The native side receives the composition's own native instance, not the Java object.
		if (mComposition != null) PrepareComposition(mFilterInstance, composition.GetNativeInstance());
	}
	
	public void Reload() {
		Reload(mFilterInstance);
	}
	
	public void SetImageHander(EffectImageHandler hander) {
		SetImageHander(mFilterInstance, hander);
	}
	
	public void SetDBRMS(float dbrms, long timestamp) {
		SetDBRMS(mFilterInstance, dbrms, timestamp);
	}
	
	public void SetSpectrumTexture(int width, int height, int channels, boolean horizontal) {
		SetSpectrumTexture(mFilterInstance, width, height, channels, horizontal);
	}
	
	public void SetParams(ParamEntry[]  entries) {
		SetParams(mFilterInstance, entries);
	}
	
	public void SetPlaybackTimeRange(long start, long duration) {
		SetPlaybackTimeRange(mFilterInstance, start, duration);
	}
	
	public EffectTemplatePackage GetTemplatePackage() {
		return GetTemplatePackage(mFilterInstance);
	}
	
	
	/**
	 * Returns the composition held since the last PrepareComposition, or null after Stop.
	 */
	public EffectComposition GetComposition() {
		return mComposition;
	}
}
