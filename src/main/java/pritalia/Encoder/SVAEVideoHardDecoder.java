/*
 * Decodes a compressed video stream with an Android MediaCodec whose output is rendered into a
 * SurfaceTexture bound to an external OES GL texture. create builds the instance and runs init,
 * which needs a current GL context because it generates that texture. Input goes in through
 * onSendBytes and onEndOfStream, and onDecodeFrame pulls decoded frames, holding at most one
 * output buffer index in _lastOutputBufferIndex until it is dropped or rendered. When a rendered
 * frame reaches the texture, onFrameAvailable tells the native peer set by setNativePointer, and
 * updateTexImage latches it. onFlush and onRelease reset or tear down the codec, surface and
 * texture state.
 */
package pritalia.Encoder;

import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAELog;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class SVAEVideoHardDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static String LOGTAG = "SVAE SVAEVideoHardDecoder";
    /**
     * Status codes returned to callers; onDecodeFrame and onSendBytes also return a literal -1,
     * which equals TRY_AGAIN_LATER.
     */
    private static final int TRY_AGAIN_LATER = -1;
    private static final int SUCCESS = 0;
    private static final int ERROR = -2;
    private static final int END_OF_STREAM = -3;
    /**
     * Dequeue calls wait at most this long, so they return a negative index instead of blocking
     * when no buffer is ready.
     */
    private static final int TIMEOUT_US = 1000; // 1 ms

    private MediaCodec _decoder;
    private Surface _surface;
    private SurfaceTexture _surfaceTexture;
    /**
     * GL name of the external texture behind _surfaceTexture; 0 before init and after onRelease.
     */
    private int _textureId = 0;
    /**
     * Handle of the native peer notified in onFrameAvailable; 0 means none, and onRelease resets
     * it first.
     */
    private long _nativePointer;
    private MediaCodec.BufferInfo _bufferInfo;
    /**
     * Stays true until the first successful queueInputBuffer, so onFlush does nothing on a codec
     * that has received no input.
     */
    private boolean _disableFlush;
    /**
     * Index of the decoded output buffer currently held from the codec, or -1; onDecodeFrame sets
     * it, and it is handed back either unrendered by releaseOutputBuffer() or rendered by
     * onRenderFrame.
     */
    private int _lastOutputBufferIndex;

    /**
     * Set by create to the most recently built instance, even when its init fails.
     */
    static SVAEVideoHardDecoder _temp = null;

    /**
     * Generates one GL texture, binds it as GL_TEXTURE_EXTERNAL_OES (the target SurfaceTexture
     * needs) with linear min and mag filtering, and returns its name. It needs a current GL
     * context on the calling thread, and init checks glGetError afterwards.
     */
    public static int createTexture() {
        // As in each later method except the constructor, a non-null SwordSwitches.switches3 lets
        // SwordProxy take the call; when it reports isSupported, its result is returned and the
        // rest is skipped.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 277686816621085L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        return textures[0];
    }

    /**
     * Only sets defaults; the codec, texture and surfaces are created later by init.
     */
    public SVAEVideoHardDecoder() {
        _nativePointer = 0;
        _textureId = 0;
        _bufferInfo = new MediaCodec.BufferInfo();
        _disableFlush = true;

        _lastOutputBufferIndex = -1;
    }

    /**
     * Builds a decoder and runs init with the given format; any negative init result
     * (TRY_AGAIN_LATER, ERROR or END_OF_STREAM) makes it return null, so callers must check for
     * null.
     */
    public static SVAEVideoHardDecoder create(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, null, 277682521653788L);
            if (proxyResult.isSupported) {
                return (SVAEVideoHardDecoder) proxyResult.result;
            }
        }

        SVAEVideoHardDecoder decoder = new SVAEVideoHardDecoder();
        _temp = decoder;
        int result = decoder.init(format);
        if (result < 0) {
            SVAELog.write(LOGTAG, "create error:" + result);
            return null;
        }

        SVAELog.write(LOGTAG, "create success");

        return decoder;
    }

    /**
     * Returns the codec output buffer at index: render true sends its frame to the configured
     * Surface, false drops it. Any Exception or Error from the codec becomes ERROR.
     */
    private int releaseOutputBuffer(int index, boolean render) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(index, render, this, 277712586425371L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        try {
            _decoder.releaseOutputBuffer(index, render);
        } catch (Exception | Error e) {
            SVAELog.write(LOGTAG, "releaseOutputBuffer Exception");
            e.printStackTrace();
            return ERROR;
        }

        return SUCCESS;
    }

    /**
     * Drops the held output buffer without rendering; the index is cleared even if the codec call
     * fails, so the same index is never released twice. With nothing held it only logs.
     */
    private void releaseOutputBuffer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277708291458074L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        SVAELog.write(LOGTAG, "releaseOutputBuffer:" + _lastOutputBufferIndex);

        if (_lastOutputBufferIndex != -1) {
            releaseOutputBuffer(_lastOutputBufferIndex, false);
            _lastOutputBufferIndex = -1;
        }
    }

    /**
     * Returns a free input buffer index, or a negative value when none frees up within TIMEOUT_US;
     * if the codec throws, it returns TRY_AGAIN_LATER.
     */
    private int dequeueInputBuffer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277691111588382L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        try {
            int inputBufferIndex = _decoder.dequeueInputBuffer(TIMEOUT_US);
            SVAELog.write(LOGTAG, "dequeueInputBuffer:" + inputBufferIndex);
            return inputBufferIndex;
        } catch (Exception | Error e) {
            SVAELog.write(LOGTAG, "dequeueInputBuffer Exception");
            e.printStackTrace();
            return TRY_AGAIN_LATER;
        }
    }

    /**
     * Returns null if the codec throws, which onSendBytes reports as ERROR.
     */
    private ByteBuffer getInputBuffer(int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(index, this, 277695406555679L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }

        try {
            SVAELog.write(LOGTAG, "getInputBuffer:" + index);
            return _decoder.getInputBuffer(index);
        } catch (Exception | Error e) {
            SVAELog.write(LOGTAG, "getInputBuffer Exception");
            e.printStackTrace();
            return null;
        }
    }

    private int queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(index, offset, size, presentationTimeUs, flags, this, 277699701523480L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        try {
            SVAELog.write(LOGTAG, "queueInputBuffer:" + index + "presentationTimeUs:" + presentationTimeUs);
            _decoder.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
            // Once any buffer has been queued, the codec holds data and onFlush is allowed from
            // then on.
            _disableFlush = false;
        } catch (Exception | Error e) {
            SVAELog.write(LOGTAG, "queueInputBuffer Exception");
            e.printStackTrace();
            return ERROR;
        }

        return SUCCESS;
    }

    /**
     * Fills _bufferInfo and returns an output index or a negative MediaCodec info code; exceptions
     * are logged and rethrown so that onDecodeFrame turns them into ERROR.
     */
    private int dequeueOutputBuffer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277703996490777L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        try {
            int outputBufferIndex = _decoder.dequeueOutputBuffer(_bufferInfo, TIMEOUT_US);
            SVAELog.write(LOGTAG, "dequeueOutputBuffer:" + outputBufferIndex);
            return outputBufferIndex;
        } catch (Exception e) {
            SVAELog.write(LOGTAG, "dequeueOutputBuffer Exception");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Releases the held output buffer with render true, which makes the codec draw it into the
     * Surface and leads to onFrameAvailable; returns true only when a buffer was held and its
     * release returned SUCCESS.
     */
    private boolean onRenderFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277716881392668L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        SVAELog.write(LOGTAG, "onRenderFrame.");

        boolean ret = false;

        if (_lastOutputBufferIndex != -1) {
            SVAELog.write(LOGTAG, "onRenderFrame _lastOutputBufferIndex:" + _lastOutputBufferIndex);
            int result = releaseOutputBuffer(_lastOutputBufferIndex, true);
            _lastOutputBufferIndex = -1;
            ret = result == 0 ? true : false;
        }

        return ret;
    }

    /**
     * SurfaceTexture calls this when a rendered frame reaches it, and the event is passed to the
     * native peer; the texture still has to be latched with updateTexImage. Before
     * setNativePointer or after onRelease the pointer is 0, and the event is only logged.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(surfaceTexture, this, 277755536098845L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        SVAELog.write(LOGTAG, "onFrameAvailable.");

        if (_nativePointer != 0) {
            SVAENativeInterface.hardVideoDecodeOnFrameAvailable(_nativePointer);
        } else {
            SVAELog.write(LOGTAG, "onFrameAvailable _nativePointer == 0.");
        }
    }

    /**
     * Stores the native peer handle and gives it the texture name, so it should follow init;
     * called before init, the peer receives 0.
     */
    public void setNativePointer(long pointer) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(pointer, this, 277721176359965L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        _nativePointer = pointer;
        SVAENativeInterface.hardVideoDecoderSetTextureId(_nativePointer, _textureId);
    }

    /**
     * Latches the newest SurfaceTexture frame into the external texture; SurfaceTexture requires
     * this on the thread whose GL context owns that texture.
     */
    public void updateTexImage() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277746946164251L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        SVAELog.write(LOGTAG, "updateTexImage.");

        if (_surfaceTexture != null) {
            _surfaceTexture.updateTexImage();
        } else {
            SVAELog.write(LOGTAG, "updateTexImage _surfaceTexture == null.");
        }
    }

    public int init(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(format, this, 277725471327262L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // The format must carry width, height and MIME type; MediaFormat throws if a requested key
        // is absent.
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);

        _textureId = createTexture();

        // A GL error after texture creation returns TRY_AGAIN_LATER (-1); a zero name with no GL
        // error returns ERROR (-2).
        int err = GLES20.glGetError();
        if (err != GLES20.GL_NO_ERROR) {
            SVAELog.write(LOGTAG, "createTexture error:" + err);
            return TRY_AGAIN_LATER;
        }

        if (_textureId == 0) {
            return ERROR;
        }

        // The codec renders into _surface, which feeds _surfaceTexture. The default buffer size
        // gives the produced images the stream's width and height, and this object listens for
        // each new frame.
        _surfaceTexture = new SurfaceTexture(_textureId);
        _surface = new Surface(_surfaceTexture);
        _surfaceTexture.setDefaultBufferSize(width, height);
        _surfaceTexture.setOnFrameAvailableListener(this);

        try {
            // Configuring with the Surface sends decoded frames to the texture instead of readable
            // output buffers, so output buffers are only released, never read.
            _decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            _decoder.configure(format, _surface, null, 0);
            _decoder.start();
        } catch (Exception e) {
            e.printStackTrace();
            SVAELog.write(LOGTAG, "_decoder.start Exception:" + e);
            if (_decoder != null) {
                _decoder.release();
                if (_surfaceTexture != null) {
                    _surfaceTexture.setOnFrameAvailableListener(null);
                    _surfaceTexture.release();
                    _surfaceTexture = null;
                }
                if (_surface != null) {
                    _surface.release();
                    _surface = null;
                }
                _decoder = null;
            }

            SVAELog.write(LOGTAG, "_decoder.start Exception 22:");

            return END_OF_STREAM;
        }

        return SUCCESS;
    }

    /**
     * Moves to the next decoded frame: drops the frame still held from the previous call, then
     * dequeues one. Returns 0 when a frame is now held, and -1 when the codec gave no frame yet (a
     * negative info index such as try-again or format-changed). Returns END_OF_STREAM when the end
     * flag is set, and ERROR when dequeuing throws.
     */
    public int onDecodeFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277738356229657L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        int ret = 0;

        // Release last frame
        releaseOutputBuffer();

        int outputBufferIndex = 0;
        try {
            //Acquire next frame
            outputBufferIndex = dequeueOutputBuffer();
            SVAELog.write(LOGTAG, "onDecodeFrame:" + outputBufferIndex + ", flag:" + _bufferInfo.flags);
            // An end-of-stream buffer with a valid index is still held, so the next onDecodeFrame
            // or onRelease releases it, or onFlush discards it.
            if ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (outputBufferIndex >= 0) {
                    _lastOutputBufferIndex = outputBufferIndex;
                }
                return END_OF_STREAM;
            }

            if (outputBufferIndex >= 0) {
                _lastOutputBufferIndex = outputBufferIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SVAELog.write(LOGTAG, "dequeueOutputBuffer Exception");
            return ERROR;
        }

        // E.g. dequeue returns 3, so index 3 is held and the result is 0; dequeue returns -1 (no
        // frame within 1 ms), so the index stays -1 from the release above and the result is -1.
        ret = _lastOutputBufferIndex != -1 ? 0 : -1;

        SVAELog.write(LOGTAG, "onDecodeFrame ret:" + ret);

        return ret;
    }

    /**
     * Queues an empty input buffer flagged end-of-stream so the codec can drain its remaining
     * frames. Returns SUCCESS or ERROR from queueInputBuffer, or TRY_AGAIN_LATER when no input
     * buffer was free, in which case the call must be repeated to signal the end.
     */
    public int onEndOfStream() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277734061262360L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        SVAELog.write(LOGTAG, "onEndOfStream");

        int inputBufferIndex = dequeueInputBuffer();
        if (inputBufferIndex >= 0) {
            int ret = queueInputBuffer(inputBufferIndex, 0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return ret;
        }

        return TRY_AGAIN_LATER;
    }

    /**
     * Copies one compressed sample into a codec input buffer and queues it with the given
     * timestamp. Returns SUCCESS, ERROR, or -1 when no input buffer was free within TIMEOUT_US, in
     * which case the same sample must be sent again.
     */
    public int onSendBytes(ByteBuffer data, long presentationTimeUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(data, presentationTimeUs, this, 277729766294559L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        SVAELog.write(LOGTAG, "onSendBytes:" + presentationTimeUs);

        int inputBufferIndex = dequeueInputBuffer();
        int ret = 0;
        if (inputBufferIndex >= 0) {
            ByteBuffer buf = getInputBuffer(inputBufferIndex);
            if (buf == null) {
                return ERROR;
            }

            buf.clear();
            // All of data from position 0 up to its limit is copied, whatever its current
            // position, and the queued size is data.limit(); e.g. a limit of 4096 queues 4096
            // bytes. The sample must fit the input buffer, since put throws
            // BufferOverflowException otherwise, and data's position ends at its limit.
            data.position(0);
            buf.put(data);

            ret = queueInputBuffer(inputBufferIndex, 0, data.limit(), presentationTimeUs, 0);
            buf.rewind();
        } else {
            ret = -1;//TRY_AGAIN_LATER
        }

        return ret;
    }

    /**
     * Discards all queued input and pending output in the codec and forgets the held output index,
     * which flush invalidates; it is skipped until input has been queued. A fresh BufferInfo
     * clears flags such as end-of-stream from before the flush.
     */
    public void onFlush() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277742651196954L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        SVAELog.write(LOGTAG, "onFlush.");

        if (_disableFlush) {
            return;
        }

        try {
            _decoder.flush();
            _bufferInfo = new MediaCodec.BufferInfo();
            _lastOutputBufferIndex = -1;
        } catch (Exception e) {
            SVAELog.write(LOGTAG, "onFlush Exception");
            e.printStackTrace();
        }
    }

    public void onRelease() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277751241131548L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        SVAELog.write(LOGTAG, "onRelease.");

        // Zeroed first so that frame callbacks arriving during teardown are not forwarded to the
        // native peer.
        _nativePointer = 0;

        if (_decoder == null) {
            return;
        }

        // The held output buffer is returned before stop; stop and release are tried separately,
        // so release still runs when stop throws.
        releaseOutputBuffer();

        try {
            _decoder.stop();
        } catch (Exception e) {
            SVAELog.write(LOGTAG, "stop Exception");
            e.printStackTrace();
        }

        try {
            _decoder.release();
        } catch (Exception e) {
            SVAELog.write(LOGTAG, "_decoder.release Exception");
            e.printStackTrace();
        }
        _decoder = null;

        // The listener is cleared before release so the SurfaceTexture stops calling back into
        // this object.
        if (_surfaceTexture != null) {
            _surfaceTexture.setOnFrameAvailableListener(null);
            _surfaceTexture.release();
            _surfaceTexture = null;
        }

        if (_surface != null) {
            _surface.release();
            _surface = null;
        }

        _textureId = 0;
    }
}
