/*
 * Encodes frames drawn onto a MediaCodec input Surface and hands each compressed frame to a data
 * callback. initialized creates and configures the codec, choosing profile and level from its
 * capabilities, then creates the Surface and starts the codec. Callers render into getInputSurface
 * and call encode from time to time to drain ready output. At the end they call
 * signalEndOfInputStream, then flushEncoder to drain up to end of stream, then release.
 * drainEncoder is the only output path: it records format changes, skips codec-config buffers,
 * copies frame bytes into a reused array and sets the end-of-stream flag that stops both drain
 * loops.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.zaltatro.shortvideo.media.process.IMediaFormatChangedCallback;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @ClassName VideoEncoderCore
 * @Description android编码器，提供输入Surface录制内容
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
    private final String TAG = VideoEncoderCore.class.getSimpleName();
    /**
     * Timeout in microseconds for each dequeueOutputBuffer wait, so one drainEncoder call blocks
     * at most 10 ms when no output is ready.
     */
    private static final int TIMEOUT_USEC = 10000;
    /**
     * Static, so the mime type passed to initialized is shared by every instance and replaced on
     * each call.
     */
    private static String mCodecName = MediaFormat.MIMETYPE_VIDEO_AVC;
    private MediaCodec mMediaCodec = null;
    private MediaFormat mFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = null;
    private Surface mSurface = null;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Starting size of the reusable output copy buffer, 51200 bytes; drainEncoder grows it when a
     * frame is larger and never shrinks it.
     */
    private int mDatalen = 50 * 1024;
    private byte[] mData = new byte[mDatalen];
    private IEncoderDataCallback mEncoderCallback = null;
    private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    private ByteBuffer[] mOutputBuffers = null;
    private IMediaFormatChangedCallback mMediaFormatChangedCallback = null;
    /**
     * Set by drainEncoder when it sees the end-of-stream buffer; volatile so reads through
     * isEncodeEos from other threads see the change.
     */
    private volatile boolean mIsEncodeEos = false;
    /**
     * Set only when signalEndOfInputStream fails, so flushEncoder stops looping instead of waiting
     * for end of stream.
     */
    private volatile boolean mEncodeError = false;
    private int writeFrameCount = 0;

    /**
     * Stride and slice-height are checked before plain width and height; for example, stride 736
     * with width 720 sets mWidth to 736. Keys absent from the format leave the previous values in
     * place.
     */
    private void changeFormatInfo(MediaFormat newFormat){
        SVLog.i(TAG, "VideoEncoderCore changeFormatInfo in");
        // get the width
        if(newFormat.containsKey("stride")){
            mWidth = newFormat.getInteger("stride");
        }else if(newFormat.containsKey(MediaFormat.KEY_WIDTH)){
            mWidth = newFormat.getInteger(MediaFormat.KEY_WIDTH);
        }

        //get the height
        if(newFormat.containsKey("slice-height")){
            mHeight = newFormat.getInteger("slice-height");
        }else if(newFormat.containsKey(MediaFormat.KEY_HEIGHT)){
            mHeight = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }

        //get the color format.
        if(newFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)){
            mColorFormat = newFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        }

        if(mMediaFormatChangedCallback != null){
            mMediaFormatChangedCallback.onVideoFormatChanged(newFormat);
        }

        SVLog.i(TAG, "VideoEncoderCore changeFormatInfo end");
    }

    /**
     * Handles at most one dequeue result. Returns false only when nothing arrives within the
     * timeout; format changes, buffer-array changes, config buffers and data buffers all return
     * true so callers keep draining.
     */
    private boolean drainEncoder(){
        int encoderStatus = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
        switch(encoderStatus){
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return false;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                MediaFormat newFormat  = mMediaCodec.getOutputFormat();
                changeFormatInfo(newFormat);
                SVLog.i(TAG, "VideoEncoderCore encoder output format changed: " + newFormat.toString());

                return true;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                mOutputBuffers = mMediaCodec.getOutputBuffers();
                return true;
            default:
                break;
        }

        // The index from dequeueOutputBuffer selects from the array fetched in initialized or
        // refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer outputBuffer = mOutputBuffers[encoderStatus];
        // Codec-config buffers are released without reaching the data callback; only the new
        // output format is passed on, through changeFormatInfo.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            SVLog.i(TAG, "VideoEncoderCore ignoring BUFFER_FLAG_CODEC_CONFIG");
            mMediaCodec.releaseOutputBuffer(encoderStatus, false);
            return true;
        }

        // End of stream is flagged before the size check because the last buffer may also carry
        // frame data that is still delivered below.
        if((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
            SVLog.i(TAG, "VideoEncoderCore end of stream reached, encode is over!");
            mIsEncodeEos = true;
        }

        if(mBufferInfo.size != 0){
            //handle encoder ouput data
            outputBuffer.position(mBufferInfo.offset);
            outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

            // Compares the whole flags value with 1, so a frame counts as key only when that is
            // the sole flag set.
            final boolean isKeyFrame = (mBufferInfo.flags == getIFrameInternal());
            // For example, a 60000-byte frame arriving while the buffer holds 51200 bytes replaces
            // it with a 60000-byte array that later frames reuse.
            if(mDatalen < mBufferInfo.size){
                mDatalen = mBufferInfo.size;
                mData = new byte[mDatalen];
            }

            // The same array is reused for every frame, so the bytes handed to the callback are
            // overwritten by the next drain; the presentation time is passed as both pts and dts.
            outputBuffer.get(mData,0,mBufferInfo.size);

            // write data callback
            if (mEncoderCallback != null) {
                // write Video
                mEncoderCallback.encoderDataCallback2(
                        ISVMediaMuxer.SampleType.VIDEO, mData, 0, mBufferInfo.size, isKeyFrame,
                        mBufferInfo.presentationTimeUs, mBufferInfo.presentationTimeUs);
            }
        }

        // Every dequeued data buffer, including an empty end-of-stream one, is returned to the
        // codec here; without this the codec runs out of output buffers.
        mMediaCodec.releaseOutputBuffer(encoderStatus, false);

        return true;
    }

    private int getIFrameInternal(){
        return 1;
    }

    /**
     * Drains only the output that is ready: stops at the first empty timeout or at end of stream,
     * so it can be called repeatedly while recording.
     */
    public void encode(){
        boolean OutputDataReady;
        do{
            OutputDataReady = drainEncoder();
        }while(!mIsEncodeEos && OutputDataReady);
    }

    /**
     * Loops until the encoder emits end of stream or signalling it failed. signalEndOfInputStream
     * must be called first, or this never returns.
     */
    public void flushEncoder(){
        // Unlike encode, this ignores the false returned on a timeout and keeps polling, each pass
        // waiting up to TIMEOUT_USEC.
        do{
            drainEncoder();
        }while(!mIsEncodeEos && !mEncodeError);
    }

    public Surface getInputSurface(){
        return mSurface;
    }

    /**
     * Asks the running codec to make an upcoming frame a sync frame; mMediaCodec is used without a
     * null check, so initialized must have run.
     */
    public void handleSyncFrame(){
        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);

        mMediaCodec.setParameters(param);
    }


    @SuppressLint("NewApi")
    public boolean initialized(String codecName, VideoStreamFormat videoStreamFormat) {
        SVLog.i(TAG, "VideoEncoderCore initialized in, videoStreamFormat: " + videoStreamFormat.toString());
        mCodecName = codecName;

        try {
            mMediaCodec = MediaCodec.createEncoderByType(mCodecName);
        } catch (IOException e) {
            SVLog.e(TAG, "VideoEncoderCore initialized exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        // mWidth and mHeight start from the requested size and may be replaced later by
        // changeFormatInfo.
        mFormat = MediaFormat.createVideoFormat(mCodecName, videoStreamFormat.width, videoStreamFormat.height);

        mWidth = videoStreamFormat.width;
        mHeight = videoStreamFormat.height;

        MediaCodecInfo.CodecCapabilities codecCapabilities =
                mMediaCodec.getCodecInfo().getCapabilitiesForType(mCodecName);
        MediaCodecInfo.CodecProfileLevel[] profileLevel = codecCapabilities.profileLevels;
        int mProfile = 0;
        int mLevel = 0;
        // pick the highest supported profile up to High, and its highest level
        for(MediaCodecInfo.CodecProfileLevel profileLevel_ : profileLevel){
            // Profiles and levels are bit constants compared numerically, and High is 8, so higher
            // profiles are skipped. For example, the entries Main/4.1, High/4.0 and High/5.1 give
            // High with level 5.1.
            if(profileLevel_.profile > MediaCodecInfo.CodecProfileLevel.AVCProfileHigh){
                continue;
            }else{
                if(mProfile < profileLevel_.profile){
                    mProfile = profileLevel_.profile;
                    mLevel = profileLevel_.level;
                }
                if(mProfile == profileLevel_.profile){
                    if(mLevel < profileLevel_.level){
                        mLevel = profileLevel_.level;
                    }
                }
            }
        }

        // The level is capped at 5.2 even when the codec reports a higher one.
        final int limitLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
        if(mLevel > limitLevel)
            mLevel = limitLevel;

        // When no entry is at or below High, mProfile stays 0 and neither key is set, so the codec
        // picks its own.
        if(mProfile > 0){
            mFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
            mFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
            SVLog.i(TAG, "VideoEncoderCore mProfile: " + mProfile + ",level:" + mLevel);
        }
        mFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        // Holds COLOR_FormatSurface unless changed, matching input that comes through
        // createInputSurface rather than byte buffers.
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        mFormat.setInteger(MediaFormat.KEY_BIT_RATE,videoStreamFormat.bitRate);
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoStreamFormat.frameRate);
        // Integer division gives whole seconds between key frames: gopSize 60 at 30 fps gives 2,
        // 45 gives 1, and anything below frameRate gives 0. A frameRate of 0 throws
        // ArithmeticException.
        int iFrameInterval = (videoStreamFormat.gopSize / videoStreamFormat.frameRate);
        mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,iFrameInterval);

        SVLog.i(TAG, "VideoEncoderCore mediaformat:" + mFormat.toString());
        mMediaCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface to come after configure and before start.
        mSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
        mBufferInfo = new MediaCodec.BufferInfo();
        mOutputBuffers = mMediaCodec.getOutputBuffers();
        SVLog.i(TAG, "VideoEncoderCore initialized end");

        return true;
    }

    public boolean isEncodeEos(){
        return mIsEncodeEos;
    }

    public void release(){
        SVLog.i(TAG, "VideoEncoderCore release in");
        // Callbacks are cleared only when a codec exists; afterwards mMediaCodec is null, so a
        // later encode or flushEncoder throws NullPointerException.
        if(mMediaCodec != null){
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
            mEncoderCallback = null;
            mMediaFormatChangedCallback = null;
        }
        SVLog.i(TAG, "VideoEncoderCore release end");
    }

    public void setEncoderDataCallback(IEncoderDataCallback encoderCallback){
        mEncoderCallback = encoderCallback;
    }

    public void setMediaFormatChangedCallback(IMediaFormatChangedCallback mediaFormatChangedCallback){
        mMediaFormatChangedCallback = mediaFormatChangedCallback;
    }

    public void signalEndOfInputStream() {
        SVLog.i(TAG, "VideoEncoderCore sending EOS to encoder in");
        // Does nothing before initialized or after release; a failure sets mEncodeError and
        // rethrows.
        if(mMediaCodec != null){
            try {
                mMediaCodec.signalEndOfInputStream();
            } catch (RuntimeException e) {
                mEncodeError = true;
                throw e;
            }
        }
        SVLog.i(TAG, "VideoEncoderCore sending EOS to encoder end");
    }
}
