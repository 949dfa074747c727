/*
 * Decodes one video track from a MediaExtractor into a SurfaceTexture borrowed from an
 * AVPlayerGLManager. The constructor takes the surface wrapper from the manager, then
 * reinitializes the codec. The configureCodec hook sizes the texture buffer for the rotation and
 * attaches a frame-available listener. Output buffers are released to that surface with rendering
 * on or off. The listener raises a flag under a lock, and awaitNewImage waits briefly for that
 * flag and then clears it. Frames that leave the decoder are stamped with size, source index and
 * surface index. release hands the surface back to the manager.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.player.codec.IVideoDecoder;
import com.zaltatro.shortvideo.media.player.codec.MediaDecoder;

import java.io.IOException;

public class AVVideoDecoder extends MediaDecoder implements IVideoDecoder {

    private AVPlayerGLManager mPlayerGLManager = null;
    /**
     * The surface borrowed from the manager, given back by its index in release.
     */
    AVPlayerGLManager.SurfaceWrapper mSurfaceWrapper = null;

    /**
     * Set by the frame-available callback and cleared by awaitNewImage, always while holding
     * mFrameSyncObject.
     */
    private boolean             mFrameAvailable = false;
    private Object              mFrameSyncObject = new Object();

    @Nullable
    private FrameInfo   mDecodedFrameInfo    = null;    //存放当前解码帧
    /**
     * Stamped onto frames whose sourceIndex is still -1.
     */
    private int         mSourceIndex = -1;
    private boolean mAutoRender = true;                        //是否自动渲染

    public AVVideoDecoder(MediaExtractor extractor, int trackId, AVPlayerGLManager glManager,int sourceIndex) throws IOException {
        super(extractor, trackId, 0);
        mSourceIndex = sourceIndex;
        mPlayerGLManager = glManager;
        mSurfaceWrapper = mPlayerGLManager.getInputSurface();
        Log.d(TAG, "st_npe VideoDecoder: wrapper:" + mSurfaceWrapper);

        // The wrapper is assigned before this call, and configureCodec dereferences it without a
        // null check.
        reinitCodec();
    }
    
    /**
     * A sourceIndex already set by the caller is kept; only the value -1 is replaced with this
     * decoder's index.
     */
    private void fillFrameInfo(FrameInfo frameInfo) {
        if (frameInfo  != null) {
            frameInfo.width = getWidth();
            frameInfo.height = getHeight();
            if (-1 == frameInfo.sourceIndex) {frameInfo.sourceIndex = mSourceIndex;}
            frameInfo.surfaceindex = getSurfaceWrapper().mSurfaceIndex;
        }
    }
    
    /**
     * Waits at most one 70 ms period. On a timeout or an interrupt it logs and leaves the loop.
     */
    public void  awaitNewImage() {
        final int TIMEOUT_MS = 70;
        
        
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    mFrameSyncObject.wait(TIMEOUT_MS);

                    if (!mFrameAvailable) {
                        SVLog.i(TAG, "awaitNewImage timeout");
                        break;
                    }
                    
                } catch (InterruptedException ie) {
                    SVLog.e(TAG, "awaitNewImage error=" + ie.getMessage());
                    break;
                }
            }
            
            // Cleared on every exit path, so each signal is consumed once. A frame that arrives
            // after a timeout will satisfy the next call instead.
            mFrameAvailable = false;
        }

    }
    
    @Override
    protected void configureCodec(ICodec codec, MediaFormat mediaFormat) {
        int width = getWidth();
        int height = getHeight();
        int rotation = getVideoRotation();
        // For example, a 1920x1080 stream tagged 90 degrees gets a 1080x1920 buffer.
        if (rotation == 90 || rotation == 270) {
            int swap = height;
            height = width;
            width  = swap;
        }
        
        
        mSurfaceWrapper.mSurfaceTexture.setDefaultBufferSize(width, height);
        mSurfaceWrapper.mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
        // The output goes to the borrowed Surface, with no crypto and no flags.
        codec.configure(mediaFormat, mSurfaceWrapper.mSurface, null, 0);
    }

    public void  decodeFrame() {
        decodeFrame(false, true);
    }
        
    @Override
    public FrameInfo dequeueDecodedFrame() {
        FrameInfo frameInfo = super.dequeueDecodedFrame();
        fillFrameInfo(frameInfo);
        
        return frameInfo;
    }
    
    //拿到当前帧时间
    public long     getCurrentTimeUs() {
        return  mCurrentFrameInfo.ptsUs;
    }
    
    public FrameInfo getDecodedFrameInfo() {
        return mDecodedFrameInfo;
    }


    @Override
    public int getHeight() {
        MediaFormat mediaFormat = getFormat();
        // Returns 0 while the format is not yet known.
        return mediaFormat != null ? mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    @Override
    public int getRotateAngle() {
        int angle = 0;
        MediaFormat mediaFormat = getFormat();
        if (mediaFormat != null) {
            try {
                if (mediaFormat.containsKey("rotation-degrees")) {
                    angle = mediaFormat.getInteger("rotation-degrees");
                }
            } catch (Exception e) {
                SVLog.e(TAG, "get rotation-degrees fail");
            }
        }
        // Negative tags are wrapped, so -90 becomes 270. getVideoRotation returns the raw value
        // instead.
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public AVPlayerGLManager.SurfaceWrapper getSurfaceWrapper() {
        return mSurfaceWrapper;
    }

    public int getVideoRotation() {
        int rotation = 0;
        try {
            MediaFormat mediaFormat = getFormat();
            if (mediaFormat != null) {
                if (mediaFormat.containsKey("rotation-degrees")) {
                    rotation = (mediaFormat.getInteger("rotation-degrees"));
                }
            }
        } catch (Exception e) {
            SVLog.e(TAG, "get rotation-degrees fail");
        }
        return rotation;
    }

    @Override
    public int getWidth() {
        MediaFormat mediaFormat = getFormat();
        return mediaFormat != null ? mediaFormat.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    @Override
    public void release() {
        super.release();
        mDecodedFrameInfo        = null;

        if (mPlayerGLManager != null) {
            // Lets the manager lend this surface index again.
            mPlayerGLManager.returnSurface(mSurfaceWrapper.mSurfaceIndex);
        }

    }
    
    /**
     * With doRender true, MediaCodec sends the buffer to the SurfaceTexture; with false, it drops
     * the buffer.
     */
    public void  releaseFrame(FrameInfo frameInfo, boolean doRender) {
        getCodec().releaseOutputBuffer(frameInfo.bufferIndex, doRender);
    }

    @SuppressLint("NewApi")
    @Override
    public void renderFrame(FrameInfo frameInfo) {
        int width  = getWidth();
        int height = getHeight();
        getVideoRotation();

        frameInfo.width = width;
        frameInfo.height = height;
        // Renders the frame immediately after tagging it with size and source index.
        if (-1 == frameInfo.sourceIndex) {frameInfo.sourceIndex = mSourceIndex;}
       
        releaseFrame(frameInfo, true);
        
    }
    
    /**
     * Refines the base seek by decoding forward in milliseconds until the target is reached. For
     * example, a request of 1,234,567 µs is compared as 1234 ms. If the base lands on 1,200,000
     * µs, frames are released unrendered and the next one decoded until a pts of at least 1234 ms
     * is reached. If end of stream is hit first, it seeks again to the last frame seen, or to the
     * target if no frame was seen.
     */
    @Override
    protected FrameInfo seekTo(long timeUs, MediaExtractor extractor, ICodec codec)
            throws IOException {
        mDecodedFrameInfo    = null;
        
        
        long requestedTimeMs = timeUs / 1000L;
        long requestedTimeUs = timeUs;

        FrameInfo frameInfo = super.seekTo(requestedTimeUs, extractor, codec);
        if (frameInfo == null) {
            return null;
        }

        long bestTimeMs = frameInfo.ptsUs / 1000L;

        long prevTimeUs =  -1;  //前一帧的开始时间
        int  skippedFrames = 0;
        
        while (bestTimeMs < requestedTimeMs) {  //如果当前帧时间小于目标时间
            if (skippedFrames == 0) {
                SVLog.i(TAG, "skipping frames...");
            }

            skippedFrames++;
            

            // output already ended: take the current frame time as the target
            if (isOutputEos()) {
                // Once output has ended, the target drops to the current frame's time, so the loop
                // stops at the next check.
                requestedTimeUs = frameInfo.ptsUs;
                requestedTimeMs = requestedTimeUs / 1000L;
            }

            if (frameInfo.endOfStream) {
                SVLog.i(TAG, "end of stream reached, seeking to last frame");
                releaseFrame(frameInfo, false);
                
                // The recursive seek to the previous frame yields the last real frame rather than
                // the end-of-stream marker.
                if (prevTimeUs != -1) {
                    return seekTo(prevTimeUs, extractor, codec);
                } else {
                    return seekTo(requestedTimeUs, extractor, codec);
                }
            }
            
            // Remembers the start of the last frame that was not end-of-stream, for the fallback
            // above.
            prevTimeUs = frameInfo.ptsUs;
            releaseFrame(frameInfo, false);

            frameInfo = decodeFrame(true, true);
            bestTimeMs = frameInfo.ptsUs / 1000L;
        }

        SVLog.i(TAG, "frame new position:         " + frameInfo.ptsUs);
        SVLog.i(TAG, "seeking finished, skipped " + skippedFrames + " frames");

        if (bestTimeMs == requestedTimeMs) {
            SVLog.i(TAG, "exact seek match!");
        }
        
        // The landed frame is marked for display and given its size and indices before being
        // returned.
        frameInfo.needShowImage = true;
        fillFrameInfo(frameInfo);
        
        return frameInfo;
    }
    
    /**
     * A flag still set here means awaitNewImage has not yet consumed the previous frame. notifyAll
     * wakes any waiter.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (mFrameSyncObject) {
                if (mFrameAvailable) {
                    SVLog.e(TAG, "VideoDecoder mFrameAvailable already set, frame could be dropped");
                }
                mFrameAvailable = true;
                mFrameSyncObject.notifyAll();
            }
        }
    };

    /**
     * Stores the frame returned by getDecodedFrameInfo. seekTo and release reset it to null.
     */
    public void setDecodedFrameInfo(FrameInfo frameInfo) {
        mDecodedFrameInfo = frameInfo;
    }

}
