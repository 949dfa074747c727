/*
 * Declares the per-track audio operations that a concrete proxy must supply for a MixAudioTrack:
 * writing, flush, play, pause, stop, release, volume, buffer size and status queries. Only
 * getSampleRate and getAudioFormat have bodies. Both read the track's own TrackInfo after the same
 * SwordProxy check, where a supported proxy result replaces the body.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public abstract class IMixAudioProxy {
    public abstract void flush(MixAudioTrack mixAudioTrack);

    public abstract int getAudioSessionId(MixAudioTrack mixAudioTrack);

    public abstract int getPlayState(MixAudioTrack mixAudioTrack);

    public abstract int getPlaybackHeadPosition(MixAudioTrack mixAudioTrack);

    public abstract int getState(MixAudioTrack mixAudioTrack);

    public abstract int getUnderrunCount(MixAudioTrack mixAudioTrack);

    public abstract void pause(MixAudioTrack mixAudioTrack);

    public abstract void play(MixAudioTrack mixAudioTrack);

    public abstract void release(MixAudioTrack mixAudioTrack);

    public abstract int setBufferSizeInFrames(MixAudioTrack mixAudioTrack, int i);

    public abstract int setStereoVolume(MixAudioTrack mixAudioTrack, float left, float right);

    public abstract void stop(MixAudioTrack mixAudioTrack);

    /**
     * Two write forms: one takes a ByteBuffer plus a message string, the other a byte array with a
     * byte count, and both take a blocking-mode flag.
     */
    public abstract int write(MixAudioTrack mixAudioTrack, @NonNull ByteBuffer byteBuffer, int size, int write_blocking,String msg);

    public abstract int write(MixAudioTrack mixAudioTrack, byte[] bArr, int sizeInBytes, int write_blocking);

    /**
     * Reads the rate from the track's TrackInfo, so the track and its info must both be non-null.
     */
    public int getSampleRate(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129523329139220L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mixAudioTrack.getTrackInfo().sampleRateInHz;
    }

    /**
     * Same lookup as getSampleRate, returning the audioFormat field of the track's TrackInfo.
     */
    public int getAudioFormat(MixAudioTrack mixAudioTrack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixAudioTrack, this, 129527624106517L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mixAudioTrack.getTrackInfo().audioFormat;
    }

    public abstract int getChannelCount(MixAudioTrack mixAudioTrack);
}
