/*
 * Drives a MediaCodec video decoder from a MediaExtractor, and leaves track choice, format changes
 * and frame wrapping to subclasses. prepare must run first: it picks the track, creates or
 * restarts the codec and sets status 1. Each decodeFrame then feeds at most one sample and polls
 * for one output. pendingCount tracks queued work so that hasCapacity can limit seekTo. Chunks go
 * back through setOutput to free their buffers, and release tears down once; methods that open
 * with a SwordProxy check return the proxy's result instead whenever switches3 is set and the
 * proxy reports support.
 */
package app.decoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.log3.Logger;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.IDecoder;
import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.MediaStatus;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public abstract class AbstractVideoDecoder<T extends BaseChunk> implements IDecoder<T> {

    protected final String path;
    /**
     * Stays -1 until prepare stores findVideoTrack's result, and initMediaCodec refuses to build a
     * codec while it is negative.
     */
    protected volatile int trackIndex = -1;
    /**
     * Counts samples and end-of-stream markers queued, minus outputs dequeued; prepare and release
     * reset it to zero.
     */
    protected final AtomicInteger pendingCount = new AtomicInteger(0);
    protected Surface surface;
    protected MediaExtractor extractor;
    protected MediaCodec codec;
    protected MediaCodec.BufferInfo bufferInfo;
    protected ByteBuffer[] inputBuffers;
    protected boolean inputEos;
    protected boolean outputEos;
    /**
     * Set once by release and not cleared by prepare; while true, decodeFrame, feedInput,
     * dequeueOutput and setOutput return without touching the codec.
     */
    protected boolean released;
    protected int inputRetries;
    /**
     * With the default 8, hasCapacity turns false once eight queued items are still awaiting
     * output, so seekTo stops feeding.
     */
    protected int maxPending = 8;
    // 0 created/released, 1 prepared, 2 decoding, 3 error, 4 finished
    @MediaStatus
    protected int status;

    public AbstractVideoDecoder(String path) {
        this.status = 0;
        this.path = path;
    }

    public AbstractVideoDecoder(String path, Surface surface) {
        this.status = 0;
        this.path = path;
        this.surface = surface;
    }

    /**
     * Makes one attempt to take a decoded buffer, waiting up to timeoutUs; timeouts, informational
     * results and any exception yield null, so callers simply poll again.
     */
    private synchronized T dequeueOutput(long timeoutUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timeoutUs, this, 239616225942045L);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
        }
        if (released || outputEos) {
            return null;
        }
        try {
            int outIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no available frame now
                return null;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // output buffers changed (legacy path)
                return null;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // output format changed
                return null;
            } else if (outIndex >= 0) {
                // Each real output slot, including the end-of-stream one, balances one earlier
                // increment from feedInput.
                pendingCount.decrementAndGet();
                // got a valid output buffer index
                ByteBuffer outputBuffer = null;
                // Empty buffers, such as the end-of-stream one, are not mapped, so createFrame
                // sees a null buffer for them.
                if (bufferInfo.size > 0) {
                    outputBuffer = codec.getOutputBuffer(outIndex);
                }
                // reached EOS?
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // mark output EOS and release the output buffer (we don't render here)
                    outputBuffer = null;
                    // The end-of-stream slot is released here without rendering, and outputEos
                    // makes later calls return null at once.
                    codec.releaseOutputBuffer(outIndex, /*render=*/false);
                    outputEos = true;
                }
                return createFrame(outputBuffer, outIndex);
            }

        } catch (Exception e) {
            // swallow exceptions to keep decoder running
        }

        return null;
    }

    /**
     * Builds the decoder for the chosen track, or stops and reconfigures an existing one; returns
     * false when there is no track, creation fails or configure/start throws.
     */
    private boolean initMediaCodec() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239607636007451L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (extractor == null || trackIndex < 0) {
            return false;
        }
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        String mime = format.getString(MediaFormat.KEY_MIME);

        configureCodec(format);
        if (codec == null) {
            try {
                codec = MediaCodec.createDecoderByType(mime);
            } catch (Exception e) {
                Logger.verbose("AbsDecoder", "initMediaCodec createDecoderByType error:" + Log.getStackTraceString(e));
            }

        } else {
            // An existing codec is flushed and stopped, which returns it to the state where
            // configure may be called again.
            codec.flush();
            codec.stop();
        }

        if (codec == null) {
            return false;
        }

        try {
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (Exception e) {
            Logger.verbose("AbsDecoder", "initMediaCodec configure or start error:" + Log.getStackTraceString(e));
            // A failed configure releases and drops the codec, so prepare reports -3.
            codec.release();
            codec = null;
            return false;
        }

        bufferInfo = new MediaCodec.BufferInfo();
        inputBuffers = codec.getInputBuffers();

        return true;
    }

    /**
     * Queues at most one extractor sample. Once the extractor can no longer advance, it queues the
     * end-of-stream marker instead, then updates pendingCount and the EOS flags.
     */
    private synchronized void feedInput(long seekTimeUs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(seekTimeUs, this, 239611930974748L).isSupported) {
            return;
        }
        if (inputEos || !hasCodec() || released) {
            return;
        }
        try {
            // feed to codec input buffers
            long sampleTime = extractor.getSampleTime();
            // Passes the current sample time as the presentation time and seekTimeUs as the
            // input-slot wait; the result is 1 if the extractor advanced, -2 if it could not, and
            // -1 otherwise.
            int result = MediaUtils.feedInputBuffer(codec, extractor, inputBuffers, sampleTime, seekTimeUs);
            if (result == -2) {
                // reach EOS
                pendingCount.incrementAndGet();
                try {
                    // queue EOS, giving up after several failed attempts
                    long tot = 10000;
                    int idx = codec.dequeueInputBuffer(tot);
                    if (idx >= 0) {
                        codec.queueInputBuffer(idx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEos = true;
                        pendingCount.incrementAndGet();
                    } else {
                        inputRetries++;
                        // On the fifth failed attempt both flags are forced true, so decodeFrame
                        // reports status 4 instead of retrying forever.
                        if (inputRetries > 4) {
                            inputEos = true;
                            outputEos = true;
                        }
                    }
                } catch (Exception e) {
                    inputEos = true;
                    outputEos = true;
                }
            } else if (result == 1) {
                // queued a frame for decoding
                pendingCount.incrementAndGet();
            }                    // continue (try again)
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 是否在decode状态
     */
    public boolean isDecoding() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239594751105560L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // With the status codes above, this holds only for 1 (prepared) and 2 (decoding), and only
        // while a codec exists.
        return codec != null && status != 0 && status != 3 && status != 4;
    }

    public boolean hasCodec() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239599046072857L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return codec != null;
    }

    /**
     * 是否还有容量可以feed&dequeue
     */
    public boolean hasCapacity() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239603341040154L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return codec != null && pendingCount.get() < maxPending;
    }

    /**
     * Wraps a dequeued output; buffer is null for empty or end-of-stream outputs, and index must
     * be kept for setOutput.
     */
    public abstract T createFrame(ByteBuffer buffer, int index);

    @Override
    public T decodeFrame(long timeoutUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timeoutUs, this, 239586161170462L);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
        }
        // Before prepare, after an error or finish, and after release, no feeding or dequeuing
        // happens.
        if (!isDecoding() || released) {
            return null;
        }
        // feed input
        feedInput(timeoutUs);
        T result = dequeueOutput(timeoutUs);
        // Status becomes 4 only once both input and output reached end of stream; otherwise it is
        // 2, even when no frame came out.
        status = inputEos && outputEos ? 4 : 2;
        return result;
    }

    @Override
    public synchronized void setOutput(T chunk) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(chunk, this, 239620520909342L).isSupported) {
            return;
        }
        if (chunk == null || released) {
            return;
        }
        try {
            // Returns the chunk's slot to the codec and draws it on the surface only when one was
            // supplied; any exception is ignored.
            codec.releaseOutputBuffer(chunk.getIndex(), surface != null);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * 找到track索引
     */
    public abstract int findVideoTrack();

    @Override
    @MediaStatus
    public int getStatus() {
        return status;
    }

    public abstract void configureCodec(MediaFormat codec);

    @Override
    public void seekTo(long timeUs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(timeUs, this, 239581866203165L).isSupported) {
            return;
        }
        // Feeds one more sample only while decoding and under the pending limit; it does not move
        // the extractor position.
        if (!hasCapacity() || !isDecoding()) {
            return;
        }
        // feed input
        feedInput(timeUs);
    }

    /**
     * 准备解码
     */
    @Override
    public int prepare() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239577571235868L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Returns 0 on success, -2 when findVideoTrack finds no track and -3 when the codec cannot
        // be set up; both failures set status 3.
        trackIndex = findVideoTrack();
        if (trackIndex < 0) {
            Logger.verbose("AbsDecoder", "No video track found in " + path);
            status = 3;
            return -2;
        }
        if (!initMediaCodec()) {
            Logger.verbose("AbsDecoder", "initMediaCodec fail mPath:" + path);
            status = 3;
            return -3;
        }
        outputEos = false;
        inputEos = false;
        pendingCount.set(0);
        status = 1;
        return 0;
    }

    @Override
    public synchronized void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 239590456137759L).isSupported) {
            return;
        }
        if (released) {
            return;
        }
        // Status goes to 0 first, and any exception during teardown is swallowed so that the flags
        // below are still reset.
        status = 0;
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception ignored) {
        }
        outputEos = false;
        inputEos = false;
        inputRetries = 0;
        released = true;
        pendingCount.set(0);
    }
}
