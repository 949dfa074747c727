/*
 * Drives a group of media decoders as one unit: each decoding pass drains decoded frames and feeds
 * compressed samples back into each codec. addDecoder puts every decoder in one ordered list and
 * also fills a video slot (SVVideoDecoder or SVPictureDecoder) and an audio slot (SVAudioDecoder).
 * Frames from the video slot are handed back to the caller, while frames from other decoders are
 * rendered by their own decoder. All decoding loops re-check canPlay on each step, so start, pause
 * and stop called from another thread end them. Each method except the constructor first offers
 * the call to SwordProxy when SwordSwitches.switches3 is non-null, and returns the proxy's result
 * instead of running its own body when the proxy reports isSupported.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.PlayInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SVDecoders {
    private static final String TAG = "SVDecoders";

    /**
     * The list starts empty, so decoding methods do nothing useful until addDecoder has been
     * called.
     */
    public SVDecoders() {
        super();

        mDecodersList = new ArrayList<ISVDecoder>();
    }

    /**
     * Appends to the list and fills a role slot by type; a second video or picture decoder takes
     * over the video slot but both stay in the list, and decoders of any other type are only
     * listed.
     */
    public void addDecoder(ISVDecoder decoder) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(decoder, this, 229321189180440L).isSupported) {
            mDecodersList.add(decoder);
            if (decoder instanceof SVVideoDecoder) {
                mVideoDecoder = decoder;
            } else if (decoder instanceof SVPictureDecoder) {
                mVideoDecoder = decoder;
            } else if (decoder instanceof SVAudioDecoder) {
                mAudioDecoder = decoder;
            }
        }
    }

    /**
     * True only while neither paused nor stopped; start clears both flags.
     */
    private boolean canPlay() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229381318723102L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return (!mIsPause && !mIsStop);
    }

    /**
     * Runs passes over all decoders in list order. Each non-video decoder renders every ready
     * frame itself, while the video decoder stops at its first ready frame, which is kept for the
     * caller; each decoder is then fed samples. With isThrowLastFrame false there is a single
     * pass. With true it retries every 10 ms until a video frame appears, all decoders reach
     * output EOS, or playback is paused or stopped.
     */
    public FrameInfo decodeFrame(boolean isThrowLastFrame) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(isThrowLastFrame, this, 229342664016925L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }
        FrameInfo frame = null;
        FrameInfo lastFrame = null;
        boolean isOutputEos = false;
        while (!isOutputEos && canPlay()) {
            // Reset each pass so only a frame dequeued in this pass is returned.
            lastFrame = null;
            for (ISVDecoder decoder : mDecodersList) {
                while (canPlay()) {
                    frame = decoder.dequeueDecodedFrame();
                    if (frame == null) {
                        break;
                    }

                    // The video frame is not rendered here; the caller decides what to do with it.
                    if (decoder == mVideoDecoder) {
                        lastFrame = frame;
                        break;
                    }

                    decoder.renderFrame(frame);
                }
                // In waiting mode, when the video decoder gave nothing this pass and reports the
                // H.265 black-screen state, null is returned at once, before this decoder or any
                // later one in the list is fed.
                if (decoder == mVideoDecoder
                        && mVideoDecoder != null
                        && mVideoDecoder instanceof SVVideoDecoder
                        && lastFrame == null
                        && isThrowLastFrame
                        && ((SVVideoDecoder) mVideoDecoder).isH265BlackScreen()) {
                    PlayerLog.i(TAG, "DecodeFrame h265 BlackScreen = true, break");
                    return null;
                }
                // Queues samples until the decoder refuses one; once the video decoder has
                // produced a frame, exactly one sample is queued, because the break check comes
                // after the queue call.
                while (canPlay()) {
                    if (!decoder.queueSampleToCodec(false)) {
                        break;
                    }

                    if (decoder == mVideoDecoder
                            && lastFrame != null) {
                        break;
                    }
                }

                isOutputEos = decoder.isOutputEos();
            }

            if (lastFrame != null) {
                return lastFrame;
            }

            // Non-waiting mode gives up after one pass without a video frame.
            if (!isThrowLastFrame) {
                break;
            }
            // Rechecks all decoders; e.g. audio at EOS but video not yet means sleep 10 ms and run
            // another pass.
            isOutputEos = isOutPutEos();
            if (isThrowLastFrame && !isOutputEos) {
                //wait for codec output frame
                try {
                    if (PlayerConfigure.isDebug()) {
                        PlayerLog.i(TAG, "svDecoders decodeFrame: force:" + isThrowLastFrame
                                + " outputEos:" + isOutputEos);

                    }
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * True only when every decoder reports output EOS, stopping at the first that does not; an
     * empty list gives true.
     */
    private boolean isOutPutEos() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229359843886617L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        boolean isOutputEos = true;
        for (ISVDecoder decoder : mDecodersList) {
            isOutputEos = decoder.isOutputEos();
            if (!isOutputEos) {
                break;
            }
        }
        return isOutputEos;
    }

    /**
     * 获取一帧视频
     * 如果没有视频则会返回null
     */
    public FrameInfo decodeAndGetVideoFrame(boolean isThrowLastFrame) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(isThrowLastFrame, this, 229346958984222L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }
        // Touches only the video slot: other decoders are neither drained nor fed. In waiting mode
        // a dequeued frame is returned before any sample is queued. In non-waiting mode one sample
        // is queued after a frame is found, or samples are queued until refused when none is
        // found, and the method then returns.
        FrameInfo lastVideoFrame = null;
        boolean outputEos = false;
        // The field is read again on each pass, so clearing the video slot from elsewhere ends the
        // loop.
        while (mVideoDecoder != null && !outputEos && canPlay()) {
            ISVDecoder videoDecoder = mVideoDecoder;
            lastVideoFrame = null;
            if (canPlay()) {
                lastVideoFrame = videoDecoder.dequeueDecodedFrame();
                if (lastVideoFrame != null && isThrowLastFrame) {
                    return lastVideoFrame;
                }
            }
            // When a frame was already dequeued, this queues one sample and stops.
            while (canPlay()) {
                if (!mVideoDecoder.queueSampleToCodec(false)) {
                    break;
                }

                if (lastVideoFrame != null) {
                    break;
                }
            }
            if (lastVideoFrame != null) {
                return lastVideoFrame;
            }
            if (!isThrowLastFrame) {
                return null;
            }
            outputEos = mVideoDecoder.isOutputEos();
            if (isThrowLastFrame && !outputEos) {
                try {
                    if (PlayerConfigure.isDebug()) {
                        PlayerLog.i(TAG, "svDecoders decodeFrame: force:" + isThrowLastFrame
                                + " outputEos:" + outputEos);
                    }
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Works on the decoder carried by PlayInfo, which need not be in this object's list, and
     * requires its decoder and extractor to be set. Each step dequeues once and then queues one
     * sample, ignoring whether the queue succeeded. Non-waiting mode returns null after one empty
     * step; waiting mode polls every 10 ms until a frame appears or that decoder reaches EOS.
     */
    public FrameInfo decodeVideoFirstFrame(PlayInfo playInfo, boolean isThrowLastFrame) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(playInfo, isThrowLastFrame, this, 229441448266268L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }
        if (playInfo != null && playInfo.mVideoDecoder != null && playInfo.mVideoExtractor != null && canPlay()) {
            FrameInfo frame = null;
            boolean isOutputEos = false;
            while (!isOutputEos && canPlay()) {
                frame = playInfo.mVideoDecoder.dequeueDecodedFrame();
                if (frame != null) {
                    return frame;
                }
                playInfo.mVideoDecoder.queueSampleToCodec(false);
                if (isThrowLastFrame) {
                    isOutputEos = playInfo.mVideoDecoder.isOutputEos();
                    if (isThrowLastFrame && !isOutputEos) {
                        try {
                            if (PlayerConfigure.isDebug()) {
                                PlayerLog.i(TAG, "svDecoders decodeFrame: force:" + isThrowLastFrame
                                    + " outputEos:" + isOutputEos);

                            }
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Hands the stored first frame back to its decoder and clears the field, so a repeated call
     * does nothing.
     */
    public void dismissVideoFirstFrame(PlayInfo playInfo) {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(playInfo, this, 229445743233565L).isSupported) && playInfo != null && playInfo.mVideoDecoder != null) {
            if (playInfo.mFirstVideoFrameInfo != null) {
                playInfo.mVideoDecoder.dismissFrame(playInfo.mFirstVideoFrameInfo);
                playInfo.mFirstVideoFrameInfo = null;
            }
        }
    }

    /**
     * Drains and renders ready audio frames, then feeds the audio decoder until it refuses a
     * sample; does nothing without an audio decoder.
     */
    public void decodeAudioFrame() {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229364138853914L).isSupported) && mAudioDecoder != null) {
            while (canPlay()) {
                FrameInfo aduioFrame = mAudioDecoder.dequeueDecodedFrame();
                if (aduioFrame == null) {
                    break;
                }

                mAudioDecoder.renderFrame(aduioFrame);
            }

            while (canPlay()) {
                if (!mAudioDecoder.queueSampleToCodec(false)) {
                    break;
                }
            }
        }
    }

    /**
     * Feed-only pass, skipped entirely once every decoder is at output EOS. The video decoder gets
     * exactly one sample per call, and the other decoders are fed until refused. The lock keeps
     * removeDecoder and release from changing the list during the iteration.
     */
    public void decodeFrames() {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229355548919320L).isSupported) && !isOutPutEos()) {
            synchronized (mDecoderListObject) {
                for (ISVDecoder decoder : mDecodersList) {
                    while (canPlay()) {
                        if (!decoder.queueSampleToCodec(false)) {
                            break;
                        }

                        if (decoder == mVideoDecoder) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /***
     * 渲染所有解码器的帧
     */
    public void renderFrames() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229398498592794L).isSupported) {
            for (ISVDecoder decoder : mDecodersList) {
                decoder.renderFrame();
            }
        }
    }

    public void dismissFrames() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229402793560091L).isSupported) {
            for (ISVDecoder decoder : mDecodersList) {
                decoder.dismissFrame();
            }
        }
    }

    /**
     * The flag reaches only audio decoders already in the list; it also makes isEOS treat the
     * video decoder as finished and makes seekTo(long) skip the video seek.
     */
    public void setBackgroundPlay(boolean isBackgroundPlay) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(isBackgroundPlay, this, 229389908658200L).isSupported) {
            this.isBackgroundPlay = isBackgroundPlay;
            for (ISVDecoder decoder : mDecodersList){
                if (decoder != null && decoder instanceof SVAudioDecoder){
                    SVAudioDecoder ad = (SVAudioDecoder) decoder;
                    ad.setBackgroundPlay(this.isBackgroundPlay);
                }
            }
        }
    }

    /**
     * Counts decoders at output EOS; in background play an SVVideoDecoder also counts. E.g. video
     * plus audio in background with audio at EOS gives 2 == 2, true. An empty list gives 0 == 0,
     * true.
     */
    public boolean isEOS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229415678461982L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        int ds = 0;
        for (ISVDecoder decoder : mDecodersList) {
            if (decoder.isOutputEos()) {
                ds++;
            } else if (decoder instanceof SVVideoDecoder && isBackgroundPlay){
                ds++;
            }
        }

        return ds == mDecodersList.size();
    }

    public boolean isAudioEOS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229419973429279L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // No audio decoder is treated as audio already finished.
        if (mAudioDecoder == null) {
            return true;
        }

        return mAudioDecoder.isOutputEos();
    }

    /**
     * Calls release only on SVAudioDecoder instances; the other decoders are just dropped from the
     * list. A failing release is logged so the loop continues, and afterwards both slots and the
     * list are empty until decoders are added again.
     */
    public void release() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229385613690399L).isSupported) {
            synchronized (mDecoderListObject) {
                for (ISVDecoder decoder : mDecodersList) {
                    try {
                        if (decoder instanceof SVAudioDecoder) {
                            decoder.release();
                        }
                    } catch (Exception e) {
                        PlayerLog.e(TAG, "[exception] release failed" + e.toString());
                    }

                }
            }

            mAudioDecoder = null;
            mVideoDecoder = null;

            mDecodersList.clear();
        }
    }

    public void removeDecoder(ISVDecoder decoder) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(decoder, this, 229325484147737L).isSupported) {
           // A null decoder is ignored; otherwise slots are matched with equals before the list
           // entry is removed.
           if (decoder == null) {
                return;
            }

            if (decoder.equals(mAudioDecoder)) {
                mAudioDecoder = null;
            }

            if (decoder.equals(mVideoDecoder)) {
                // The outgoing video decoder is told not to decode another frame before the slot
                // is cleared.
                mVideoDecoder.setShouldDecodeAnotherFrame(false);
                mVideoDecoder = null;
            }

            synchronized (mDecoderListObject) {
                mDecodersList.remove(decoder);
            }
        }
    }

    /**
     * Marks the frame for display with surface index -1 and renders it through the current video
     * decoder; nothing happens without a video decoder or frame.
     */
    public void renderVideoFrame(FrameInfo videoFrame, List<SourceInfo> sourceInfos) {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(videoFrame, sourceInfos, this, 229428563364377L).isSupported) && mVideoDecoder != null && videoFrame != null) {
            videoFrame.needShowImage = true;
            videoFrame.surfaceindex = -1;
            mVideoDecoder.renderFrame(videoFrame);
        }
    }

    /**
     * Clears both pause and stop, so a decoding loop ended by either can run again on the next
     * call.
     */
    public void start() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229368433821211L).isSupported) {
            mIsPause = false;
            mIsStop = false;
        }
    }

    public void pause() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229377023755805L).isSupported) {
            mIsPause = true;
        }
    }

    public void stop() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 229372728788508L).isSupported) {
            mIsStop = true;
        }
    }

    public ISVDecoder getVideoDecoder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229334074082331L);
            if (proxy.isSupported) {
                return (ISVDecoder) proxy.result;
            }
        }
        return mVideoDecoder;
    }

    public ISVDecoder getAudioDecoder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229338369049628L);
            if (proxy.isSupported) {
                return (ISVDecoder) proxy.result;
            }
        }
        return mAudioDecoder;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this object's decoders.
     */
    public List<ISVDecoder> getDecoders() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229329779115034L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        return mDecodersList;
    }

    /**
     * Seeks each decoder with its own offset. Audio goes to mAudioMinPTS + seektimeUs. Video goes
     * to seektimeUs + mVideoMinPTS, except that 0 stays exactly 0, and the video seek is skipped
     * during background play; other decoders get seektimeUs unchanged. E.g. minVpts 40000 and a
     * target of 1000000 seek video to 1040000. Decoder IOExceptions propagate to the caller.
     */
    public FrameInfo seekTo(long seektimeUs) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(seektimeUs, this, 229394203625497L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }

        PlayerLog.i(TAG, "seekTo  seekTargetTimeUs:" + seektimeUs);
        FrameInfo firstFrameInfo = null;
        for (ISVDecoder decoder : mDecodersList) {
            if (decoder instanceof SVAudioDecoder) {
                decoder.seekTo(mAudioMinPTS + seektimeUs);
                continue;
            }

            if (decoder instanceof SVVideoDecoder) {
                if (!isBackgroundPlay) {
                    long videoSeekTimeUs = seektimeUs;
                    if (seektimeUs != 0){
                        videoSeekTimeUs += mVideoMinPTS;
                    }
                    firstFrameInfo = decoder.seekTo(videoSeekTimeUs);
                }
                continue;
            }

            firstFrameInfo = decoder.seekTo(seektimeUs);
        }

        // Audio decoders are then told the PTS of the frame returned by the last video or other
        // decoder seek, for dismissVideoPacket.
        if (firstFrameInfo != null && !isBackgroundPlay) {
            PlayerLog.i(TAG, "seekTo dismissPacket seekTargetTimeUs:" + seektimeUs + " " + firstFrameInfo.ptsUs);
            for (ISVDecoder dc : mDecodersList) {
                if (dc instanceof SVAudioDecoder) {
                    ((SVAudioDecoder) dc).dismissVideoPacket(firstFrameInfo.ptsUs);
                }
            }
        }

        return firstFrameInfo;
    }

    public long getCurrentDecodingPTS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229407088527388L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        // Minimum PTS across decoders, skipping Long.MIN_VALUE; e.g. audio 2000000 and video
        // 1960000 give 1960000. An empty list, or one where every decoder reports MIN_VALUE, gives
        // Long.MAX_VALUE.
        long min = Long.MAX_VALUE;
        for (ISVDecoder decoder : mDecodersList) {
            final long pts = decoder.getCurrentDecodingPTS();
            if (pts != Long.MIN_VALUE && min > pts) {
                min = pts;
            }
        }
        return min;
    }

    public long getCurrentVideoDecodingPTS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 229411383494685L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        // Returns the PTS of the first video or picture decoder in list order, or 0 when there is
        // none.
        long min = 0;
        for (ISVDecoder decoder : mDecodersList) {
            min = decoder.getCurrentDecodingPTS();
            if (decoder instanceof SVVideoDecoder || decoder instanceof SVPictureDecoder) {
                return min;
            }
        }
        return 0;
    }

    /**
     * Same drain step as decodeFrame, but no samples are queued and there is no sleep. In waiting
     * mode it re-polls at once until a video frame appears, every decoder is at EOS, or playback
     * is paused or stopped.
     */
    public FrameInfo getOneFrame(boolean isThrowLastFrame) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(isThrowLastFrame, this, 229351253951519L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }
        FrameInfo frame = null;
        FrameInfo lastFrame = null;
        boolean isOutputEos = false;
        while (!isOutputEos && canPlay()) {
            lastFrame = null;

            for (ISVDecoder decoder : mDecodersList) {
                while (canPlay()) {
                    frame = decoder.dequeueDecodedFrame();
                    if (frame == null) {
                        break;
                    }

                    if (decoder == mVideoDecoder) {
                        lastFrame = frame;
                        break;
                    }

                    decoder.renderFrame(frame);
                }

                isOutputEos = decoder.isOutputEos();
            }
            isOutputEos = isOutPutEos();

            if (lastFrame != null) {

                return lastFrame;
            }

            if (!isThrowLastFrame) {
                break;
            }
        }

        return null;
    }

    public FrameInfo seekTo(PlayInfo info, long seektimeUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(info, seektimeUs, this, 229437153298971L);
            if (proxy.isSupported) {
                return (FrameInfo) proxy.result;
            }
        }
        FrameInfo frameInfo = null;

        // Uses the PlayInfo's own minimum video PTS and adds it even for a zero target; an
        // IOException is printed and null is returned.
        if (info != null && info.mVideoDecoder != null && info.mVideoExtractor != null && canPlay()) {
            try {
                frameInfo = info.mVideoDecoder.seekTo(info.mVideoMinPTS + seektimeUs);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return frameInfo;
    }

    public boolean swapVideoDecoder(PlayInfo info) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(info, this, 229432858331674L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // The old video decoder is removed from the list without release or
        // setShouldDecodeAnotherFrame, and the new one is appended at the end, which changes
        // iteration order. A null info or decoder leaves everything unchanged and returns false.
        if (info != null && info.mVideoDecoder != null) {
            mDecodersList.remove(mVideoDecoder);
            mVideoDecoder = info.mVideoDecoder;
            mDecodersList.add(mVideoDecoder);
            return true;
        }

        return false;
    }

    /**
     * Offsets added by seekTo(long) to audio and nonzero video targets.
     */
    public void setMinPts(long minApts, long minVpts) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(minApts, minVpts, this, 229424268397080L).isSupported) {
            this.mAudioMinPTS = minApts;
            this.mVideoMinPTS = minVpts;
        }
    }

    /**
     * Order of addition sets the order in which every pass visits decoders.
     */
    private List<ISVDecoder> mDecodersList = null;
    private ISVDecoder mVideoDecoder = null;
    private ISVDecoder mAudioDecoder = null;
    private long mAudioMinPTS = 0;
    private long mVideoMinPTS = 0;

    /**
     * Volatile so that start, pause and stop from another thread are seen by the decoding loops.
     */
    private volatile boolean mIsStop = false;
    private volatile boolean mIsPause = false;

    /**
     * Guards the list only in decodeFrames, release and removeDecoder; the other methods iterate
     * it without this lock.
     */
    private final Object mDecoderListObject = new Object();
    private boolean isBackgroundPlay = false;
}
