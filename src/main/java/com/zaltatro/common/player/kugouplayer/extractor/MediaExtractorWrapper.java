/*
 * Adapts Android's MediaExtractor to IKGExtractor by forwarding each call to the one extractor
 * created in the constructor. Every method first offers the call to the proxy hook and uses the
 * hook's result when it is supported. Otherwise the method delegates to the extractor, or returns
 * a fixed fallback such as 0, -1, false or null once release has nulled it. Track lookup scans the
 * track formats for the first MIME type with an audio/ or video/ prefix. Callers are expected to
 * call setDataSource before querying tracks and to call release when done.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import com.zaltatro.svplayer.media.common.SourceInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaExtractorWrapper implements IKGExtractor {


    private static final String TAG = "MediaExtractorWrapper";
    /**
     * Returned by getTrackIndex when no track matches or the extractor has been released.
     */
    private static int INDEX_NONE = -1;


    /**
     * Set to null by release. Every method checks it, so later calls fall back instead of
     * throwing.
     */
    MediaExtractor mMediaExtractor = null;


    @Override
    public int readSampleData(FrameInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(info, this, 126937758788626L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer byteBuf, @IntRange(from = 0) int offset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(byteBuf, offset, this, 126942053755923L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns MediaExtractor's byte count for the current sample, which is -1 when no sample
        // is available, or 0 once released.
        return mMediaExtractor != null ? mMediaExtractor.readSampleData(byteBuf, offset) : 0;
    }


    public MediaExtractorWrapper() {
        mMediaExtractor = new MediaExtractor();
    }


    /**
     * Returns the index of the first track whose MIME type starts with mimePre. For tracks
     * video/avc then audio/mp4a-latm, the prefix audio/ gives 1 and video/ gives 0.
     */
    private int getTrackIndex(String mimePre) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mimePre, this, 126894809115152L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int index = INDEX_NONE;
        if (mMediaExtractor == null) {
            return index;
        }
        for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
            MediaFormat mediaFormat = mMediaExtractor.getTrackFormat(i);
            // Tracks without a format are skipped rather than ending the scan.
            if (mediaFormat == null) {
                continue;
            }
            final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(mimePre)) {
                index = i;
                // Stops at the first match, so with two audio tracks only the lower index is ever
                // reported.
                break;
            }
        }
        return index;
    }

    @Override
    public boolean advance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126920578918934L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns false after release, the same answer MediaExtractor gives when no samples
        // remain.
        return mMediaExtractor != null ? mMediaExtractor.advance() : false;
    }

    @Override
    public int getAudioTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126903399049746L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getTrackIndex("audio/");
    }

    @Override
    public int getSampleFlags() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126933463821329L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mMediaExtractor != null ? mMediaExtractor.getSampleFlags() : 0;
    }

    @Override
    public long getSampleTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126929168854032L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Yields 0 after release, which is also a valid start time. The live extractor reports -1
        // when no sample is available.
        return mMediaExtractor != null ? mMediaExtractor.getSampleTime() : 0;
    }

    @Override
    public int getSampleTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126946348723220L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Falls back to -1, the same value MediaExtractor gives when no sample is available.
        return mMediaExtractor != null ? mMediaExtractor.getSampleTrackIndex() : -1;
    }

    @Override
    public int getTrackCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126916283951637L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mMediaExtractor != null ? mMediaExtractor.getTrackCount() : 0;
    }

    @Override
    public MediaFormat getTrackFormat(@IntRange(from = 0) int index) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 126911988984340L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        // Returns null after release, so callers must handle a missing format.
        return mMediaExtractor != null ? mMediaExtractor.getTrackFormat(index) : null;
    }

    @Override
    public int getVideoTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126899104082449L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getTrackIndex("video/");
    }

    @Override
    public void release() {
        // Nulling the field after releasing makes a second release a no-op and routes later calls
        // to their fallbacks.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 126890514147351L).isSupported) {
            return;
        }
        if (mMediaExtractor != null) {
            mMediaExtractor.release();
            mMediaExtractor = null;
        }
    }

    @Override
    public void seekTo(@IntRange(from = 0) long timeUs, @IntRange(from = 0) int mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(timeUs, mode, this, 126924873886231L).isSupported) {
            return;
        }
        // After release the seek is silently ignored.
        if (mMediaExtractor != null) {
            mMediaExtractor.seekTo(timeUs, mode);
        }
    }

    @Override
    public void selectTrack(@IntRange(from = 0) int index) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(index, this, 126907694017043L).isSupported) {
            return;
        }
        // Track selection must happen before reading samples for that track, because
        // MediaExtractor returns samples only from selected tracks.
        if (mMediaExtractor != null) {
            mMediaExtractor.selectTrack(index);
        }
    }

    @Override
    public void setDataSource(SourceInfo sourceInfo) throws IOException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sourceInfo, this, 126950643690517L).isSupported) {
            return;
        }
        // A null sourceInfo or a released extractor makes this a silent no-op. Otherwise the path
        // and headers map go straight to MediaExtractor.setDataSource, which can throw
        // IOException.
        if (mMediaExtractor != null && sourceInfo != null) {
            mMediaExtractor.setDataSource(sourceInfo.mSourcePath, sourceInfo.mHeaders);
        }
    }


}
