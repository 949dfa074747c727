/*
 * Presents one still picture, already loaded into a GL texture, as a video stream. Each
 * dequeueDecodedFrame call advances a running timestamp by a fixed step and hands out a pooled
 * FrameInfo that points at the same texture; once the timestamp reaches the duration, the frame is
 * flagged end of stream. The constructor and seekTo build the frame held in mCurrentFrameInfo,
 * which renderFrame() later draws. Drawn or dismissed frames go back to the FrameInfo pool, and
 * release hands the texture back to the SVVideoLoad that supplied it. Every method first checks
 * SwordSwitches.switches3; when it is set and SwordProxy reports the call as supported, the method
 * returns the proxy's result instead of running its own body.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.player.SVPlayerGLManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class SVPictureDecoder implements ISVVideoDecoder {

    public static final String TAG = "SVPictureDecoder";

    /**
     * Spacing between produced frames in microseconds; 1,000,000 / 33,000 gives about 30.3 frames
     * per second.
     */
    private static final int FRAME_TIME_INTERNAL_US = 33000;

    private SVPlayerGLManager mPlayerGLManager;
    /**
     * Playback length of the picture in seconds: dequeueDecodedFrame multiplies it by 1,000,000
     * before comparing it with the microsecond timestamp.
     */
    float mDurations;

    private TextureInfo mTextureInfo;
    private SVVideoLoad mVideoLoad;
    /**
     * Timestamp in microseconds of the frame last produced by dequeueDecodedFrame or set by
     * seekTo; between seeks it only grows.
     */
    private long mDecodingPTSUs = 0;

    /**
     * Sticky end-of-stream flag: once dequeueDecodedFrame sets it, it stays true and every later
     * frame carries it, until seekTo clears it.
     */
    private boolean mOutputEos = false;

    private FrameInfoPool mFrameInfoPool = null;
    /**
     * Frame waiting to be drawn by renderFrame(), which clears it; it is built here in the
     * constructor and again by each seekTo.
     */
    protected FrameInfo mCurrentFrameInfo = null;
    private int mSourceIndex;

    public SVPictureDecoder(TextureInfo textureInfo, SVPlayerGLManager mPlayerGLManager, float durations, SVVideoLoad videoLoad, int sourceIndex){
        this.mPlayerGLManager = mPlayerGLManager;
        this.mDurations = durations;
        this.mFrameInfoPool = new FrameInfoPool();
        this.mTextureInfo = textureInfo;

        // Starting frame at time 0 with no surface (-1), which lets renderFrame() draw the picture
        // before any seek or dequeue.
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

        this.mVideoLoad = videoLoad;
        this.mSourceIndex = sourceIndex;
    }

    /**
     * Returns a frame to the pool; dismissFrame, releaseFrame and renderFrame all end here.
     */
    private final void releaseFrameInfo(FrameInfo frameinfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(frameinfo, this, 229952549382171L).isSupported) {
            return;
        }
        mFrameInfoPool.freeByteBuffer(frameinfo);
    }

    @Override
    public FrameInfo dequeueDecodedFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229875239969817L);
            if (_proxyInvoke.isSupported) {
                return (FrameInfo) _proxyInvoke.result;
            }
        }
        // Time advances before the frame is built, so the first dequeued frame is stamped 33,000
        // µs, not 0. With a duration of 2.0 s the limit is 2,000,000 µs: the 60th frame is at
        // 1,980,000, and the 61st, at 2,013,000, is the first flagged as end of stream.
        mDecodingPTSUs = mDecodingPTSUs + FRAME_TIME_INTERNAL_US;
        if(mDecodingPTSUs >= mDurations * 1000 * 1000) {
            mOutputEos = true;
        }
        // A new pooled frame is handed out on every call, including after end of stream; it
        // returns to the pool only through releaseFrame, dismissFrame or renderFrame.
        FrameInfo outFrame = mFrameInfoPool.newFrameInfo();
        outFrame.ptsUs = mDecodingPTSUs;
        outFrame.unityPtsUs = mDecodingPTSUs;
        outFrame.endOfStream = mOutputEos;
        outFrame.surfaceindex = -1;
        outFrame.texId = mTextureInfo.mTextureID;
        outFrame.width = mTextureInfo.mTextureWidth;
        outFrame.height = mTextureInfo.mTextureHeight;
        outFrame.rotateAngle = mTextureInfo.mRotateAngle;
        outFrame.sourceIndex = mSourceIndex;
        return outFrame;
    }

    @Override
    public void dismissVideoPacket(long seekPTS) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(seekPTS, this, 229901009773599L).isSupported) {
            return;
        }
    }

    @Override
    public void dismissFrame() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229892419839005L).isSupported) {
            return;
        }
        // Returns the pending frame to the pool without drawing it.
        if (mCurrentFrameInfo != null) {
            releaseFrameInfo(mCurrentFrameInfo);
        }
    }

    /**
     * The given frame goes back to the pool.
     */
    @Override
    public void dismissFrame(FrameInfo frameinfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(frameinfo, this, 229896714806302L).isSupported) {
            return;
        }
        if (frameinfo != null) {
            releaseFrameInfo(frameinfo);
        }
    }

    @Override
    public void frameDemux() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229913894675994L).isSupported) {
            return;
        }
    }

    @Override
    public long getCurrentDecodingPTS() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229905304741400L);
            if (_proxyInvoke.isSupported) {
                return ((Long) _proxyInvoke.result).longValue();
            }
        }
        // After seekTo this is the seek position; after each dequeue it is that frame's timestamp.
        return mDecodingPTSUs;
    }

    @Override
    public int getHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229943959447577L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        return mTextureInfo.mTextureHeight;
    }

    @Override
    public int getRotateAngle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229948254414874L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        return mTextureInfo.mRotateAngle;
    }

    @Override
    public int getWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229939664480280L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        return mTextureInfo.mTextureWidth;
    }

    @Override
    public boolean isOutputEos() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229883829904411L);
            if (_proxyInvoke.isSupported) {
                return ((Boolean) _proxyInvoke.result).booleanValue();
            }
        }
        return mOutputEos;
    }

    @Override
    public boolean queueSampleToCodec(boolean shouldDecode) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy1Arg(shouldDecode, this, 229888124871708L);
            if (_proxyInvoke.isSupported) {
                return ((Boolean) _proxyInvoke.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public void reinitCodec(ISVExtractor isvExtractor, int sourceIndex) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(isvExtractor, sourceIndex, this, 229922484610588L).isSupported) {
            return;
        }

    }

    @Override
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229931074545182L).isSupported) {
            return;
        }
        // Gives the texture back to its loader only when both are present; pooled frames are not
        // touched here.
        if(mTextureInfo != null && mVideoLoad != null) {
            mVideoLoad.releaseTexture(mTextureInfo);
        }
    }

    @Override
    public void releaseFrame(FrameInfo frameinfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(frameinfo, this, 229926779577885L).isSupported) {
            return;
        }
        if (frameinfo != null) {
            releaseFrameInfo(frameinfo);
        }
    }

    @Override
    public FrameInfo seekTo(long position) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy1Arg(position, this, 229918189643291L);
            if (_proxyInvoke.isSupported) {
                return (FrameInfo) _proxyInvoke.result;
            }
        }
        // Seeking clears end of stream and rebases the clock: after seekTo(1,000,000) the next
        // dequeued frame is stamped 1,033,000 µs.
        mOutputEos = false;
        mDecodingPTSUs = position;

        mCurrentFrameInfo = mFrameInfoPool.newFrameInfo();
        mCurrentFrameInfo.ptsUs = mDecodingPTSUs;
        mCurrentFrameInfo.unityPtsUs = mDecodingPTSUs;
        mCurrentFrameInfo.endOfStream = mOutputEos;
        mCurrentFrameInfo.surfaceindex = -1;
        // Unlike frames from dequeueDecodedFrame or the constructor, the seek frame is marked
        // needShowImage.
        mCurrentFrameInfo.needShowImage = true;
        mCurrentFrameInfo.texId = mTextureInfo.mTextureID;
        mCurrentFrameInfo.width = mTextureInfo.mTextureWidth;
        mCurrentFrameInfo.height = mTextureInfo.mTextureHeight;
        mCurrentFrameInfo.rotateAngle = mTextureInfo.mRotateAngle;
        mCurrentFrameInfo.sourceIndex = mSourceIndex;
        return mCurrentFrameInfo;
    }

    @Override
    public void setShouldDecodeAnotherFrame(boolean shouldDecodeAnotherFrame) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(shouldDecodeAnotherFrame, this, 229935369512479L).isSupported) {
            return;
        }
    }

    @Override
    public void renderFrame(FrameInfo frameinfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(frameinfo, this, 229879534937114L).isSupported) {
            return;
        }
        if (frameinfo == null) {
            return;
        }
        // The copy is made with new rather than taken from the pool, so the width/height swap
        // below never alters the pooled frame that is released afterwards.
        FrameInfo info = new FrameInfo();
        info.copy(frameinfo);
        int angle = info.rotateAngle;
        //根据渲染方向就行转换
        if (90 == angle || 270 == angle) {
            int width = info.width;
            info.width = info.height;
            info.height = width;
        }
        mPlayerGLManager.renderPicture(info);
        // The original frame goes back to the pool only after the GL manager has been given the
        // copy.
        releaseFrameInfo(frameinfo);
    }

    @Override
    public void renderFrame() {
        // Does nothing when no frame is pending, so a second call after a render does nothing
        // until the next seekTo.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229909599708697L).isSupported || mCurrentFrameInfo == null) {
            return;
        }
        renderFrame(mCurrentFrameInfo);
        // Cleared so the same pooled frame, already released by renderFrame(FrameInfo), is not
        // drawn again.
        mCurrentFrameInfo = null;
    }

}
