/*
 * Adapts an FFmpeg-backed extractor to the ISVExtractor interface by forwarding calls to one
 * SVFfmpegExtractor, which the constructor creates. Each method first checks
 * SwordSwitches.switches3. When that is set, the method passes its arguments and a fixed numeric
 * id to SwordProxy, and a result flagged isSupported is returned in place of the normal path.
 * Otherwise the call goes to the extractor. After release has cleared the extractor, each method
 * falls back to its own fixed default instead. The only state the methods share is the
 * mFfmpegExtractor field.
 */
package com.zaltatro.svplayer.media.extractor;

import android.media.MediaFormat;
import android.support.annotation.NonNull;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SVFfmpegExtractorWrapper implements ISVExtractor {
    /**
     * Holds the delegate. The constructor sets it and only release sets it back to null, after
     * which every null-checked method skips it and returns its default. It is package-private and
     * not final, so other code in this package can also replace or clear it.
     */
    SVFfmpegExtractor mFfmpegExtractor = null;
    private static final String TAG = "FfmpegExtractorWrapper";

    /**
     * Creates the extractor eagerly, so the wrapper has a delegate from construction until
     * release, though no data source is attached yet.
     */
    public SVFfmpegExtractorWrapper(){
        mFfmpegExtractor = new SVFfmpegExtractor();
    }

    @Override
    public boolean advance() {
        // When switches3 is non-null, the call is first offered to SwordProxy under this method's
        // id. An isSupported result is cast to the return type and returned directly, so the
        // delegate is bypassed for that call. The same guard opens every method below.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226319006995485L);
            if (result.isSupported) {
                return ((Boolean) result.result);
            }
        }
        return false;
    }

    /**
     * Passes the mode through unchanged. getH265csd0Mode later reads the value back from the same
     * delegate, so both depend on the delegate still being present.
     */
    public void changeH265Csd0Mode(
            final int mode) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(mode, this, 226357661701662L);
            if (result.isSupported) {
                // In void methods, a supported proxy result simply ends the call, so the delegate
                // never receives the change.
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.changeH265Csd0Mode(mode);
        }
    }

    @Override
    public void disableAudio(
            final boolean isDisable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(isDisable, this, 226400611375640L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.disableAudio(isDisable);
        }
    }

    @Override
    public void dismissAudioFrames(final long firstNotOmittedAudioTimeUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(firstNotOmittedAudioTimeUs, this, 226327596930079L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.dismissAudioFrames(firstNotOmittedAudioTimeUs);
        }
    }

    @Override
    public void dismissVideoFrames(final long firstNotOmittedVideoTimeUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(firstNotOmittedVideoTimeUs, this, 226331891897880L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.dismissVideoFrames(firstNotOmittedVideoTimeUs);
        }
    }

    @Override
    public void dropVideoAVPackets(final boolean isDisable, final float frameRate) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy2Arg(isDisable, frameRate, this, 226417791244828L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.dropVideoAVPackets(isDisable, frameRate);
        }
    }

    @Override
    public int getAudioTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226301827126297L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getAudioTrackIndex();
        }
        // Returns -1 rather than 0 after release, so the result cannot be mistaken for track 0.
        return -1;
    }

    @Override
    public float getBitRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226361956668959L);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getBitRate();
        }
        // Each numeric getter falls back to zero once the delegate is gone: 0.0f here, and 0 for
        // buffered size, duration and DTS.
        return 0.0f;
    }

    @Override
    public int getBufferedSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226366251636760L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getBufferedSize();
        }
        return 0;
    }

    @Override
    public String getComment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226370546604057L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getComment();
        }
        // With no delegate the comment is null rather than an empty string, so callers must handle
        // null.
        return null;
    }

    @Override
    public long getDuration() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226413496277531L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getDuration();
        }
        return 0;
    }

    @Override
    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226374841571354L);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getFrameRate();
        }
        // A frame rate of 0.0f after release means any division by this value would be by zero.
        return 0.0f;
    }

    public int getH265csd0Mode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226353366734365L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getH265csd0Mode();
        }
        // Defaults to mode 0 after release, whatever mode changeH265Csd0Mode last set.
        return 0;
    }

    @Override
    public long getSampleDts() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226340481832474L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getSampleDts();
        }
        return 0;
    }

    @Override
    public int getSampleFlags() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226344776799771L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Reads the flags from the delegate's getSampleFlags under its own proxy id, and returns 0
     * once the delegate has been released.
     */
    public int getSampleFlags2() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226349071767068L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getSampleFlags();
        }
        return 0;
    }

    @Override
    public long getSampleTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226336186865177L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getSampleTime();
        }
        // Sample time falls back to 0L, so after release it looks like the start of the stream.
        return 0L;
    }

    @Override
    public int getSampleTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226383431505948L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getSampleTrackIndex();
        }
        // The fallback here is 0, not the -1 used by getAudioTrackIndex and getVideoTrackIndex, so
        // after release this result equals a valid first index.
        return 0;
    }

    @Override
    public int getTrackCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226314712028188L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public MediaFormat getTrackFormat(final int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(index, this, 226310417060891L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        if (mFfmpegExtractor != null) {
            // The index is forwarded without range checks, so the delegate decides what an
            // out-of-range index yields.
            return mFfmpegExtractor.getTrackFormat(index);
        }
        // A released wrapper reports a null MediaFormat for every index.
        return null;
    }

    @Override
    public int getVideoTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226297532159000L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.getVideoTrackIndex();
        }
        return -1;
    }

    @Override
    public boolean isBuffering() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226409201310234L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.isBuffering();
        }
        return false;
    }

    @Override
    public int readSampleData(@NonNull final ByteBuffer byteBuf, final int offset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy2Arg(byteBuf, offset, this, 226379136538651L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (mFfmpegExtractor != null) {
            return mFfmpegExtractor.readSampleData(byteBuf, offset);
        }
        return 0;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy0Arg(this, 226293237191199L);
            if (result.isSupported) {
                return;
            }
        }
        // Releases the delegate, then clears the field. A second release therefore finds null and
        // does nothing, and every later call takes its fallback path.
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.release();
        }
        mFfmpegExtractor = null;
    }

    @Override
    public void seekTo(final long timeUs, final int seekTo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy2Arg(timeUs, seekTo, this, 226323301962782L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            // The delegate takes milliseconds, so timeUs is integer-divided by 1000. For example,
            // 2,500,000 µs becomes 2500, and 1,999 µs truncates to 1. The seek mode passes through
            // unchanged.
            mFfmpegExtractor.seekTo(timeUs/1000, seekTo);
        }
    }

    @Override
    public void selectTrack(final int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(index, this, 226306122093594L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            // Track selection is delegated as is, with no check against getTrackCount.
            mFfmpegExtractor.selectTrack(index);
        }
    }

    @Override
    public void setBackgroundPlay(final boolean isbackgroundPlay) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(isbackgroundPlay, this, 226404906342937L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            // Forwards the background-play flag, and after release it is dropped without effect.
            mFfmpegExtractor.setBackgroundPlay(isbackgroundPlay);
        }
    }

    @Override
    public void setDataSource(final SourceInfo sourceInfo) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(sourceInfo, this, 226387726473245L);
            if (result.isSupported) {
                return;
            }
        }
        // Turns the delegate's boolean result into an exception: false throws IOException. If the
        // delegate is null, the && short-circuits, so no exception is thrown and no source is
        // attached.
        if (mFfmpegExtractor != null && !mFfmpegExtractor.setDataSource(sourceInfo)) {
            throw new IOException("ffmpeg extractor setDataSource failed (e.g. unsupported video codec)");
        }
    }

    @Override
    public void setMediaPlayerCallback(final IMediaPlayerCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result =
                    SwordProxy.proxy1Arg(callback, this, 226396316407839L);
            if (result.isSupported) {
                return;
            }
        }
        if (mFfmpegExtractor != null) {
            // Hands the callback to the delegate, which keeps it for its own use. After release
            // the callback is not stored anywhere.
            mFfmpegExtractor.setMediaPlayerCallback(callback);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IVideoPlayer.OnBufferingUpdateListener listener) {
        if (SwordSwitches.switches3 != null) {
            // The listener reaches only the proxy. The proxy's result is not checked, and the
            // delegate is not called.
            SwordProxy.proxy1Arg(listener, this, 226392021440542L);
        }
    }
}
