/*
 * Wraps a native composition object through a handle that the public constructor creates and
 * Destroy frees and zeroes. Each public forwarding method first checks the handle and returns
 * early, or returns 0 or false, when it is 0. The SetProperty overloads tag each value with a
 * Property type code before passing it to native code. The playback range and per-layer video info
 * are also kept on the Java side, so getters and CreateCopy can return them. Prepare passes
 * template and music parameters to native code and marks the object prepared.
 */
package com.zaltatro.shortvideo.media.effect.compositor.composition;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaltatro.shortvideo.media.effect.compositor.template.EffectMusicParams;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateParams;

import java.util.HashMap;

public class EffectComposition {

	/**
	 * Type codes passed to native SetProperty, counted 0 to 8 in order, so inserting one shifts
	 * every later code.
	 */
	public static int PropertyImage = 0;
	public static int PropertyText = PropertyImage + 1;
	public static int PropertyTexture = PropertyText + 1;
	public static int PropertyContentMode = PropertyTexture + 1;
	public static int PropertyImagePath = PropertyContentMode + 1;
	public static int PropertyVideoInfo = PropertyImagePath + 1;
	public static int PropertyGradient = PropertyVideoInfo + 1;
	public static int PropertyNumber = PropertyGradient + 1;
	public static int PropertyColor = PropertyNumber + 1;

	/**
	 * The path overload of SetProperty passes its contentMode in the same type slot as the
	 * Property codes.
	 */
	public static int ContentModeScaleToFill = 1;
	public static int ContentModeScaleAspectFit = 0;
	public static int ContentModeScaleAspectFill = 2;
	public static int ContentModeCenter = 3;

	// native
	private long mFilterInstance = 0;

	private native long CopyFrom(long instance);

	private native long Create();

	private native void Destroy(long instance);

	private native int GetImageLayerKeys(long instance, String[] keys);

	private native int GetOutputSize(long instance, boolean getWidth);

	private native boolean GetLayerInfo(long instance, String layerKey,
			LayerInfo info);

	private native void SetOutputSize(long instance, int width, int height);

	private native void SetPlaybackTimeRange(long instance, long start,
			long duration);

	private native void SetProperty(long instance, String layerKey,
			int type, Bitmap image);

	private native void SetProperty(long instance, String layerKey,
			int type, Number number);

	private native void SetProperty(long instance, String layerKey,
			int type, Color color);

	private native void SetProperty(long instance, String layerKey,
			int type, GradientInfo info);

	private native void SetProperty(long instance, String layerKey,
			int type, boolean enhance);

	private native void SetProperty(long instance, String layerKey,
			int type, String str);

	private native void PrepareTemplate(long instance,
			EffectTemplateParams tParams, EffectMusicParams mParams);

	// variable
	private HashMap<String, VideoInfo> mLayerVideoProperties = new HashMap<String, VideoInfo>();
	/**
	 * Duration stays -1 until SetPlaybackTimeRange runs with a live handle.
	 */
	private Long mPlaybackTimeRangeStart = (long) 0;
	private Long mPlaybackTimeRangeDuration = (long) -1;

	/**
	 * Set by Prepare. IsPrepared also requires a non-zero handle.
	 */
	private boolean mPrepread = false;

	public EffectComposition() {
		mFilterInstance = Create();
	}

	/**
	 * Because the handle is zeroed, a second call does nothing more, and afterwards every
	 * forwarding method is a no-op.
	 */
	public void Destroy() {
		if (mFilterInstance != 0) {
			Destroy(mFilterInstance);
		}
		mFilterInstance = 0;
	}

	/**
	 * With no handle, returns 0 and leaves keys untouched.
	 */
	public int GetImageLayerKeys(String[] keys) {
		if (mFilterInstance == 0) {
			return 0;
		}
		return GetImageLayerKeys(mFilterInstance, keys);
	}

	public boolean GetLayerInfo(String key, LayerInfo info) {
		if (info == null || mFilterInstance == 0) {
			return false;
		}
		// The key is written before the native call, so info carries it even when the call returns
		// false.
		info.mLayerKey = key;
		return GetLayerInfo(mFilterInstance, key, info);
	}

