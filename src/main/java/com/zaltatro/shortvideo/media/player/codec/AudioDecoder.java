/*
 * Decodes one audio track from a MediaExtractor and hands each decoded frame's data and timestamp
 * to an IAudioPlayback, then releases the frame. The playback is initialised with the track format
 * when the codec is configured, and again whenever the output format changes. Format changes
 * reported through the codec callback are posted to the constructing thread's handler, and
 * release() drops any that are still pending.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;

import java.io.IOException;

public class AudioDecoder extends MediaDecoder {
    private IAudioPlayback mAudioPlayback = null;
    private Handler mHandler = null;
    //音频format变化时，在创建线程上重新回调init
    IFormatChangedCallback mFormatChangedCallback = new IFormatChangedCallback() {
        @Override
        public void onFormatChanged(final MediaFormat format) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(null != mAudioPlayback) {
                        mAudioPlayback.init(format);
                    }
                }
            });
        }
    };

    public AudioDecoder(MediaExtractor extractor, int trackIndex, IAudioPlayback playback) throws IOException {
        // 1: audio
        super(extractor, trackIndex, 1);
        // Binds to the constructing thread's looper, so every posted init call runs on that
        // thread.
        mHandler = new Handler(Looper.myLooper());
        mAudioPlayback = playback;
        // Registered before reinitCodec() runs, so format changes are forwarded from then on.
        mCodec.setFormatChangedCallback(mFormatChangedCallback);
        reinitCodec();
    }

    //profile比aac-profile大时，以profile值为准
    private void correctProfileLevel(MediaFormat mediaFormat) {
        // Both start at -1, so a key the format lacks (getInteger throws and is swallowed) never
        // wins. For example, KEY_PROFILE 5 with KEY_AAC_PROFILE 2 sets the AAC profile to 5, while
        // a missing KEY_PROFILE leaves it unchanged.
        int extractorProfile = -1;
        int aacProfile = -1;
        try {
            extractorProfile = mediaFormat.getInteger(MediaFormat.KEY_PROFILE);
        } catch (Exception e) {
        }
        try {
            aacProfile = mediaFormat.getInteger(MediaFormat.KEY_AAC_PROFILE);
        } catch (Exception e) {
        }
        if(extractorProfile > aacProfile) {
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, extractorProfile);
        }
    }

    @Override
    protected void configureCodec(ICodec codec, MediaFormat format) {
        // Corrected before the superclass configures, so both the codec and the playback get the
        // adjusted AAC profile.
        correctProfileLevel(format);
        super.configureCodec(codec, format);
        if(mAudioPlayback != null) {
            mAudioPlayback.init(format);
        }
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat format) {
        if(mAudioPlayback != null) {
            mAudioPlayback.init(format);
        }
    }

    @Override
    public void release() {
        super.release();
        // Removes pending format-change posts so the playback is not re-initialised after release.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void renderFrame(FrameInfo frameInfo) {
        if(frameInfo != null) {
            if(mAudioPlayback != null) {
                mAudioPlayback.write(frameInfo.data, frameInfo.ptsUs);
            }
            // Frames are released whether or not a playback is attached.
            releaseFrame(frameInfo);
        }
    }
}
