/*
 * Picks and builds the decoder for one media track, choosing a MediaCodec-backed wrapper or an
 * FFmpeg-backed one from the track type, a per-call hardware flag and two static switches.
 * createDecoderByType is the entry point. For video it calls apmStatistics to update
 * sourceInfo.mDecoderType and report a decoder state. When hardware creation throws for a video
 * mime that is neither H.265 nor AV1, it falls back to createSoftDecoderByType. Each method first
 * checks SwordSwitches.switches3 and returns early, with the proxy's result if any, when the proxy
 * call reports isSupported.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;
import com.zaltatro.svplayer.media.mediacodec.SVMediaCodecWrapper;
import com.zaltatro.svplayer.media.utils.MineUtils;
import com.zaltatro.svplayer.api.PlayerErrorType;
import com.zaltatro.svplayer.media.player.SVEventHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SVDecoderFactory {
    public static final String TAG = "SVDecoderFactory";

    /**
     * Global switch for hardware video decoding, on by default. A track uses MediaCodec only when
     * this switch and the per-call useMediacodec flag are both true.
     */
    static boolean mUseMediacodecForVideo = true;
    /**
     * Defaults to false, so audio is decoded with FFmpeg until setUseMediacodecForAudio(true) is
     * called.
     */
    static boolean mUseMediacodecForAudio;

    /**
     * Reads the previous sourceInfo.mDecoderType to detect a decoder switch, reports a state for
     * it, then stores the new type. Example: picking H.265 on MediaCodec sets 1; if a later H.264
     * MediaCodec pick sees 1, it reports state 1, logs the switch and sets 3. A mime that is not
     * H.265, H.264 or AV1 changes and reports nothing but is still logged.
     */
    private static void apmStatistics(boolean useMediacodec, String keyMime, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(useMediacodec, keyMime, sourceInfo, null, 229316894212639L).isSupported) {
            return;
        }

        // Without a source or a mime type there is nothing to record.
        if (sourceInfo == null || TextUtils.isEmpty(keyMime)) {
            return;
        }
        if (useMediacodec) {
            if (MineUtils.isH265(keyMime)) {
                sourceInfo.mDecoderType = 1;
                SVPlayerStatistics asPlayerStatistics = new SVPlayerStatistics();
                asPlayerStatistics.reportDecoderState(sourceInfo.getModuleId(), 3);
            } else if (MineUtils.isH264(keyMime)) {
                if (sourceInfo.mDecoderType == 1) {
                    SVPlayerStatistics asPlayerStatistics = new SVPlayerStatistics();
                    asPlayerStatistics.reportDecoderState(sourceInfo.getModuleId(), 1);
                    PlayerLog.e(TAG, "setDecoderType: H265_HARD_TO_H264_HARD");
                } else {
                    SVPlayerStatistics asPlayerStatistics = new SVPlayerStatistics();
                    asPlayerStatistics.reportDecoderState(sourceInfo.getModuleId(), 4);
                }
                sourceInfo.mDecoderType = 3;
            } else if (MineUtils.isAV1(keyMime)) {
                sourceInfo.mDecoderType = 5;
                PlayerLog.i(TAG, "setDecoderType: AV1_HARD");
            }
        } else {
            // H.265 with useMediacodec false neither changes mDecoderType nor reports a state.
            if (MineUtils.isH265(keyMime)) {
                // no soft decoding for H.265
            } else if (MineUtils.isH264(keyMime)) {
                // A previous value of 3, set by an H.264 MediaCodec pick, marks this software pick
                // as a fallback and is reported as state 2; otherwise state 5 is reported.
                if (sourceInfo.mDecoderType == 3) {
                    SVPlayerStatistics asPlayerStatistics = new SVPlayerStatistics();
                    asPlayerStatistics.reportDecoderState(sourceInfo.getModuleId(), 2);
                    PlayerLog.e(TAG, "setDecoderType: H264_HARD_TO_H264_SOFT");
                } else {
                    SVPlayerStatistics asPlayerStatistics = new SVPlayerStatistics();
                    asPlayerStatistics.reportDecoderState(sourceInfo.getModuleId(), 5);
                }
                sourceInfo.mDecoderType = 4;
            } else if (MineUtils.isAV1(keyMime)) {
                sourceInfo.mDecoderType = 6;
                PlayerLog.i(TAG, "setDecoderType: AV1_SOFT");
            }
        }
        PlayerLog.i(TAG, "setDecoderType: useMediacodec:" + useMediacodec + " keyMime:" + keyMime);
    }

    /**
     * codecType 0 is video and 1 is audio; any other value is logged and yields null. Null is also
     * returned after a failed hardware creation for H.265, AV1 or audio, once the callback, if
     * present, has received MEDIA_ERROR, so callers must check for null.
     */
    static ISVCodec createDecoderByType(String keyMime, int codecType, boolean useMediacodec, IMediaPlayerCallback callback, SourceInfo sourceInfo) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult call = SwordProxy.proxy5Arg(keyMime, codecType, useMediacodec, callback, sourceInfo, null, 229304009310748L);
            if (call.isSupported) {
                return (ISVCodec) call.result;
            }
        }

        switch (codecType) {
            case 0: // video
                if (mUseMediacodecForVideo && useMediacodec) {  // 是否硬解以及配置开启
                    try {
                        PlayerLog.i(TAG, "createDecoderByType: create SVMediaCodecWrapper keyMime:" + keyMime);
                        /**APM**/
                        apmStatistics(useMediacodec, keyMime, sourceInfo);
                        return new SVMediaCodecWrapper(keyMime);
                    } catch (IOException e) {
                        PlayerLog.e(TAG, "createDecoderByType: create SVMediaCodecWrapper for video error 硬解创建失败:" + keyMime);
                        // H.265 and AV1 get no software fallback: the callback receives an error
                        // event and null is returned, so the caller must handle a null codec.
                        if (MineUtils.isH265(keyMime)) {
                            PlayerLog.i(TAG, " createDecoderByType: h265不能直接切换为软解，需要换url keyMime:" + keyMime);
                            if (callback != null) {
                                callback.onEventCallback(
                                        SVEventHandler.MEDIA_ERROR,
                                        sourceInfo,
                                        PlayerErrorType.CREATE_HEVC_DECODER_ERROR,
                                        0);
                            }
                            return null;
                        } else if (MineUtils.isAV1(keyMime)) {
                            PlayerLog.i(TAG, " createDecoderByType: AV1硬解失败，当前FFmpeg版本不支持AV1软解 keyMime:" + keyMime);
                            if (callback != null) {
                                callback.onEventCallback(
                                        SVEventHandler.MEDIA_ERROR,
                                        sourceInfo,
                                        PlayerErrorType.CREATE_AV1_DECODER_ERROR,
                                        0);
                            }
                            return null;
                        } else {
                            // Other video mimes, such as H.264, record statistics again and
                            // continue on the FFmpeg decoder instead of failing.
                            apmStatistics(useMediacodec, keyMime, sourceInfo);
                            return createSoftDecoderByType(keyMime, callback, sourceInfo);
                        }

                    }

                } else {
                    // Reached when either switch is off; statistics are recorded with
                    // useMediacodec forced to false so the software state is reported.
                    PlayerLog.i(TAG, " createDecoderByType: create FfmpegVideoDecoderWrapper keyMime:" + keyMime);
                    /**APM**/
                    apmStatistics(false, keyMime, sourceInfo);
                    return createSoftDecoderByType(keyMime, callback, sourceInfo);
                }
            case 1: // audio
                if (mUseMediacodecForAudio && useMediacodec) {
                    try {
                        PlayerLog.e(TAG, "createDecoderByType: create SVMediaCodecWrapper keyMime:" + keyMime);
                        return new SVMediaCodecWrapper(keyMime);
                    } catch (IOException e) {
                        PlayerLog.e(TAG, "createDecoderByType: create SVMediaCodecWrapper for audio error");
                        if (callback != null) {
                            callback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.CREATE_HARDWARE_DECODER_ERROR, 0);
                        }
                        return null;
                    }

                } else {
                    PlayerLog.i(TAG, "createDecoderByType: CodecType.AUDIO FfmpegAudioDecoderWrapper keyMime:" + keyMime);
                    // Unlike the video software decoder, the audio one is built without sourceInfo
                    // or the callback.
                    return new SVFfmpegAudioDecoderWrapper();
                }
            default:
                PlayerLog.e(TAG, "codecType error:" + codecType);
                return null;
        }

    }

    /**
     * Builds an FFmpeg video decoder bound to sourceInfo and attaches the callback so that it can
     * raise player events. On the non-proxy path it never returns null.
     */
    private static ISVCodec createSoftDecoderByType(String keyMime, IMediaPlayerCallback callback, SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult call = SwordProxy.proxy3Arg(keyMime, callback, sourceInfo, null, 229308304278045L);
            if (call.isSupported) {
                return (ISVCodec) call.result;
            }
        }

        PlayerLog.i(TAG, "createSoftDecoderByType: SVFfmpegVideoDecoderWrapper keyMime:" + keyMime);
        SVFfmpegVideoDecoderWrapper ffmpegVideoDecoderWrapper = new SVFfmpegVideoDecoderWrapper(sourceInfo);
        ffmpegVideoDecoderWrapper.setMediaPlayerCallback(callback);
        return ffmpegVideoDecoderWrapper;
    }


    public static void setUseMediacodecForAudio(boolean useMediacodecForAudio) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(useMediacodecForAudio, null, 229312599245342L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "setUseMediacodecForAudio:" + useMediacodecForAudio);
        // Only decoders created after this call see the new value; decoders that already exist are
        // not changed.
        mUseMediacodecForAudio = useMediacodecForAudio;
    }
}
