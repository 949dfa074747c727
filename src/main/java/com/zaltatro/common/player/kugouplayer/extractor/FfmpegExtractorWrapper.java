/*
 * Adapts FfmpegExtractor to the IKGExtractor interface by delegating to an instance created in the
 * constructor. Once release has nulled that instance, the delegating methods do nothing or return
 * a default: false, -1, 0 or null. getSampleFlags, getSampleTime and getTrackCount never delegate
 * and return 0 regardless. When SwordSwitches.switches2 is set, each method except the constructor
 * lets SwordProxy answer first.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import com.zaltatro.svplayer.media.common.SourceInfo;
import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FfmpegExtractorWrapper implements IKGExtractor {

    private static final String TAG = "FfmpegExtractorWrapper";
    /**
     * Created by the constructor and set to null by release. It is package-private, so code in the
     * same package can reach it.
     */
    FfmpegExtractor mFfmpegExtractor = null;

    @Override
    public boolean advance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126843269506580L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.advance();
        else
            return false;
    }

    @Override
    public int getAudioTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126826089637392L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.getAudioTrackIndex();
        else
            return -1;
    }

    @Override
    public int getSampleFlags() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126856154408471L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Flags are not tracked at this level; they are only available through FrameInfo.flags
        // after readSampleData.
        return 0;
    }

    @Override
    public long getSampleTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126851859441174L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Returns 0 unless the proxy answers; no timestamp is kept at this level.
        return 0;
    }

    @Override
    public int getSampleTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126869039310866L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Defaults to 0 after release, not -1 like the video and audio index getters, so a 0 alone
        // does not show that a track was selected.
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.getSampleTrackIndex();
        else
            return 0;
    }

    @Override
    public int getTrackCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126838974539283L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Reports 0 regardless of the source; track indices come from getVideoTrackIndex and
        // getAudioTrackIndex.
        return 0;
    }

    @Override
    public MediaFormat getTrackFormat(@IntRange(from = 0) int index) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 126834679571986L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.getTrackFormat(index);
        else
            return null;
    }

    @Override
    public int getVideoTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126821794669591L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.getVideoTrackIndex();
        else
            return -1;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 126817499702294L).isSupported) {
            return;
        }
        if (mFfmpegExtractor != null)
            mFfmpegExtractor.release();
        // Nulling the field makes later calls on this wrapper fall back to their defaults instead
        // of reaching a released extractor. The inner release is also guarded against repeats.
        mFfmpegExtractor = null;
    }

    @Override
    public void seekTo(@IntRange(from = 0) long timeUs, @IntRange(from = 0) int mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(timeUs, mode, this, 126847564473877L).isSupported) {
            return;
        }
        // Divides by 1000 before delegating, e.g. a timeUs of 2,500,000 is passed on as 2500.
        if (mFfmpegExtractor != null)
            mFfmpegExtractor.seekTo(timeUs / 1000, mode);
    }

    @Override
    public void selectTrack(@IntRange(from = 0) int index) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(index, this, 126830384604689L).isSupported) {
            return;
        }
        if (mFfmpegExtractor != null)
            mFfmpegExtractor.selectTrack(index);
    }

    @Override
    public void setDataSource(SourceInfo sourceInfo) throws IOException{
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sourceInfo, this, 126873334278163L).isSupported) {
            return;
        }
        // The boolean from the inner setDataSource is not passed on, so missing format info
        // returns normally here and only an IOException reaches the caller. After release, this
        // call does nothing.
        if (mFfmpegExtractor != null) {
            mFfmpegExtractor.setDataSource(sourceInfo);
        }
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer buffer, @IntRange(from = 0) int offset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(buffer, offset, this, 126860449376272L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The inner ByteBuffer read returns -1, so -1 means the read is not supported, while 0
        // means the wrapper was released.
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.readSampleData(buffer, offset);
        return 0;
    }

    @Override
    public int readSampleData(@NonNull FrameInfo frameInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(frameInfo, this, 126864744343569L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Passes back the native read result; 0 is also returned once the wrapper has been
        // released.
        if (mFfmpegExtractor != null)
            return mFfmpegExtractor.readSampleData(frameInfo);
        return 0;
    }

    public FfmpegExtractorWrapper() {
        // Creating the FfmpegExtractor here runs native_setup at construction, before any
        // setDataSource call.
        mFfmpegExtractor = new FfmpegExtractor();
    }
}
