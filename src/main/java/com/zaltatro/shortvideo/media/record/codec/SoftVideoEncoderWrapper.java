package com.zaltatro.shortvideo.media.record.codec;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.record.gles.FullFrameRect;
import com.zaltatro.shortvideo.media.record.gles.Texture2dProgram;

/**
 * The software (x264) recorder encoder. It runs on the recorder's GL thread: each texture is drawn
 * at the stream's size into a frame buffer of its own, which X264Encoder reads back and encodes.
 */
public class SoftVideoEncoderWrapper implements IVideoEncoder {
    private static final String TAG = SoftVideoEncoderWrapper.class.getSimpleName();

    private X264Encoder mEncoder;
    private final int mWidth;
    private final int mHeight;
    /**
     * Starts true and is cleared only when the constructor fails.
     */
    private boolean mInitStatus = true;
    private boolean mReady = false;
    private final int[] mFrameBuffer = new int[1];
    private final int[] mFrameTexture = new int[1];
    private FullFrameRect mRect;

    public SoftVideoEncoderWrapper(VideoStreamFormat format, IEncoderDataCallback callback, IEncoderListener listener) {
        mWidth = format.width;
        mHeight = format.height;
        // Construction and init share one try, so any failure, including a missing native library,
        // is reported as 11.
        try {
            mEncoder = new X264Encoder();
            mEncoder.setEncoderDataCallback(callback);
            mEncoder.initialized(format);
        } catch (Throwable e) {
            // Without the x264 native library no encoder exists; the error goes to the listener.
            SVLog.e(TAG, "cannot create x264 encoder: " + e);
            mEncoder = null;
            mInitStatus = false;
            if (listener != null) {
                listener.onError(11);
            }
        }
    }

    @Override
    public boolean getInitStatus() {
        return mInitStatus;
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    /** Called on the GL thread, whose current context is shareContext. */
    @Override
    public void create(EGLContext shareContext) {
        // A second call does nothing. With no encoder the wrapper never becomes ready, so encode
        // drops every frame.
        if (mReady || mEncoder == null) {
            return;
        }
        // The buffer has the stream's size, so the read-back picture is mWidth x mHeight whatever
        // the texture's size.
        OpenGlUtils.createFrameBuffer(mWidth, mHeight, mFrameBuffer, mFrameTexture, 1);
        mRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D), true);
        mReady = true;
    }

    @Override
    public void encode(int textureId, float[] transform, long timestamp) {
        if (!mReady || mEncoder == null || transform == null) {
            return;
        }
        // Drawing goes into the wrapper's own frame buffer, not the window's.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mRect.drawFrame(textureId, transform);
        // The encode must happen while the frame buffer is still bound, because X264Encoder reads
        // the picture back from it.
        mEncoder.encode(false, timestamp);
        // The default frame buffer is bound again for whatever draws next on this GL thread.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public long getFormatInfo(byte[] sps, byte[] pps) {
        // 0 here means no SPS and PPS are available.
        return mEncoder == null ? 0 : mEncoder.getFormatInfo(sps, pps);
    }

    @Override
    public void start() {
        if (mEncoder != null) {
            mEncoder.start();
        }
    }

    /** Drains the encoder and releases it; the frame buffer goes with the GL context. */
    @Override
    public void stop() {
        if (mEncoder != null) {
            // Flushes the frames x264 still holds before releasing it. After stop the encoder is
            // gone, so create cannot make the wrapper ready again.
            mEncoder.encode(true, -1);
            mEncoder.release();
            mEncoder = null;
        }
        mReady = false;
    }
}
