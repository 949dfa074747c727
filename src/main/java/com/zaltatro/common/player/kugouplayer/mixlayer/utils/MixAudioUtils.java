/*
 * Converts between PCM byte counts and time using Android AudioFormat encodings and output channel
 * masks. Both conversion methods derive bytes per second as sample rate times bytes per sample
 * times channel count, with the two lookup helpers supplying the last two factors.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import android.media.AudioFormat;

import androidx.annotation.Nullable;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MixAudioUtils {
    private static final String TAG = "MixAudioUtils";
    /**
     * Example: 176400 bytes at 44100 Hz, stereo, 16-bit gives 44100 * 2 * 2 = 176400 bytes per
     * second, so 1.0 second.
     */
    public static double calculateDurationInSeconds(long bytes, int sampleRate, int channelConfig, int audioFormat) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(bytes, sampleRate, channelConfig, audioFormat, null, 129136782076946L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }
        int channelCount = MixAudioUtils.getChannelCountFromConfigManuallyApi23(channelConfig);
        int bytesPerSample = getBytePerSample(audioFormat);
        // Any non-positive factor, including the 0 channel count for an unrecognized config,
        // yields 0.0 instead of a division.
        if (sampleRate <= 0 || channelCount <= 0 || bytesPerSample <= 0) {
            return 0.0;
        }
        // The long cast makes the multiplication run in long arithmetic rather than int.
        long bytesPerSecond = (long) sampleRate * bytesPerSample * channelCount;
        if(bytesPerSecond == 0){
            return 0.0;
        }

        return (double) bytes / bytesPerSecond;
    }
    /**
     * Returns milliseconds; example: 17640 bytes for 44100 Hz stereo 16-bit is 17640000 / 176400 =
     * 100.
     */
    public static int calculateWriteTime(long bytes, MixAudioTrack.TrackInfo trackInfo){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(bytes, trackInfo, null, 129141077044243L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if(trackInfo == null){
            return -1;
        }
        int sampleRate = trackInfo.sampleRateInHz;
        int channelCount = MixAudioUtils.getChannelCountFromConfigManuallyApi23(trackInfo.channelConfig);
        int bytesPerSample = getBytePerSample(trackInfo.audioFormat);
        // Returns -1 for a null trackInfo. An unknown channel config gives a channel count of 0,
        // and the division then throws ArithmeticException. Integer division truncates the
        // result.
        return (int) (bytes * 1000 / ((long) sampleRate * channelCount * bytesPerSample));
    }
    @Nullable
    public static int getBytePerSample(int audioFormat) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(audioFormat, null, 129145372011540L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                if(DebugLog.isDebugEnabled()){
                    throw new IllegalArgumentException("Unsupported audio format: " + audioFormat);
                }else {
                    return 2;
                }
        }
    }

    /**
     * Maps only the five listed output channel masks to counts; any other mask, including
     * combinations not listed, gives 0.
     */
    public static int getChannelCountFromConfigManuallyApi23(int channelConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(channelConfig, null, 129149666978837L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        switch (channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                return 1; // 单声道
            case AudioFormat.CHANNEL_OUT_STEREO:
                return 2; // 立体声/双声道
            case AudioFormat.CHANNEL_OUT_QUAD:
                return 4; // 四声道
            case AudioFormat.CHANNEL_OUT_5POINT1:
                return 6; // 5.1声道
            case AudioFormat.CHANNEL_OUT_7POINT1_SURROUND:
                return 8; // 7.1声道
            default:
                return 0;
        }
    }
}
