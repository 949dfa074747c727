/*
 * Groups the decoders of one playback source and drives them together. Decoders are kept in one
 * list, and the latest video or picture decoder and the audio decoder are also held as separate
 * references. A VideoDecoder has the GL current format info set while it is current and unset when
 * it is replaced, removed or swapped out. decodeFrame pumps every decoder in list order. It
 * renders the output of all but the current video decoder and hands that decoder's frame back to
 * the caller, which renders it through renderVideoFrame. seekTo shifts audio and video targets by
 * the minimum PTS values stored by setMinPts.
 */
package com.zaltatro.shortvideo.media.player.codec;

import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Decoders {

    private static final String TAG = Decoders.class.getSimpleName();

    /**
     * Every decoder to pump, in insertion order. decodeFrame, isEOS and the PTS queries walk this
     * list, and a decoder replaced as current video decoder by addDecoder stays in it.
     */
    private List<IDecoder> mDecodersList = null;

    /**
     * Decoder whose frames decodeFrame returns instead of rendering; it may be a VideoDecoder or a
     * PictureDecoder.
     */
    private IDecoder mVideoDecoder = null;

    private IDecoder mAudioDecoder = null;

    /**
     * Stream start offsets added to seek targets in seekTo; both stay 0 until setMinPts is called.
     */
    private long mAudioMinPTS = 0;
    private long mVideoMinPTS = 0;

    private IDecoder mVideoDecoderForTransition = null;//专门用于特效渲染的解码器

    public Decoders () {
        mDecodersList = new ArrayList<IDecoder>();
    }

    public void addDecoder(IDecoder decoder) {
        mDecodersList.add(decoder);

        // Only one VideoDecoder holds the GL current format info at a time: the previous one is
        // unset before the new one is set.
        if (decoder instanceof VideoDecoder) {
            if (mVideoDecoder instanceof VideoDecoder) {
                ((VideoDecoder)mVideoDecoder).unSetGLCurrentVideoFormatInfo();
            }
            mVideoDecoder = decoder;
            ((VideoDecoder) mVideoDecoder).setGLCurrentVideoFormatInfo();
        } else if(decoder instanceof PictureDecoder) {
            mVideoDecoder = decoder;
            ((PictureDecoder) mVideoDecoder).unSetGLCurrentVideoFormatInfo();
        } else if (decoder instanceof AudioDecoder) {
            mAudioDecoder = decoder;
        }
    }

    /**
     * Drains every decoded audio frame to renderFrame first, then feeds the codec until
     * queueSampleToCodec returns false; does nothing when no audio decoder is set.
     */
    public void decodeAudioFrame() {
        if (mAudioDecoder != null) {
            FrameInfo frameInfo = null;
            // Decode audio frame:
            while (null != (frameInfo = mAudioDecoder.dequeueDecodedFrame())) {
                mAudioDecoder.renderFrame(frameInfo);
            }

            while (mAudioDecoder.queueSampleToCodec(false))
                ;
        }
        return;
    }

    /**
     * Decode frame.
     *
     * @return the frame info if has.
     */
    public FrameInfo decodeFrame(boolean keyFrame) {
        FrameInfo frameInfo = null;
        int num_decoders_at_end = 0;
        // With keyFrame false this loop makes a single pass; with keyFrame true it repeats until
        // the current video decoder yields a frame or every decoder reports output EOS.
        while (true) {
            num_decoders_at_end = 0;
	        frameInfo = null;
            for (IDecoder decoder : mDecodersList) {
                FrameInfo decodedFrame = null;
                while (null != (decodedFrame = decoder.dequeueDecodedFrame())) {
                    // A frame of the current video decoder is returned to the caller instead of being rendered here.
                    if (decoder == mVideoDecoder) {
                        frameInfo = decodedFrame;
                        // Stops draining this decoder after one frame, so at most one video frame
                        // is returned per pass and any further output is left in the decoder.
                        break;
                    }
                    decoder.renderFrame(decodedFrame);
                }

                if (decoder instanceof AudioDecoder) {
                    // Queue audio samples for at most 2 ms per pass.
                    final long startTime = System.currentTimeMillis();
                    while (System.currentTimeMillis() - startTime < 2 && decoder.queueSampleToCodec(false));
                } else if (decoder instanceof VideoDecoder){
                    // Video decoders queue as many samples as they accept.
                    final boolean onlyCall = false;
                    while (decoder.queueSampleToCodec(onlyCall));
                }

                // Each decoder counts at most once per pass, and the count is reset at the top of
                // every pass.
                if (decoder.isOutputEos()) {
                    num_decoders_at_end++;
                }
            }

            if (null != frameInfo) {
                return frameInfo;
            }

            // Non-keyframe callers get null after one pass with no video frame, so they never spin
            // here.
            if (!keyFrame) {
                return null;
            }

            // Stop waiting once every decoder has reached the end of its stream.
            if (num_decoders_at_end == mDecodersList.size()) {
                // Also reached with an empty list, since 0 equals a size of 0.
                SVLog.i(TAG, "EOS NULL");
                return null;
            }
        }
    }

    public void dismissFrames() {
        for (IDecoder decoder : mDecodersList) {
            decoder.dismissFrame();
        }
    }

    public IDecoder getAudioDecoder() {
        return mAudioDecoder;
    }

    /**
     * Get current decoding PTS of all input streams.
     *
     * @return The smallest
     */
    public long getCurrentDecodingPTS() {
        // Starts at Long.MAX_VALUE so the first valid PTS wins, and decoders reporting
        // Long.MIN_VALUE are skipped; with none valid or an empty list, MAX_VALUE is returned.
        // Example: 40000, Long.MIN_VALUE and 33000 give 33000.
        long leastDecodingPTS = Long.MAX_VALUE;
        long currentPTS = 0L;
        for (IDecoder decoder : mDecodersList) {
            currentPTS = decoder.getCurrentDecodingPTS();
            if (currentPTS != Long.MIN_VALUE && leastDecodingPTS > currentPTS) {
                leastDecodingPTS = currentPTS;
            }
        }
        return leastDecodingPTS;
    }

    /**
     * Returns the PTS of the first VideoDecoder or PictureDecoder in list order, which need not be
     * mVideoDecoder; returns 0 when the list has neither.
     */
    public long getCurrentVideoDecodingPTS() {
        long currentPTS = 0L;
        for (IDecoder decoder : mDecodersList) {
            currentPTS = decoder.getCurrentDecodingPTS();
            if (decoder instanceof VideoDecoder || decoder instanceof PictureDecoder) {
                return currentPTS;
            }
        }
        return 0L;
    }

    public List<IDecoder> getDecoders() {
        return mDecodersList;
    }

    public IDecoder getVideoDecoder() {
        return mVideoDecoder;
    }

    public IDecoder getVideoDecoderForTransition() {
        return mVideoDecoderForTransition;
    }

    /**
     * True when every decoder reports output EOS, and also true for an empty list.
     */
    public boolean isEOS() {
        int num_decoders_at_end = 0;
        for (IDecoder decoder : mDecodersList) {
            if (decoder.isOutputEos()) {
                num_decoders_at_end++;
            }

        }

        return (num_decoders_at_end == mDecodersList.size());
    }

    /**
     * Calls release only on AudioDecoder entries, logging any exception and going on to the next.
     * All decoders are then dropped from the list and both current references cleared, while
     * mVideoDecoderForTransition stays set.
     */
    public void release() {
        SVLog.i(TAG, "Decoders.release begin!");
        for (IDecoder decoder : mDecodersList) {
            try {
                if (decoder instanceof AudioDecoder) {
                    decoder.release();
                }
            } catch (Exception e) {
                SVLog.e(TAG, "[exception] release failed" + e.toString());
            }
        }
        mAudioDecoder = null;
        mVideoDecoder = null;
        mDecodersList.clear();
        SVLog.i(TAG, "Decoders.release done!!");
    }

    /**
     * Clears whichever current reference equals the decoder, unsetting the GL format info for a
     * current VideoDecoder, then drops it from the list.
     */
    public void removeDecoder(IDecoder decoder) {
        if (decoder.equals(mAudioDecoder)) {
            mAudioDecoder = null;
        }

        if (decoder.equals(mVideoDecoder)) {
            if (mVideoDecoder instanceof VideoDecoder) {
                ((VideoDecoder)mVideoDecoder).unSetGLCurrentVideoFormatInfo();
            }
            mVideoDecoder = null;
        }

        mDecodersList.remove(decoder);
    }

    public void renderFrames() {
        for (IDecoder decoder : mDecodersList) {
            decoder.renderFrame();
        }
    }

    /**
     * Marks the frame to be shown with surfaceindex -1 and hands it to the current video decoder's
     * renderFrame, so mVideoDecoder must be non-null.
     */
    public void renderVideoFrame(FrameInfo frameInfo, List<SourceInfo> lstCurrentSourceInfo){
        if(lstCurrentSourceInfo != null && mVideoDecoderForTransition != null){
            frameInfo.needShowImage = true;
            frameInfo.surfaceindex = -1;
            mVideoDecoder.renderFrame(frameInfo);
        }else{
            frameInfo.needShowImage = true;
            frameInfo.surfaceindex = -1;
            mVideoDecoder.renderFrame(frameInfo);
        }
    }

    /**
     * Seek to destination time.
     *
     * @param timeUs the destination time.
     */
    public FrameInfo seekTo(long timeUs) throws IOException {
        // Seeks every decoder. The returned frame comes from the last non-audio decoder in list
        // order, or is null if there is none.
        FrameInfo frameInfo = null;
        for (IDecoder decoder : mDecodersList) {
            if (decoder instanceof AudioDecoder) {
                decoder.seekTo(mAudioMinPTS + timeUs);
            } else if (decoder instanceof VideoDecoder) {
                // The video offset applies only to non-zero targets: with mVideoMinPTS 1000,
                // timeUs 5000 seeks to 6000, but timeUs 0 seeks to 0. Audio always gets
                // mAudioMinPTS added, and other decoders get timeUs unchanged.
                frameInfo = decoder.seekTo(timeUs != 0 ? (mVideoMinPTS + timeUs) : timeUs);
            } else {
                frameInfo = decoder.seekTo(timeUs);
            }
        }
        return frameInfo;
    }

    /**
     * Set decoder's minimum index time.
     *
     * @param minAUDPTS
     *            audio minimum index time.
     * @param minVIDPTS
     *            video minimum index time.
     */
    public void setMinPts(long minAUDPTS, long minVIDPTS) {
        mAudioMinPTS = minAUDPTS;
        mVideoMinPTS = minVIDPTS;
    }

    public void setVideoDecoderForTransition(IDecoder decoder){
        mVideoDecoderForTransition = decoder;
    }

    /**
     * Ignored when newPlayInfo or its decoder is null. Otherwise the old current decoder leaves
     * the list and loses the GL format info without being released, and the new one is appended at
     * the end, so decodeFrame now visits it last.
     */
    public void swapVideoDecoder(VideoLoad.PlayInfo newPlayInfo){
        if(newPlayInfo != null && newPlayInfo.mVideoDecoder != null){
            mDecodersList.remove(mVideoDecoder);
            if(mVideoDecoder != null && mVideoDecoder instanceof VideoDecoder){
                ((VideoDecoder)mVideoDecoder).unSetGLCurrentVideoFormatInfo();
            }

            mVideoDecoder = newPlayInfo.mVideoDecoder;
            if(mVideoDecoder != null && mVideoDecoder instanceof VideoDecoder){
                ((VideoDecoder)mVideoDecoder).setGLCurrentVideoFormatInfo();
            }else if(mVideoDecoder != null && mVideoDecoder instanceof PictureDecoder){
                ((PictureDecoder)mVideoDecoder).unSetGLCurrentVideoFormatInfo();
            }
            mDecodersList.add(mVideoDecoder);
        }
    }
}
