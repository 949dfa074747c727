/*
 * Decodes an audio track, passing each decoded frame's data and pts to an AudioPlayback and then
 * returning the frame to the decoder base class. The playback is initialised from the media format
 * at three points: when the codec is configured, when the output format changes, and when the
 * codec reports a format change. That last case is posted to the handler of the thread that built
 * the decoder. In turn, the playback asks through its decoder callback whether output has reached
 * end of stream.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.svplayer.IDecoderCallback;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class SVAudioDecoder extends SVMediaDecoder implements ISVDecoder {
	private AudioPlayback mAudioPlayback = null;
	private Handler mHandler = null;

	public SVAudioDecoder(ISVExtractor sampleSource, int trackIndex, AudioPlayback audioPlayback,boolean isSynMode,IMediaPlayerCallback mediaCallback,SourceInfo sourceInfo) throws IOException {
		super(sampleSource, trackIndex,CodecType.AUDIO,isSynMode,mediaCallback,sourceInfo);
		// Captures the constructing thread's looper, so playback init triggered by codec format
		// changes runs on that thread.
		mHandler = new Handler(Looper.myLooper());
		this.mAudioPlayback = audioPlayback;
		if (this.mAudioPlayback != null) {
			this.mAudioPlayback.setMediaPlayerCallback(mediaCallback);
			// Gives the playback a way to ask whether decoding has finished, answered by
			// isOutputEos.
			audioPlayback.setDecoderCallback(mDecoderCallback);
		}
		mCodec.setFormatChangedCallback(mFormatChangedCallback);
		mMediaType = 0;
		// Runs after the format-change callback is installed, so the callback is in place before
		// the codec is set up.
		reinitCodec();
	}

	@Override
	public void configureCodec(ISVCodec codec, MediaFormat format) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(codec, format, this, 229265354604571L).isSupported) {
			return;
		}
		// The profile is corrected before the base class configures the codec, so the codec
		// receives the corrected format.
		correctProfileLevel(format);
		super.configureCodec(codec, format);
		if (mAudioPlayback != null) {
			mAudioPlayback.init(format);
		}
	}

	@Override
	public void onOutputFormatChanged(MediaFormat format) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(format, this, 229282534473759L).isSupported) {
			return;
		}
		if (mAudioPlayback != null) {
			mAudioPlayback.init(format);
		}
	}

	@Override
	public void frameDemux() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229278239506462L).isSupported) {
			return;
		}
	}

	@Override
	public void renderFrame(FrameInfo frameInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameInfo, this, 229269649571868L).isSupported) {
			return;
		}
		// The frame goes back to the decoder after its data has been written, or at once when there
		// is no playback; a null frame leaves nothing to return.
		if (frameInfo != null) {
			if (mAudioPlayback != null) {
				mAudioPlayback.write(frameInfo.data, frameInfo.ptsUs);
			}
			releaseFrame(frameInfo);
		}
	}

	@Override
	public void release() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229286829441560L).isSupported) {
			return;
		}
		super.release();
		// Clearing pending posts after the base release keeps a queued playback init from running
		// on a released decoder.
		mHandler.removeCallbacksAndMessages(null);
	}

	private boolean mIsBackgroundPlay = false;
	public boolean isBackgroundPlay() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 229299714343451L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return mIsBackgroundPlay;
	}

	public void setBackgroundPlay(boolean isBackgroundPlay) {
		if (SwordSwitches.switches3 != null
				&& SwordProxy.proxy1Arg(isBackgroundPlay, this, 229295419376154L).isSupported) {
			return;
		}
		mIsBackgroundPlay = isBackgroundPlay;
		// Only an SVFfmpegAudioDecoderWrapper codec receives the flag; with other codecs it is
		// only stored.
		if (mCodec != null && mCodec instanceof SVFfmpegAudioDecoderWrapper) {
			((SVFfmpegAudioDecoderWrapper)mCodec).setBackgroundPlay(isBackgroundPlay);
		}
	}

	public float getPlaybackSpeed() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 229273944539165L);
			if (result.isSupported) {
				return (Float) result.result;
			}
		}
		if (mAudioPlayback != null) {
			return mAudioPlayback.getPlaybackSpeed();
		}

		// Without a playback, the speed is reported as normal, 1.0.
		return 1.0f;
	}

	IFormatChangedCallback mFormatChangedCallback = new IFormatChangedCallback() {
		@Override
		public void onFormatChanged(final MediaFormat mFormat) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mFormat, this, 229256764669977L).isSupported) {
				return;
			}
			// Posting defers the init to the handler's thread instead of running it inside the
			// callback.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mAudioPlayback != null) {
						mAudioPlayback.init(mFormat);
					}
				}
			});
		}
	};

	private IDecoderCallback mDecoderCallback = new IDecoderCallback() {
		@Override
		public boolean isDecoderFinished() {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 229261059637274L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			return isOutputEos();
		}
	};



	// Copies "profile" into "aac-profile" when the format lacks an AAC profile
	private void correctProfileLevel(MediaFormat format) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(format, this, 229291124408857L).isSupported) {
			return;
		}
		// Returns early when the format is null or already has an aac-profile, so an existing
		// value is never changed.
		if(format == null) return;

		if(format.containsKey("aac-profile")) {
			return;
		}

		int profile = -1;
		int aacProfile = -1;
		int newAacProfie = -1;

		if(format.containsKey("profile")) {
			profile = format.getInteger("profile");
		}

		if(format.containsKey("aac-profile")) {
			aacProfile = format.getInteger("aac-profile");
		}

		newAacProfie = aacProfile;

		// aacProfile is always -1 here, so any profile of 0 or more is copied: profile 2 gives
		// aac-profile 2, while an absent profile leaves both at -1 and nothing is set.
		if(profile > newAacProfie) {
			newAacProfie = profile;
		}

		if(newAacProfie != aacProfile) {
			format.setInteger("aac-profile", newAacProfie);
		}
	}
}
