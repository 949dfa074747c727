/*
 * Picks a decoder implementation for each media type: Android MediaCodec through
 * MediaCodecWrapper, or an FFmpeg wrapper. The choice depends on two static flags, and the setters
 * change them for every later creation. Video uses MediaCodec by default, while audio uses FFmpeg,
 * because an unset static boolean is false.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.annotation.TargetApi;
import android.os.Build;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.mediacodec.MediaCodecWrapper;

import java.io.IOException;

/**
 * Factory for creating decoder by mediaType
 * <br>
 * 使用mediacodec和ffmpeg填数据的方式结合的方式解码
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DecoderFactory {
    public static final String TAG = "DecoderFactory";
    /**
     * Defaults to false, so audio uses FfmpegAudioDecoderWrapper until
     * setUseMediacodecForAudio(true) is called.
     */
    static boolean mUseMediacodecForAudio;
    static boolean mUseMediacodecForVideo = true;

    /**
     * Create decoder by format type
     * @param mime type string
     * @param mediaType 0 for video, 1 for audio
     * @return Non-Null if success Null if fail
     * @throws IOException if the codec cannot be created
     */
    static ICodec createDecoderByType(String mimeType, int mediaType) throws IOException {
        if (mediaType == 0) {
            if (mUseMediacodecForVideo) {
                ICodec codec = null;
                try {
                    // An IllegalArgumentException from the wrapper is handled below instead of
                    // reaching the caller.
                    codec = new MediaCodecWrapper(mimeType);
                } catch (java.lang.IllegalArgumentException e) {
                    if (mimeType.equals("video/dolby-vision")) {
                        // Dolby Vision falls back to a plain HEVC decoder. Any other rejected type
                        // leaves codec null, so null is returned after logging.
                        codec = new MediaCodecWrapper("video/hevc");
                    } else {
                        SVLog.e(TAG, "codecType error:" + mediaType);
                    }
                }
                return codec;
            } else {
                return new FfmpegVideoDecoderWrapper();
            }
        } else if (mediaType == 1) {
            if (mUseMediacodecForAudio) {
                // Unlike the video path, an exception from this constructor is not caught and
                // propagates to the caller.
                return new MediaCodecWrapper(mimeType);
            } else {
                return new FfmpegAudioDecoderWrapper();
            }
        } else {
            SVLog.e(TAG, "codecType error:" + mediaType);
        }
        // Reached only for a media type other than 0 or 1.
        return null;
    }

    public static void setUseMediacodecForAudio(boolean useMediacodecForAudio) {
        SVLog.i(TAG, "setUseMediacodecForAudio:" + useMediacodecForAudio);
        DecoderFactory.mUseMediacodecForAudio = useMediacodecForAudio;
    }

    public static void setUseMediacodecForVideo(boolean useMediacodecForVideo) {
        SVLog.i(TAG, "setUseMediacodecForVideo:" + useMediacodecForVideo);
        DecoderFactory.mUseMediacodecForVideo = useMediacodecForVideo;
    }
}
