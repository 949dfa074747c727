/*
 * Decodes a video track through an ISVCodec that outputs onto a Surface borrowed from
 * SVPlayerGLManager, and hands each shown frame to that manager for drawing. renderFrame releases
 * a codec output buffer to the Surface and waits up to 70 ms for the SurfaceTexture's
 * frame-available callback, which signals through mFrameAvailable under mFrameSyncObject. It then
 * asks the GL manager to draw the surface by its index. Size and rotation come from the track
 * format, and configureCodec sizes the SurfaceTexture to the rotated picture. seekTo refines the
 * base class seek by discarding decoded frames until one reaches the target millisecond, and every
 * method first defers to SwordProxy when SwordSwitches.switches3 is set and the proxy supports the
 * call.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;
import com.zaltatro.svplayer.media.player.SVPlayerGLManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class SVVideoDecoder extends SVMediaDecoder implements ISVVideoDecoder {

    /**
     * Set by the frame-available callback and cleared by awaitNewImage; both accesses hold
     * mFrameSyncObject.
     */
    private boolean mFrameAvailable;

    private SVPlayerGLManager mPlayerGLManager = null;
    SVPlayerGLManager.SurfaceWrapper mSurfaceWrapper = null;

    public SVVideoDecoder(ISVExtractor isvExtractor, int type, SVPlayerGLManager playerGLManager, boolean isPreload, IMediaPlayerCallback callback, SourceInfo sourceInfo) throws IOException {
        super(isvExtractor, type, 0, isPreload, callback, sourceInfo);
        this.mPlayerGLManager = playerGLManager;
        // The surface is taken before reinitCodec runs, and configureCodec dereferences
        // mSurfaceWrapper without a null check.
        mSurfaceWrapper = mPlayerGLManager.getInputSurface();
        this.mMediaType = 1;
        reinitCodec();
    }

    /**
     * Java runs this initializer after the superclass constructor returns and before the
     * constructor body, so the lock exists by the time reinitCodec runs; the same holds for
     * mOnFrameAvailableListener.
     */
    private Object mFrameSyncObject = new Object();

    /**
     * Blocks for at most one wait of 70 ms: if the flag is already set it returns at once, and a
     * wakeup that still finds the flag unset ends the loop. Either way the flag is cleared on
     * exit, so the next call waits for a new frame rather than reusing this signal.
     */
    public void awaitNewImage() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230021268859931L).isSupported) {
            return;
        }
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(70);
                    // 只等待一次，超时后不再等待
                    if (!mFrameAvailable) {
                        break;
                    }
                } catch (InterruptedException ie) {
                    // wait clears the interrupted status when it throws; the interrupt is logged
                    // and the method returns without a frame.
                    PlayerLog.e(TAG, "awaitNewImage error=" + ie.getMessage());
                    break;
                }
            }
            mFrameAvailable = false;
        }
    }

    @Override
    public void configureCodec(ISVCodec mediaCodec, MediaFormat format) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(mediaCodec, format, this, 229991204088348L).isSupported) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int rotation = getVideoRotation();
        // A 1920x1080 track rotated 90 gets a 1080x1920 buffer; 0 and 180 keep the coded size.
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        mSurfaceWrapper.mSurfaceTexture.setDefaultBufferSize(width, height);
        // The listener is attached before the codec is configured, so it is in place before any
        // output can reach the Surface.
        mSurfaceWrapper.mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
        if (mSourceInfo.captureEnabled) {
            // The flexible YUV 4:2:0 color format is requested in the format passed to configure
            // only when capture is enabled.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }
        mediaCodec.configure(format, mSurfaceWrapper.mSurface, null, 0, mSourceInfo);
        if (PlayerConfigure.isDebug()) {
            PlayerLog.i(TAG, "configure success mSurface" + mSurfaceWrapper.mSurface + " mSourceIndex:" + mSourceInfo.index + " " + mSourceInfo.mSourcePath);
        }
    }

    @Override
    public void frameDemux() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229999794022942L).isSupported) {
            return;
        }
    }

    @Override
    public int getHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229978319186457L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        // 0 when no format is known yet.
        int retVal = 0;
        MediaFormat format = getFormat();
        if (format != null) {
            retVal = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        return retVal;
    }

    @Override
    public int getRotateAngle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229982614153754L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        MediaFormat format = getFormat();
        int rotation = 0;
        if (format != null) {
            try {
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    rotation = format.getInteger(MediaFormat.KEY_ROTATION);
                }
            } catch (Exception e) {
                PlayerLog.e(TAG, "get rotation-degrees fail");
            }
        }
        // A negative angle gets 360 added once, e.g. -90 becomes 270; positive values pass through
        // unchanged.
        if (rotation < 0) {
            rotation += 360;
        }
        return rotation;
    }

    public SVPlayerGLManager.SurfaceWrapper getSurfaceWrapper() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 230016973892634L);
            if (_proxyInvoke.isSupported) {
                return (SVPlayerGLManager.SurfaceWrapper) _proxyInvoke.result;
            }
        }
        return mSurfaceWrapper;
    }

    public int getVideoRotation() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229986909121051L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        // Returns the raw rotation from the format, without the negative-angle adjustment of
        // getRotateAngle. A missing format or key, or any exception while reading it, gives 0.
        int rotation = 0;
        try {
            MediaFormat format = getFormat();
            if (format != null && format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            }
            return rotation;
        } catch (Exception e) {
            PlayerLog.e(TAG, "get rotation-degrees fail");
            return 0;
        }
    }

    @Override
    public int getWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 229974024219160L);
            if (_proxyInvoke.isSupported) {
                return ((Integer) _proxyInvoke.result).intValue();
            }
        }
        int retVal = 0;
        MediaFormat format = getFormat();
        if (format != null) {
            retVal = format.getInteger(MediaFormat.KEY_WIDTH);
        }

        return retVal;
    }

    /** Whether an H.265 stream decodes to black frames: the tree keeps no check for it, so never. */
    public boolean isH265BlackScreen() {
        return false;
    }

    @Override
    public boolean isBuffering() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy0Arg(this, 230025563827228L);
            if (_proxyInvoke.isSupported) {
                return ((Boolean) _proxyInvoke.result).booleanValue();
            }
        }
        // Buffering is reported only from the extractor; the codec side is not consulted.
        if (mExtractor != null && mExtractor.isBuffering()) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230012678925337L).isSupported) {
            return;
        }
        super.release();
        if (PlayerConfigure.isDebug()) {
            PlayerLog.e(TAG, "release success mSurface" + mSurfaceWrapper.mSurface + " mSourceIndex:" + mSourceInfo.index + " " + mSourceInfo.mSourcePath);
        }
        if (mPlayerGLManager != null) {
            mPlayerGLManager.returnSurface(mSurfaceWrapper.mSurfaceIndex);
        }
        if (mSurfaceWrapper != null && mSurfaceWrapper.mSurfaceTexture != null) {
            // Detaching the listener stops late frame-available callbacks from signalling this
            // decoder.
            mSurfaceWrapper.mSurfaceTexture.setOnFrameAvailableListener(null);
        }
        // Once this is null, a later renderFrame skips the GL draw but still releases the frame
        // info.
        mSurfaceWrapper = null;
        mPlayerGLManager = null;
    }

    public void releaseFrame(FrameInfo frameinfo, boolean render) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(frameinfo, render, this, 230004088990239L).isSupported) {
            return;
        }
        ISVCodec mediaCodec = getCodec();
        // render true sends the buffer to the Surface, which leads to the frame-available
        // callback; false drops the buffer unshown. frameinfo must be non-null, and its
        // bufferIndex must belong to this codec.
        mediaCodec.releaseOutputBuffer(frameinfo.bufferIndex, render);
    }

    /**
     * 先提前渲染数据
     */
    @SuppressLint("NewApi")
    @Override
    public void renderFrame(FrameInfo frameinfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(frameinfo, this, 229995499055645L).isSupported) {
            return;
        }
        if (frameinfo == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int rotation = getVideoRotation();
        // Any positive angle other than 180 swaps the sizes: a 1920x1080 track at 90 yields a
        // 1080x1920 frame.
        if (rotation > 0 && rotation != 180) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        frameinfo.width = width;
        frameinfo.height = height;
        // A frame with no source index (-1) takes this decoder's source index.
        if (-1 == frameinfo.sourceIndex){
            frameinfo.sourceIndex = mSourceInfo.index;
        }
        //第一步：往surface中丢数据
        releaseFrame(frameinfo, true);

        //第二步：等待新的frame到达
        long startTime = SystemClock.elapsedRealtime();
        awaitNewImage();
        if (PlayerConfigure.isDebug()) {
            PlayerLog.i(TAG, "renderVideoFrame: awaitNewImageTime:" + (SystemClock.elapsedRealtime() - startTime));
        }
        //第三步：渲染到屏幕上回调上去
        if (mSurfaceWrapper != null) {
            // The draw is skipped once release has cleared mSurfaceWrapper.
            mPlayerGLManager.renderFrame(frameinfo, mSurfaceWrapper.mSurfaceIndex);
        }
        // The frame info is released whether or not a new image arrived within the wait.
        releaseFrameInfo(frameinfo);
    }

    @Override
    public FrameInfo seekTo(long desTimeUS, ISVExtractor isvExtractor, ISVCodec mediaCodec) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _proxyInvoke = SwordProxy.proxy3Arg(desTimeUS, isvExtractor, mediaCodec, this, 230008383958040L);
            if (_proxyInvoke.isSupported) {
                return (FrameInfo) _proxyInvoke.result;
            }
        }

        // The comparison runs in whole milliseconds: for a target of 1,000,500 µs, sampleTS is
        // 1000, so a frame at 1,000,000 µs already counts as reached and is logged as an exact
        // match.
        long sampleTS = desTimeUS / 1000;
        FrameInfo frameinfo = super.seekTo(desTimeUS, isvExtractor, mediaCodec);
        if (frameinfo == null) {
            return null;
        }


        long firstPTS = frameinfo.ptsUs / 1000;
        long predictedPTS = -1;
        int skippedFrames = 0;
        // Each frame earlier than the target is dropped without rendering and the next one is
        // decoded; predictedPTS keeps the timestamp of the last dropped frame.
        while (firstPTS < sampleTS) {
            if (skippedFrames++ == 0)
                PlayerLog.i(TAG, "skipping frames...");
            // Once the codec has reached end of stream, the target is lowered to the current
            // frame, so the loop ends as soon as a frame is not earlier than this one.
            if (isOutputEos()) {
                desTimeUS = frameinfo.ptsUs;
                sampleTS = desTimeUS / 1000;
            }
            // A frame flagged end of stream is released, and the seek starts over at the last
            // frame dropped before it, or at the target if no frame was dropped yet.
            if (frameinfo.endOfStream) {
                PlayerLog.i(TAG, "end of stream reached, seeking to last frame");
                releaseFrame(frameinfo, false);
                //回滚到倒数第二帧
                if (predictedPTS != -1) {
                    return seekTo(predictedPTS, isvExtractor, mediaCodec);
                }
                return seekTo(desTimeUS, isvExtractor, mediaCodec);
            }

            predictedPTS = frameinfo.ptsUs;
            releaseFrame(frameinfo, false);

            frameinfo = decodeFrame(true, true);
            firstPTS = frameinfo.ptsUs / 1000;
        }

        PlayerLog.i(TAG, "frame new position:         " + frameinfo.ptsUs);
        PlayerLog.i(TAG, "seeking finished, skipped " + skippedFrames + " frames");
        if (firstPTS == sampleTS) {
            PlayerLog.i(TAG, "exact seek match!");
        }
        // The returned frame is marked needShowImage, as SVPictureDecoder also does for its seek
        // frame.
        frameinfo.needShowImage = true;
        return frameinfo;
    }

    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy1Arg(surfaceTexture, this, 229969729251359L).isSupported) {
                return;
            }
            synchronized (mFrameSyncObject) {
                // A flag still set means awaitNewImage has not consumed the previous frame; the
                // log notes that a frame may be lost, and notifyAll wakes any waiting
                // awaitNewImage.
                if (mFrameAvailable) {
                    PlayerLog.e(TAG, "VideoDecoder mFrameAvailable already set, frame could be dropped");
                }
                mFrameAvailable = true;
                mFrameSyncObject.notifyAll();
            }
        }
    };

}
