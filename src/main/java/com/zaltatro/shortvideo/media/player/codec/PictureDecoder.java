/*
 * Presents a still image as a timed stream of frames that each point at the same texture, so it
 * can stand where a video decoder is expected. The constructor derives a per-frame interval from
 * the frame rate, and each dequeueDecodedFrame call steps a synthetic PTS by that interval,
 * marking end of stream once the image duration is reached. There is no codec: queueSampleToCodec
 * always returns false and reinitCodec does nothing. Rendering hands a copy of the frame to
 * EditPlayerGLManager, seekTo jumps the PTS directly, and release returns the texture to
 * VideoLoad.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaExtractor;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.player.codec.FrameInfoPool;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.player.EditPlayerGLManager;

import java.io.IOException;

/**
 * 图片的解码器类 实现解码器接口，渲染交给EditPlayerGLManager
 *
 */
public class PictureDecoder implements IVideoDecoder {
    public static final String TAG = "PictureDecoder";

    /**
     * 当前解码出的帧PTS,以微秒为单位
     */
    private long mDecodingPTSUs = 0;

    /**
     * 是否读完帧
     */
    private boolean mOutputEos = false;
    private TextureInfo mTextureInfo;
    private FrameInfoPool mFrameInfoPool = null;
    protected FrameInfo mCurrentFrameInfo = null;

    private EditPlayerGLManager mPlayerGLManager;
    private VideoLoad mVideoLoad;
    //图片的播放时长，以秒为单位
    float mDurations;
    private int mSourceIndex;
    private int mFrameTimeInternalUs;

    /**
     * The durations argument is in seconds while every PTS is in microseconds.
     */
    public PictureDecoder(TextureInfo textureInfo,
                          EditPlayerGLManager playerGLManager, float durations,
                          VideoLoad videoLoad, int sourceIndex, int frameRate) {
        mPlayerGLManager = playerGLManager;
        mDurations = durations;
        mFrameInfoPool = new FrameInfoPool();
        mTextureInfo = textureInfo;
        mCurrentFrameInfo = mFrameInfoPool.newFrameInfo();
        mCurrentFrameInfo.ptsUs = 0;
        mCurrentFrameInfo.unityPtsUs = 0;
        mCurrentFrameInfo.endOfStream = mOutputEos;
        mCurrentFrameInfo.surfaceindex = -1;
        mCurrentFrameInfo.texId = mTextureInfo.mTextureID;
        mCurrentFrameInfo.width = mTextureInfo.mTextureWidth;
        mCurrentFrameInfo.height = mTextureInfo.mTextureHeight;
        mCurrentFrameInfo.rotateAngle = mTextureInfo.mRotateAngle;
        mCurrentFrameInfo.sourceIndex = sourceIndex;
        mVideoLoad = videoLoad;
        mSourceIndex = sourceIndex;
        //每秒的指定帧数，换算为间隔帧时长，
        mFrameTimeInternalUs = (1000 / frameRate) * 1000;
    }

    @Override
    public void dismissFrame() {
        if (mCurrentFrameInfo != null) {
            releaseFrameInfo(mCurrentFrameInfo);
        }
    }

    @Override
    public void dismissFrame(FrameInfo frameInfo) {
        if (frameInfo != null) {
            releaseFrameInfo(frameInfo);
        }
    }

    @Override
    public void renderFrame() {
        if (mCurrentFrameInfo != null) {
            renderFrame(mCurrentFrameInfo);
            // Cleared after rendering because that frame has already gone back to the pool, so a
            // later renderFrame or dismissFrame does not free it a second time.
            mCurrentFrameInfo = null;
        }
    }

    @Override
    public void renderFrame(FrameInfo frameInfo) {
        // The GL manager receives a separate copy, so it keeps valid data after the original goes
        // back to the pool on the last line.
        FrameInfo copyFrameInfo = new FrameInfo();
        copyFrameInfo.copy(frameInfo);
        int angle = copyFrameInfo.rotateAngle;
        // For 90 and 270 degree rotations width and height are swapped, so a 1920x1080 texture is
        // described as 1080x1920.
        if (90 == angle || 270 == angle) {
            int tempWidth = copyFrameInfo.width;
            copyFrameInfo.width = copyFrameInfo.height;
            copyFrameInfo.height = tempWidth;
        }
        mPlayerGLManager.renderPicture(copyFrameInfo);
        releaseFrameInfo(frameInfo);
    }

