/*
 * Holds one NativeResampler and converts PCM between two track formats, configuring it lazily.
 * convert checks whether the resampler is configured and whether the requested sample rate,
 * channel config and audio format match cached copies; if not, init configures it and on success
 * stores fresh copies of both TrackInfo objects. reconfigure changes formats only after an earlier
 * successful init, and release frees the resampler and drops the cached copies. Each method first
 * consults the SwordProxy hook and returns its result when the hook reports support.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import com.zaltatro.audio.mixlayer.resampler.NativeResampler;
import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.resampler.ResampleUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class NativeResamplerProxy {
    /**
     * Created together with the proxy; configured only through init or reconfigure.
     */
    NativeResampler mixLayerSdkResampler = new NativeResampler();
    /**
     * Set by init from configure's result; reconfigure and release leave it unchanged.
     */
    private boolean initSuccess = false;
    /**
     * Snapshot copies of the formats last configured; read by isSameConfig and cleared by release.
     */
    private MixAudioTrack.TrackInfo currentFromInfo;
    private MixAudioTrack.TrackInfo currentTargetInfo;

    /**
     * Copies the six fields one by one so later edits to the caller's TrackInfo do not alter the
     * cached snapshot; a null src throws NullPointerException.
     */
    private MixAudioTrack.TrackInfo copyTrackInfo(MixAudioTrack.TrackInfo src) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(src, this, 129119602207254L);
            if (result.isSupported) {
                return (MixAudioTrack.TrackInfo) result.result;
            }
        }
        MixAudioTrack.TrackInfo copy = new MixAudioTrack.TrackInfo();
        copy.sampleRateInHz = src.sampleRateInHz;
        copy.channelConfig = src.channelConfig;
        copy.audioFormat = src.audioFormat;
        copy.streamType = src.streamType;
        copy.bufferSizeInBytes = src.bufferSizeInBytes;
        copy.mode = src.mode;
        return copy;
    }

    private boolean init(MixAudioTrack.TrackInfo fromTrackInfo, MixAudioTrack.TrackInfo targetTrackInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fromTrackInfo, targetTrackInfo, this, 129123897174551L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Only sample rate, channel config and audio format of each side reach configure; the
        // other copied fields are kept solely in the snapshots.
        boolean success = this.mixLayerSdkResampler.configure(fromTrackInfo.sampleRateInHz, fromTrackInfo.channelConfig, fromTrackInfo.audioFormat, targetTrackInfo.sampleRateInHz, targetTrackInfo.channelConfig, targetTrackInfo.audioFormat);
        if (success) {
            this.currentFromInfo = copyTrackInfo(fromTrackInfo);
            this.currentTargetInfo = copyTrackInfo(targetTrackInfo);
        }
        // Stored even on failure, so a failed init makes the next convert attempt init again.
        this.initSuccess = success;
        return success;
    }

    private boolean isSameConfig(MixAudioTrack.TrackInfo fromTrackInfo, MixAudioTrack.TrackInfo targetTrackInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fromTrackInfo, targetTrackInfo, this, 129128192142352L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // True only when both snapshots exist and all three format fields match on each side;
        // streamType, bufferSizeInBytes and mode are ignored. E.g. a cached 44100 Hz source
        // against a requested 48000 Hz source gives false and triggers init.
        return (this.currentFromInfo == null || this.currentTargetInfo == null || this.currentFromInfo.sampleRateInHz != fromTrackInfo.sampleRateInHz || this.currentFromInfo.channelConfig != fromTrackInfo.channelConfig || this.currentFromInfo.audioFormat != fromTrackInfo.audioFormat || this.currentTargetInfo.sampleRateInHz != targetTrackInfo.sampleRateInHz || this.currentTargetInfo.channelConfig != targetTrackInfo.channelConfig || this.currentTargetInfo.audioFormat != targetTrackInfo.audioFormat) ? false : true;
    }

    public int convert(MixAudioTrack.TrackInfo fromTrackInfo, MixAudioTrack.TrackInfo targetInfo, ByteBuffer input, ByteBuffer output, int maxFramesPerChannel) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(fromTrackInfo, targetInfo, input, output, Integer.valueOf(maxFramesPerChannel), this, 129106717305363L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // -1 covers both missing arguments and failed configuration; input alone may be null.
        if (fromTrackInfo == null || targetInfo == null || output == null) {
            return -1;
        }
        // After release the snapshots are null, so isSameConfig is false and init runs again even
        // though initSuccess is still true.
        if ((!this.initSuccess || !isSameConfig(fromTrackInfo, targetInfo)) && !init(fromTrackInfo, targetInfo)) {
            return -1;
        }
        // Frame count is derived from the bytes remaining in input under the source format; a null
        // input forwards 0 frames together with the null buffer.
        int samplesPerChannel = input != null ? ResampleUtils.calculateSamplesPerChannelFromBytes(input.remaining(), fromTrackInfo) : 0;
        return this.mixLayerSdkResampler.convert(input, samplesPerChannel, output, maxFramesPerChannel);
    }

    public boolean reconfigure(MixAudioTrack.TrackInfo fromTrackInfo, MixAudioTrack.TrackInfo targetInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fromTrackInfo, targetInfo, this, 129111012272660L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Refuses until an init has succeeded, so the first configuration has to come through
        // convert.
        if (!this.initSuccess) {
            return false;
        }
        boolean isSuccess = this.mixLayerSdkResampler.reconfigure(fromTrackInfo.sampleRateInHz, fromTrackInfo.channelConfig, fromTrackInfo.audioFormat, targetInfo.sampleRateInHz, targetInfo.channelConfig, targetInfo.audioFormat);
        // On failure the snapshots keep the previous formats.
        if (isSuccess) {
            this.currentFromInfo = copyTrackInfo(fromTrackInfo);
            this.currentTargetInfo = copyTrackInfo(targetInfo);
        }
        return isSuccess;
    }

    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 129115307239957L).isSupported) {
            return;
        }
        this.mixLayerSdkResampler.release();
        this.currentFromInfo = null;
        this.currentTargetInfo = null;
    }
}