	public void SetOutputSize(int width, int height) {
		if (mFilterInstance == 0) {
			return;
		}
		SetOutputSize(mFilterInstance, width, height);
	}

	public void SetPlaybackTimeRange(long start, long duration) {
		if (mFilterInstance == 0) {
			return;
		}
		mPlaybackTimeRangeStart = start;
		mPlaybackTimeRangeDuration = duration;
		SetPlaybackTimeRange(mFilterInstance, start, duration);
	}

	public void SetProperty(String layerKey, Bitmap image) {
		if (mFilterInstance == 0) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, PropertyImage, image);
	}

	public void SetProperty(String layerKey, Number number) {
		if (mFilterInstance == 0 || number == null) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, PropertyNumber, number);
	}

	public void SetProperty(String layerKey, Color color) {
		if (mFilterInstance == 0 || color == null) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, PropertyColor, color);
	}

	/**
	 * The boolean goes out with the PropertyNumber code through the boolean native overload.
	 */
	public void SetProperty(String layerKey, boolean bool) {
		if (mFilterInstance == 0) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, PropertyNumber, bool);
	}

	public void SetProperty(String layerKey, GradientInfo gradient) {
		if (mFilterInstance == 0 || gradient == null) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, PropertyGradient, gradient);
	}

	public void SetProperty(String layerKey, int contentMode, String path) {
		if (mFilterInstance == 0 || path == null) {
			return;
		}
		SetProperty(mFilterInstance, layerKey, contentMode, path);
	}

	/**
	 * Stored only in the Java map and not sent to native code. A null video is ignored, and a
	 * repeated key replaces the earlier entry.
	 */
	public void SetProperty(String layerKey, VideoInfo video) {
		if (mFilterInstance == 0) {
			return;
		}
		if (video != null) {
			mLayerVideoProperties.put(layerKey, video);
		}
	}

	// private

	private EffectComposition(boolean iscopy) {
		// Skips Create so that CreateCopy can install a handle from CopyFrom. The flag is not
		// read.
		mFilterInstance = 0;
	}

	/**
	 * The copy shares the same map object, so later video entries added to either appear in both.
	 * mPrepread is not copied, so the copy reports not prepared. Returns null without a handle.
	 */
	public EffectComposition CreateCopy() {
		if (mFilterInstance != 0) {
			EffectComposition outComp = new EffectComposition(true);
			outComp.mLayerVideoProperties = mLayerVideoProperties;
			outComp.mPlaybackTimeRangeDuration = mPlaybackTimeRangeDuration;
			outComp.mPlaybackTimeRangeStart = mPlaybackTimeRangeStart;
			outComp.mFilterInstance = CopyFrom(mFilterInstance);
			return outComp;
		}
		return null;
	}

	/**
	 * Returns the live map, so changes to it affect this composition.
	 */
	public HashMap<String, VideoInfo> GetLayerVideoProperties() {
		return mLayerVideoProperties;
	}

	public long GetNativeInstance() {
		return mFilterInstance;
	}

	public int GetOutputHeight() {
		if (mFilterInstance == 0) {
			return 0;
		}
		// Passing false asks the native side for height, and true for width.
		return GetOutputSize(mFilterInstance, false);
	}

	public int GetOutputWidth() {
		if (mFilterInstance == 0) {
			return 0;
		}

		return GetOutputSize(mFilterInstance, true);
	}

	public long GetPlaybackTimeRangeDuration() {
		return mPlaybackTimeRangeDuration;
	}

	public long GetPlaybackTimeRangeStart() {
		return mPlaybackTimeRangeStart;
	}

	public boolean IsPrepared() {
		return IsValid() && mPrepread ? true : false;
	}

	public boolean IsValid() {
		return mFilterInstance == 0 ? false : true;
	}

	public void Prepare(EffectTemplateParams tParams,
			EffectMusicParams mParams) {
		if (mFilterInstance == 0) {
			return;
		}

		// The prepared flag is set before the native call runs.
		mPrepread = true;
		PrepareTemplate(mFilterInstance, tParams, mParams);
	}
}