    @Override
    public void releaseFrame(FrameInfo frameInfo) {
        releaseFrameInfo(frameInfo);
    }

    private final void releaseFrameInfo(FrameInfo frameInfo) {
        mFrameInfoPool.freeByteBuffer(frameInfo);
    }

    @Override
    public FrameInfo dequeueDecodedFrame() {
        // The PTS advances before the frame is built, so after construction the first frame is at
        // one interval, not 0. With 2.0 s at 30 fps, call 60 gives 1980000, still below 2000000,
        // and call 61 gives 2013000 and sets end of stream.
        mDecodingPTSUs += mFrameTimeInternalUs;
        if (mDecodingPTSUs >= mDurations * 1000.0f * 1000.0f) {
            mOutputEos = true;
        }

        // Never returns null; after end of stream, calls keep producing frames with endOfStream
        // true and growing PTS.
        FrameInfo info = mFrameInfoPool.newFrameInfo();
        info.ptsUs = mDecodingPTSUs;
        info.unityPtsUs = info.ptsUs;
        info.endOfStream = mOutputEos;
        info.surfaceindex = -1;
        info.texId = mTextureInfo.mTextureID;
        info.width = mTextureInfo.mTextureWidth;
        info.height = mTextureInfo.mTextureHeight;
        info.rotateAngle = mTextureInfo.mRotateAngle;
        info.sourceIndex = mSourceIndex;

        return info;
    }

    @Override
    public boolean queueSampleToCodec(boolean skipMismatchedFrames) {
        // With no codec there is nothing to queue, so a caller loop around this ends at once.
        return false;
    }

    @Override
    public long getCurrentDecodingPTS() {
        return mDecodingPTSUs;
    }

    @Override
    public boolean isOutputEos() {
        return mOutputEos;
    }

    @Override
    public void release() {
        if (mTextureInfo != null) {
            if (mVideoLoad != null) {
                mVideoLoad.releaseTexture(mTextureInfo);
            }
        }
    }

    @Override
    public int getWidth() {
        return mTextureInfo.mTextureWidth;
    }

    @Override
    public int getHeight() {
        return mTextureInfo.mTextureHeight;
    }

    @Override
    public int getRotateAngle() {
        return mTextureInfo.mRotateAngle;
    }

    @Override
    public void reinitCodec(MediaExtractor extractor, int trackIndex) {

    }

    @Override
    public FrameInfo seekTo(long requestedTime) throws IOException {
        mOutputEos = false;
        // The PTS is set directly to requestedTime, so the next dequeueDecodedFrame returns
        // requestedTime plus one interval.
        mDecodingPTSUs = requestedTime;
        mCurrentFrameInfo = mFrameInfoPool.newFrameInfo();
        mCurrentFrameInfo.ptsUs = mDecodingPTSUs;
        mCurrentFrameInfo.unityPtsUs = mCurrentFrameInfo.ptsUs;
        mCurrentFrameInfo.endOfStream = mOutputEos;
        mCurrentFrameInfo.surfaceindex = -1;
        mCurrentFrameInfo.needShowImage = true;
        mCurrentFrameInfo.texId = mTextureInfo.mTextureID;
        mCurrentFrameInfo.width = mTextureInfo.mTextureWidth;
        mCurrentFrameInfo.height = mTextureInfo.mTextureHeight;
        mCurrentFrameInfo.rotateAngle = mTextureInfo.mRotateAngle;
        mCurrentFrameInfo.sourceIndex = mSourceIndex;
        return mCurrentFrameInfo;
    }

    public void unSetGLCurrentVideoFormatInfo() {
        if (mPlayerGLManager != null) {
            mPlayerGLManager.setVideoInfo(null, null);
        }
    }
}
