/*
 * Measures decode and render frame rates over windows of at least one second, counting one frame
 * per call and computing the rate when a window closes. In debug builds a closed window is
 * reported through the event handler as a MEDIA_INFO message carrying the rate truncated to an
 * int. reInit clears both counters so measurement restarts.
 */
package com.zaltatro.svplayer.media.player;

import android.os.SystemClock;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.SVPlayerEntry;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StatisticFPS {
	public static final long DURATION_MS = 1000L;
	private float mDecodeFps = 1;
	private long mDecodeTime = -1;
	private long mDecodeCount = 0;
	private float mRenderFps = 0;
	private long mRenderTime = -1;
	private long mRenderCount = 0;

	public boolean calculateDecodeFPS(SourceInfo sourceInfo,SVEventHandler eventHandler,float sourceFps,float speed) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy4Arg(sourceInfo, eventHandler, sourceFps, speed, this, 228990476693531L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		float fps = sourceFps;
		// Speed only counts from 2x up: 30 fps at 2x gives 60 and is measured, while 30 fps at
		// 1.5x stays 30, falls below the 45 threshold and returns false without counting.
		if(speed>=2.0f){
          fps = sourceFps*speed;
		}

		if (fps < 45) {
			return false;
		}

		// The first call is counted but only opens the window, so it is included in the first
		// rate.
		mDecodeCount ++;
		if (mDecodeTime == -1) {
			mDecodeTime = SystemClock.elapsedRealtime();
			return false;
		}
		if (SystemClock.elapsedRealtime() - mDecodeTime >= DURATION_MS) {
			// For example, 61 frames over 1,016 ms give 61 * 1000 / 1016 ≈ 60.0 fps.
			mDecodeFps = 1.0f * mDecodeCount * DURATION_MS / (SystemClock.elapsedRealtime() - mDecodeTime);
			mDecodeCount = 0;
			mDecodeTime = SystemClock.elapsedRealtime();

			//report mDecodeFps
			if(SVPlayerEntry.isDebug()){
				if(sourceInfo != null && eventHandler != null){
					eventHandler.sendMessage(eventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_DECODE_FPS, (int)mDecodeFps,sourceInfo));
				}
			}
			// True marks that a new rate is available, whether or not it was reported.
			return true;
		}
		return false;
	}

	public boolean calculateRenderFPS(SourceInfo sourceInfo , SVEventHandler eventHandler) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(sourceInfo, eventHandler, this, 228994771660828L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// Works like decode counting, but counts every call with no frame-rate threshold.
		mRenderCount ++;
		if (mRenderTime == -1) {
			mRenderTime = SystemClock.elapsedRealtime();
			return false;
		}
		if (SystemClock.elapsedRealtime() - mRenderTime >= DURATION_MS) {
			mRenderFps = 1.0f * mRenderCount * DURATION_MS / (SystemClock.elapsedRealtime() - mRenderTime);
			mRenderCount = 0;
			mRenderTime = SystemClock.elapsedRealtime();

			//report  mRenderFps
			if(SVPlayerEntry.isDebug()){
				if(sourceInfo != null && eventHandler != null){
					eventHandler.sendMessage(eventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_FPS,(int)mRenderFps,sourceInfo));
				}
			}
			return true;
		}
		return false;
	}

	public float getDecodeFps() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 228999066628125L);
			if (result.isSupported) {
				return (Float) result.result;
			}
		}
		return mDecodeFps;
	}

	public float getRenderFps() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 229003361595422L);
			if (result.isSupported) {
				return (Float) result.result;
			}
		}
		return mRenderFps;
	}

	public void reInit() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228986181726234L).isSupported) {
			return;
		}
		// The decode rate resets to 1 and the render rate to 0, matching the field defaults.
		mDecodeFps = 1;
		mDecodeTime = -1;
		mDecodeCount = 0;
		mRenderFps = 0;
		mRenderTime = -1;
		mRenderCount = 0;
	}

}
