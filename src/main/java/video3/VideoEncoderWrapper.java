/*
 * Drives VideoEncoderCore from GL textures. Frames are drawn into the encoder's input surface on
 * the caller's thread, and encoded output is drained on a dedicated handler thread that also runs
 * the listeners. The constructor starts that thread. create builds the encoder and an EGL surface
 * sharing the current EGL context, and writeSamples renders, timestamps and swaps one frame and
 * then posts a drain request. stop signals end of input, posts a stop request and polls a shared
 * flag until the thread has drained and released the codec, then tears down the EGL objects and
 * quits the looper.
 */
package video3;

import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import audio.AudioOutput;
import app.callback.FormatListener;
import app.callback.FrameListener;
import app.callback.ProgressListener;
import config.HardEncoderConfig;
import lyric.EglCore2;
import lyric.EglInputSurface;
import lyric.EglRenderer;
import lyric.GlTexture;
import lyric.TextureRenderer;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoEncoderWrapper implements AudioOutput {
    public static final String TAG = "a";
    public VideoEncoderCore encoder = null;
    public EglInputSurface eglSurface = null;
    public EglCore2 eglCore = null;
    public TextureRenderer textureRenderer = null;
    public ProgressListener errorCallback = null;
    public Handler handler = null;
    public EncodeThread encodeThread = null;
    public FrameListener frameCallback = null;
    public HardEncoderConfig streamFormat = null;
    public FormatListener formatListener = null;
    /**
     * Set by the encode thread once the stop message has been handled and polled by stop; nothing
     * resets it to false.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public boolean initialized = false;
    /**
     * Written on the thread calling stop and read on the encode thread, hence volatile. A true
     * value means end of input never reached the codec.
     */
    private volatile boolean endOfStreamFailed = false;

    public class EncodeThread extends HandlerThread implements Handler.Callback {
        public WeakReference wrapperRef;

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            int what = message.what;
            // The thread holds the wrapper only weakly. If the wrapper is gone, pending messages
            // are dropped and the looper quits.
            VideoEncoderWrapper videoEncoderWrapper = (VideoEncoderWrapper) this.wrapperRef.get();
            if (videoEncoderWrapper == null) {
                Log.w(VideoEncoderWrapper.TAG, "HardEncodeThread handleMessage: encoder is null");
                VideoEncoderWrapper.this.handler.removeCallbacksAndMessages(null);
                getLooper().quit();
                return false;
            }
            // 0: drain available output, 1: stop encoding
            if (what != 0) {
                if (what != 1) {
                    throw new RuntimeException("Unhandled msg what=" + what);
                }
                Log.i(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper receive MSG_STOP_ENCODE");
                if (VideoEncoderWrapper.this.encoder != null) {
                    Log.i(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 1111");
                    // Blocks until the end-of-stream buffer comes out, so handleStopEncoder must
                    // already have signalled end of input. Otherwise this loop never ends, so it
                    // is skipped when signalling end of input failed.
                    if (!VideoEncoderWrapper.this.endOfStreamFailed) {
                        VideoEncoderWrapper.this.encoder.drainUntilEnd();
                    }
                    Log.i(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 22222");
                    try {
                        VideoEncoderWrapper.this.encoder.release();
                    } catch (IllegalStateException e) {
                        Log.e(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper release IllegalStateException error: " + e.getMessage());
                        e.printStackTrace();
                        VideoEncoderWrapper.this.encoder = null;
                        if (VideoEncoderWrapper.this.errorCallback != null) {
                            VideoEncoderWrapper.this.errorCallback.onProgress(12);
                        }
                    }
                    Log.i(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 33333");
                    VideoEncoderWrapper.this.encoder = null;
                }
                // Reached even when the encoder was never created or was already cleared, so the
                // wait loop in stop ends in those cases too.
                videoEncoderWrapper.stopped.getAndSet(true);
                Log.i(VideoEncoderWrapper.TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 44444");
            } else if (VideoEncoderWrapper.this.encoder != null) {
                // Draining runs here, so frame and format callbacks fire on this thread and not on
                // the thread calling writeSamples.
                VideoEncoderWrapper.this.encoder.drainAvailable();
            }
            return false;
        }

        @Override // android.os.HandlerThread
        public synchronized void start() {
            super.start();
        }

        public EncodeThread(String str, VideoEncoderWrapper videoEncoderWrapper) {
            super(str);
            this.wrapperRef = new WeakReference(videoEncoderWrapper);
        }
    }

    public VideoEncoderWrapper(HardEncoderConfig hardEncoderConfig, FrameListener frameListener, ProgressListener progressListener) {
        String tag = TAG;
        Log.i(tag, "HardVideoEncoderWrapper new instance in");
        this.streamFormat = hardEncoderConfig;
        this.frameCallback = frameListener;
        this.errorCallback = progressListener;
        EncodeThread encodeThread = new EncodeThread(tag, this);
        this.encodeThread = encodeThread;
        encodeThread.start();
        // The thread itself is the callback, so both message codes go to
        // EncodeThread.handleMessage. getLooper blocks until the started thread has prepared its
        // looper.
        this.handler = new Handler(this.encodeThread.getLooper(), this.encodeThread);
        Log.i(tag, "HardVideoEncoderWrapper new instance end");
    }

    /**
     * Must run with an EGL context current, because that context is shared with the new EglCore2
     * so the textures passed to writeSamples can be drawn. Listeners are copied into the encoder
     * here, so a format listener set after create does not reach it. A thrown exception and a
     * false result both clear the encoder and report code 11.
     */
    public final void handleEncodeCreate() {
        Log.i(TAG, "HardVideoEncoderWrapper handleEncodeCreate in");
        VideoEncoderCore videoEncoderCore = new VideoEncoderCore();
        this.encoder = videoEncoderCore;
        videoEncoderCore.setFrameCallback(this.frameCallback);
        this.encoder.setFormatListener(this.formatListener);
        try {
            this.initialized = this.encoder.initialize(this.streamFormat);
        } catch (Exception e) {
            this.encoder = null;
            ProgressListener progressListener = this.errorCallback;
            if (progressListener != null) {
                progressListener.onProgress(11);
            }
            Log.e(TAG, "HardVideoEncoderWrapper failed create video encoder," + e.getMessage());
            return;
        }
        if (this.initialized) {
            this.eglCore = new EglCore2(EGL14.eglGetCurrentContext(), 1);
            EglInputSurface eglInputSurface = new EglInputSurface(this.eglCore, this.encoder.getInputSurface(), true);
            this.eglSurface = eglInputSurface;
            eglInputSurface.makeCurrent();
            this.textureRenderer = new TextureRenderer(new GlTexture(GlTexture.TextureType.TEXTURE_2D), false);
            Log.i(TAG, "HardVideoEncoderWrapper handleEncodeCreate end");
            return;
        }
        this.encoder = null;
        ProgressListener callback = this.errorCallback;
        if (callback != null) {
            callback.onProgress(11);
        }
        Log.e(TAG, "HardVideoEncoderWrapper failed create video encoder");
    }

    /**
     * Only signals end of input; draining and release happen later on the encode thread. On
     * failure it sets endOfStreamFailed so that thread skips waiting for the end-of-stream buffer,
     * and it reports code 12.
     */
    public final synchronized void handleStopEncoder() {
        Log.i(TAG, "HardVideoEncoderWrapper handleStopEncoder in mEncoder: " + this.encoder);
        VideoEncoderCore videoEncoderCore = this.encoder;
        if (videoEncoderCore != null) {
            try {
                videoEncoderCore.signalEndOfStream();
            } catch (Exception e) {
                Log.e(TAG, "HardVideoEncoderWrapper signalEndOfInputStream Exception error: " + e.getMessage());
                e.printStackTrace();
                this.endOfStreamFailed = true;
                ProgressListener progressListener = this.errorCallback;
                if (progressListener != null) {
                    progressListener.onProgress(12);
                }
            }
        }
        Log.i(TAG, "HardVideoEncoderWrapper handleStopEncoder end");
    }

    @Override // audio.AudioOutput
    public void setFormatListener(FormatListener formatListener) {
        this.formatListener = formatListener;
    }

    @Override // audio.AudioOutput
    public synchronized void stop() {
        Log.i(TAG, "stop begin");
        handleStopEncoder();
        // The renderer's GL objects are released with the encoder surface current, before the
        // encode thread is asked to stop.
        EglRenderer eglRenderer = this.eglSurface;
        if (eglRenderer != null) {
            eglRenderer.makeCurrent();
        }
        TextureRenderer textureRenderer = this.textureRenderer;
        if (textureRenderer != null) {
            textureRenderer.release(true);
            this.textureRenderer = null;
        }
        // Pending drain requests are removed because the stop message drains everything up to end
        // of stream anyway.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessage(1);
        // wait until the encode thread has drained and released the encoder
        while (!this.stopped.get()) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The EGL surface and context are released only after the wait, once the codec that owns
        // the input surface has been released.
        EglInputSurface eglInputSurface = this.eglSurface;
        if (eglInputSurface != null) {
            eglInputSurface.release();
            this.eglSurface = null;
        }
        EglCore2 eglCore = this.eglCore;
        if (eglCore != null) {
            eglCore.release();
            this.eglCore = null;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler.getLooper().quit();
        }
        Log.i(TAG, "stop end");
    }

    @Override // audio.AudioOutput
    public synchronized void create() {
        String tag = TAG;
        Log.i(tag, "HardVideoEncoderWrapper create in");
        handleEncodeCreate();
        Log.i(tag, "HardVideoEncoderWrapper create end");
    }

    @Override // audio.AudioOutput
    public void writeSamples(int textureId, float[] transformMatrix, long timestamp) {
        // Only logs when no encoder exists, such as before create, after a failed create or after
        // stop.
        if (this.encoder == null) {
            Log.e(TAG, "HardVideoEncoderWrapper can't encode video data,mEncoder is null");
            return;
        }
        this.eglSurface.makeCurrent();
        this.textureRenderer.drawFrame(textureId, transformMatrix);
        // The timestamp is scaled by 1,000,000 in long arithmetic before it goes to the surface,
        // so 40 becomes 40,000,000.
        this.eglSurface.setPresentationTime(1000000 * timestamp);
        this.eglSurface.swapBuffers();
        // Each frame queues one drain request, and the encode thread then pulls whatever output
        // the codec has ready.
        this.handler.sendEmptyMessage(0);
    }
}
