/*
 * Static helpers that drive a PlayInfo's video decoder before playback starts: they pull the first
 * decoded frame, give that frame back, and seek relative to the stream's first timestamp. Each one
 * first defers to SwordProxy when SwordSwitches.switches3 is set and the proxy supports the call.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.player.PlayInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class SVPreLoadDecoder {

    private static final String TAG = "SVPreLoadDecoder";

    /***
     * 解码并返回第一帧，在起播之前给调用者使用
     */

    public static FrameInfo decodeVideoFirstFrame(PlayInfo playInfo, boolean force) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy2Arg(playInfo, force, null, 229961139316765L);
            if (_proxyInvoke.isSupported) {
                return (FrameInfo) _proxyInvoke.result;
            }
        }
        // The extractor is required even though only the decoder is used below; any missing piece
        // yields null.
        if (playInfo == null || playInfo.mVideoDecoder == null || playInfo.mVideoExtractor == null) {
            return null;
        }
        boolean outputEos = false;
        FrameInfo frameinfo;
        // Without force, one dequeue and one queued sample are tried, and null comes back if no
        // frame was ready. With force, it polls every 10 ms until a frame appears, or returns null
        // once the decoder reports end of stream.
        while (!outputEos) {
            frameinfo = playInfo.mVideoDecoder.dequeueDecodedFrame();
            if (frameinfo != null) {
                return frameinfo;
            }
            playInfo.mVideoDecoder.queueSampleToCodec(false);
            if (!force) {
                return null;
            }
            outputEos = playInfo.mVideoDecoder.isOutputEos();
            if (force && !outputEos) {
                try {
                    if (PlayerConfigure.isDebug()) {
                        PlayerLog.i(TAG, "svDecoders decodeFrame: force:" + force + " outputEos:" + outputEos);
                    }
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void dismissVideoFirstFrame(PlayInfo playInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playInfo, null, 229965434284062L).isSupported) {
            return;
        }
        if (playInfo != null && playInfo.mVideoDecoder != null && playInfo.mFirstVideoFrameInfo != null) {
            playInfo.mVideoDecoder.dismissFrame(playInfo.mFirstVideoFrameInfo);
            // Cleared after dismissal, so a repeated call finds nothing and does not give the same
            // frame back twice.
            playInfo.mFirstVideoFrameInfo = null;
        }
    }

    public static FrameInfo seekTo(PlayInfo playInfo, long position) {
        FrameInfo frameinfo = null;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy2Arg(playInfo, position, null, 229956844349468L);
            if (_proxyInvoke.isSupported) {
                return (FrameInfo) _proxyInvoke.result;
            }
        }
        if (playInfo != null && playInfo.mVideoDecoder != null && playInfo.mVideoExtractor != null) {
            try {
                // position is relative to the stream start: with mVideoMinPTS 40,000 and position
                // 1,000,000, the decoder seeks to 1,040,000. An IOException leaves the result
                // null.
                frameinfo = playInfo.mVideoDecoder.seekTo(playInfo.mVideoMinPTS + position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return frameinfo;
    }

}
