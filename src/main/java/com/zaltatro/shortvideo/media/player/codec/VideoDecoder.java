package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.player.EditPlayerGLManager;

import java.io.IOException;

/**
 * The EditPlayer's decoder of a video track: the codec decodes into one of the GL manager's input
 * surfaces, and a rendered frame is drawn from that surface by the GL manager.
 */
public class VideoDecoder extends MediaDecoder implements IVideoDecoder {
    private EditPlayerGLManager mPlayerGLManager;
    private EditPlayerGLManager.SurfaceWrapper mSurfaceWrapper;
    /**
     * Stamped on every rendered frame as sourceIndex, so the GL manager can tell which clip the
     * frame came from.
     */
    private final int mSequenceIndex;
    /** A frame decoded ahead (by a seek while the clip was loaded), taken by the player once. */
    private FrameInfo mDecodedFrameInfo;
    private MediaFormat mOutputFormat;
    /**
     * True while this decoder's formats are the GL manager's video info. Later output-format
     * changes are then passed on to the manager.
     */
    private boolean mHoldsGLVideoInfo;

    public VideoDecoder(MediaExtractor extractor, int trackIndex, EditPlayerGLManager playerGLManager,
                        int sequenceIndex) throws IOException {
        super(extractor, trackIndex, 0);
        mPlayerGLManager = playerGLManager;
        mSequenceIndex = sequenceIndex;
        // The surface is taken before the codec is set up because configureCodec renders into it.
        // With no free surface, the decoder cannot exist.
        mSurfaceWrapper = playerGLManager.getInputSurface();
        if (mSurfaceWrapper == null) {
            throw new IOException("no free input surface");
        }
        reinitCodec();
    }

    @Override
    protected void configureCodec(ICodec codec, MediaFormat format) {
        int width = getWidth();
        int height = getHeight();
        int rotation = getRotateAngle();
        // The surface buffer takes the picture's upright size, e.g. 1920x1080 at rotation 90
        // becomes 1080x1920.
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Only a wrapper backed by a SurfaceTexture gets a buffer size. The codec is configured
        // onto the surface either way.
        if (mSurfaceWrapper.mSurfaceTexture != null) {
            mSurfaceWrapper.mSurfaceTexture.setDefaultBufferSize(width, height);
        }
        codec.configure(format, mSurfaceWrapper.mSurface, null, 0);
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat format) {
        mOutputFormat = format;
        // A format change reaches the GL filters only while this decoder holds the GL video info.
        if (mHoldsGLVideoInfo) {
            setGLCurrentVideoFormatInfo();
        }
    }

    @Override
    public void renderFrame(FrameInfo frameInfo) {
        if (frameInfo == null) {
            return;
        }
        frameInfo.sourceIndex = mSequenceIndex;
        if (!frameInfo.endOfStream) {
            // The buffer is rendered onto the input surface before the GL manager is asked to draw
            // from that surface.
            mCodec.releaseOutputBuffer(frameInfo.bufferIndex, true);
            if (mPlayerGLManager != null && frameInfo.needShowImage) {
                // The GL manager gets a copy, since frameInfo is released just below. The copy
                // carries the track's size and rotation rather than the codec's output size.
                FrameInfo copy = new FrameInfo();
                copy.copy(frameInfo);
                copy.width = getWidth();
                copy.height = getHeight();
                copy.rotateAngle = getRotateAngle();
                mPlayerGLManager.renderFrame(copy, mSurfaceWrapper.mSurfaceIndex);
            }
            releaseFrameInfo(frameInfo);
        } else {
            // An end-of-stream frame has no picture, so nothing is rendered or drawn.
            releaseFrame(frameInfo);
        }
    }

    public EditPlayerGLManager.SurfaceWrapper getSurfaceWrapper() {
        return mSurfaceWrapper;
    }

    public FrameInfo getDecodedFrameInfo() {
        return mDecodedFrameInfo;
    }

    public void setDecodedFrameInfo(FrameInfo frameInfo) {
        mDecodedFrameInfo = frameInfo;
    }

    /** This decoder's formats become the ones the GL filters draw with. */
    public void setGLCurrentVideoFormatInfo() {
        // The flag is set before the push, so output-format changes arriving afterwards follow it.
        mHoldsGLVideoInfo = true;
        if (mPlayerGLManager != null) {
            mPlayerGLManager.setVideoInfo(getFormat(), mOutputFormat);
        }
    }

    public void unSetGLCurrentVideoFormatInfo() {
        mHoldsGLVideoInfo = false;
        if (mPlayerGLManager != null) {
            mPlayerGLManager.setVideoInfo(null, null);
        }
    }

    @Override
    public int getWidth() {
        MediaFormat format = getFormat();
        return format != null && format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    @Override
    public int getHeight() {
        MediaFormat format = getFormat();
        return format != null && format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    @Override
    public int getRotateAngle() {
        MediaFormat format = getFormat();
        int rotation = 0;
        if (format != null && format.containsKey(MediaFormat.KEY_ROTATION)) {
            rotation = format.getInteger(MediaFormat.KEY_ROTATION);
        }
        // A negative rotation is brought into 0..359, e.g. -90 becomes 270.
        return rotation < 0 ? rotation + 360 : rotation;
    }

    @Override
    public void release() {
        super.release();
        // The surface goes back to the GL manager's pool for the next decoder. With the manager
        // cleared, later renders and GL info calls stop reaching it.
        if (mPlayerGLManager != null && mSurfaceWrapper != null) {
            mPlayerGLManager.returnSurface(mSurfaceWrapper.mSurfaceIndex);
        }
        SVLog.i(TAG, "video decoder of clip " + mSequenceIndex + " released");
        mPlayerGLManager = null;
    }
}
