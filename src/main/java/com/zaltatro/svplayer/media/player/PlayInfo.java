/*
 * Holds the per-source playback state (extractors, track indices, formats, decoders and the first
 * video frame) and ties the source path to the download proxy. The constructor registers the
 * module id, an optional progress listener and an anonymous play-info listener with the proxy,
 * keyed by path and hash. That listener reports decoding PTS, a throttled extractor buffer size
 * and a cached frame rate, all read from this object's fields. release() undoes this in order: it
 * dismisses the held frame, detaches the listener, frees extractors and decoders, then unregisters
 * progress and shuts the client down.
 */
package com.zaltatro.svplayer.media.player;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.extractor.SVFfmpegExtractorWrapper;
import com.zaltatro.svplayer.media.player.codec.ISVDecoder;
import com.zaltatro.svplayer.media.player.codec.SVMediaDecoder;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.IVideoPlayInfoListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayInfo {

    private static final String TAG = "PlayInfo";
    public int mSequenceIndex = 0;
    public long mVideoMinPTS;
    public long mAudioMinPTS;
    public long mSeekPositionUs;
    public ISVExtractor mVideoExtractor;
    public ISVExtractor mAudioExtractor;
    /**
     * -1 means no track is selected, and hasAudioTrack relies on this value for the audio index.
     */
    public int mVideoTrackIndex = -1;
    public int mAudioTrackIndex = -1;
    public MediaFormat mVideoFormat;
    public MediaFormat mAudioFormat;
    public ISVDecoder mVideoDecoder = null;
    public ISVDecoder mAudioDecoder = null;
    public FrameInfo mFirstVideoFrameInfo = null;
    public int meidaType;
    public boolean useMediacodec = true;
    public long mVideoDuration;
    public String mSourcePath;
    public String mSourceHash;
    public DownLoadProgressListener mDownLoadProgressListener;
    public float mDurationS;
    /**
     * Volatile so that the null written by release is visible to the listener's own null checks.
     */
    private volatile IVideoPlayInfoListener mVideoPlayInfoListener;

    /**
     * Cached on the first positive read in getFrameRate; while it is 0, getExtractorBufferedSize
     * never refreshes the buffer size.
     */
    private float mFrameRate = 0.0f;
    private int mExtractorBufferedSize = 0;
    /**
     * Wall-clock time of the last buffer-size refresh; it starts at 0, so the first eligible call
     * refreshes.
     */
    private long lastTimeMs;


    public PlayInfo(DownLoadProgressListener downloadListener
            , String videoUrl, String videoSourceHash, int moduleId, boolean useFreeFlow) {
        this.mSourcePath = videoUrl;
        this.mSourceHash = videoSourceHash;
        this.mDownLoadProgressListener = downloadListener;
        // For an empty or null path all proxy setup is skipped, so no listener is registered and
        // mVideoPlayInfoListener stays null.
        if (!TextUtils.isEmpty(mSourcePath)) {
            MediaDownload.getProxy()
                    .setModuleId(mSourcePath, mSourceHash, moduleId,
                            useFreeFlow);
        }
        if (!TextUtils.isEmpty(mSourcePath)) {
            if (mDownLoadProgressListener != null) {
                MediaDownload.getProxy()
                        .registerProgressListener(downloadListener, mSourcePath, mSourceHash);
            }

            initVideoPlayInfoListener();
            MediaDownload.getProxy().registerPlayInfoListener(
                    mVideoPlayInfoListener, mSourcePath, mSourceHash);

            PlayerLog.i(TAG, "registerPlayInfoListener:" + mSourcePath + " " + mSourceHash);
        }
    }

    private void initVideoPlayInfoListener() {
        // When SwordSwitches.switches3 is set and SwordProxy reports the call as supported, the
        // method returns without running its body; the same guard appears in the other methods,
        // which return the proxy's result instead.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this,
                228170137927708L).isSupported) {
            return;
        }
        // Creates the listener only once, and later calls keep the existing instance.
        if (mVideoPlayInfoListener != null) {
            return;
        }
        this.mVideoPlayInfoListener = new IVideoPlayInfoListener() {
            @Override
            public long getCurrentDecodingPTS() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,
                            228165842960411L);
                    if (proxyResult.isSupported) {
                        return (long)proxyResult.result;
                    }
                }
                // Only an SVMediaDecoder reports a PTS; another decoder type, a missing decoder or
                // a released PlayInfo gives 0.
                if (mVideoDecoder instanceof SVMediaDecoder && mVideoPlayInfoListener != null) {
                    return mVideoDecoder.getCurrentDecodingPTS();
                }

                return 0;
            }

            @Override
            public int getExtractorBufferedSize() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,
                            228157253025817L);
                    if (proxyResult.isSupported) {
                        return (int)proxyResult.result;
                    }
                }
                // After release the cached size is reset to 0 and returned, because the refresh
                // below also requires the listener.
                if (mVideoPlayInfoListener == null) {
                    mExtractorBufferedSize = 0;
                }

                // 按每1/2帧缓存剩余帧数量获取 (当缓存不为空且每次超过1/2帧缓存剩余帧数量时才会改变帧数)
                if (mVideoExtractor instanceof SVFfmpegExtractorWrapper) {
                    // Both values are in seconds despite their names. With 30 buffered frames at
                    // 30 fps the threshold is 30/30/2 = 0.5 s, so the size is read again only
                    // after more than half a second. With 0 buffered frames the threshold is 0,
                    // and any elapsed time triggers a read.
                    long currTimeMs = System.currentTimeMillis();
                    float deltaTimeMs = (currTimeMs - lastTimeMs) / 1000.0f;
                    float framesTimeMs = (float) (mExtractorBufferedSize) / mFrameRate / 2.0f;
                    // Requiring a positive mFrameRate keeps the infinite or NaN threshold that a
                    // zero rate produces from being used.
                    if (mFrameRate > 0 && deltaTimeMs > framesTimeMs
                            && mVideoPlayInfoListener != null) {
                        mExtractorBufferedSize = mVideoExtractor.getBufferedSize();
                        lastTimeMs = currTimeMs;
                        if (PlayerLog.isDebug) {
                            PlayerLog.i(TAG, "yyb-bufferedSize: mExtractorBufferedSize=" + mExtractorBufferedSize);
                        }
                    }
                }
                return mExtractorBufferedSize;
            }

            @Override
            public float getFrameRate() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,
                            228161547993114L);
                    if (proxyResult.isSupported) {
                        return (float)proxyResult.result;
                    }
                }
                // The rate is read from the extractor only while no positive value is cached;
                // other extractor types leave it at 0.
                if (mFrameRate <= 0 && mVideoExtractor instanceof SVFfmpegExtractorWrapper
                        && mVideoPlayInfoListener != null) {
                    mFrameRate = mVideoExtractor.getFrameRate();
                }
                return mFrameRate;
            }
        };


    }

    public boolean hasAudioTrack() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,
                    228178727862302L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        // Returns false when no audio track index has been set.
        return mAudioTrackIndex != -1;
    }

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this,
                228174432895005L).isSupported) {
            return;
        }
        // The held first frame is handed back to the video decoder before that decoder is released
        // below.
        if (mFirstVideoFrameInfo != null && mVideoDecoder != null) {
            mVideoDecoder.dismissFrame(mFirstVideoFrameInfo);
            mFirstVideoFrameInfo = null;
        }
        // Registering null detaches the listener from the proxy. Nulling the field also makes a
        // listener that is still held elsewhere stop reading the extractor and decoder freed next.
        if (!TextUtils.isEmpty(mSourcePath) && mVideoPlayInfoListener != null) {
            MediaDownload.getProxy().registerPlayInfoListener(null, mSourcePath, mSourceHash);
            mVideoPlayInfoListener = null;
        }
        // Audio and video may share one extractor, so a shared instance is released only once,
        // through the video branch.
        if (mAudioExtractor != null && mAudioExtractor != mVideoExtractor) {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }

        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }
        if(mVideoDecoder != null) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        if(mAudioDecoder != null) {
            mAudioDecoder.release();
            mAudioDecoder = null;
        }
        mVideoFormat = null;
        mAudioFormat = null;

        // Runs while the path and hash are still set, because the proxy calls are keyed by them.
        // They are cleared afterwards, so a second release skips all proxy calls.
        if (!TextUtils.isEmpty(mSourcePath)) {
            if (mDownLoadProgressListener != null && !TextUtils.isEmpty(mSourcePath)) {
                MediaDownload.getProxy().unregisterCacheListener(
                        mDownLoadProgressListener, mSourcePath, mSourceHash);
            }
           MediaDownload.tryShutdownClient(mSourcePath);
        }

        mSourcePath = null;
        mSourceHash = null;
        mDownLoadProgressListener = null;
    }

    @Override
    public String toString() {
        return "PlayInfo" +
                "{" +
                ", mSourcePath=" + mSourcePath +
                ", mSourceHash=" + mSourceHash +
                "\n" +
                ", mSequenceIndex=" + mSequenceIndex +
                '}';
    }
}
