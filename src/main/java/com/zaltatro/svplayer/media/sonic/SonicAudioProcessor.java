/*
 * Changes the speed and pitch of 16-bit PCM by feeding samples to a Sonic instance and draining
 * its output into a reusable direct buffer. No Sonic exists until setSpeed or setPitch changes a
 * value. That change sets a recreation flag and calls flush, which builds a new Sonic. A caller
 * therefore sets parameters first, then alternates queueInput and getOutput, and finishes with
 * queueEndOfStream. reset, queueEndOfStream, getOutput and flush run under one fair lock, and each
 * public method first asks a proxy hook whether to skip its own body.
 */
package com.zaltatro.svplayer.media.sonic;

import android.support.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Exposes {@link Sonic}'s speed adjustment and pitch shifting for 16-bit PCM audio.
 */
public final class SonicAudioProcessor {

    private static final int MIN_BYTES_FOR_DURATION_SCALING_CALCULATION = 1024;

    /** Marks that no output sample rate change is pending. */
    public static final int SAMPLE_RATE_NO_CHANGE = -1;
    /** The threshold below which the difference between two pitch/speed factors is negligible. */
    public static final float CLOSE_THRESHOLD = 0.0001f;

    private int mSampleRate;
    private int mChannelCount;

    /**
     * Zero-capacity direct buffer in native byte order, used as the "nothing to read" value for
     * buffer and outputBuffer.
     */
    private ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Sonic audio processor for pitch and speed adjustment. */
    @Nullable
    private Sonic sonic;
    private float speed;
    private float pitch;
    private int pendingOutputSampleRate;
    /**
     * Set when speed or pitch changes; while true, flush builds a new Sonic instead of flushing
     * the old one, and only reset clears it.
     */
    private boolean pendingSonicRecreation;
    /**
     * Reusable output buffer that getOutput grows when Sonic holds more than it can take;
     * shortBuffer is its 16-bit view and must be replaced whenever buffer is.
     */
    private ByteBuffer buffer;
    private ShortBuffer shortBuffer;
    /**
     * Buffer the next getOutput call hands out; it goes back to EMPTY_BUFFER after each hand-out
     * so the same data is returned only once.
     */
    private ByteBuffer outputBuffer;

    private long inputBytes;
    private long outputBytes;
    private boolean inputEnded;
    /**
     * Fair lock, so waiting threads acquire it in arrival order.
     */
    private Lock mLock = new ReentrantLock(true);

    /**
     * Starts at unity speed and pitch with no Sonic, so input queued before a parameter change is
     * counted but not processed.
     */
    public SonicAudioProcessor(int sampleRate, int channelCount) {
        speed = 1f;
        pitch = 1f;
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        buffer = EMPTY_BUFFER;
        shortBuffer = buffer.asShortBuffer();
        outputBuffer = EMPTY_BUFFER;
        pendingOutputSampleRate = SAMPLE_RATE_NO_CHANGE;
    }

    /**
     * Sets the playback speed. A changed value recreates Sonic and flushes pending output.
     *
     * @param speed The requested playback speed, where 1.0 represents the factor where the audio will
     *     be played without any change in speed.
     */
    public void setSpeed(float speed) {
        // When the proxy hook is present and reports the call as supported, the method returns
        // without running its own body.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(speed, this, 230433585726491L).isSupported) {
            return;
        }
        // Exact float comparison, so setting the current value again does nothing; going from 1f
        // to 1.5f raises the recreation flag, and the flush below builds Sonic at 1.5.
        if (this.speed != speed) {
            this.speed = speed;
            pendingSonicRecreation = true;
            flush();
        }
    }

    /**
     * Sets the playback pitch. A changed value recreates Sonic and flushes pending output.
     *
     * @param pitch The requested playback pitch, where 1.0 leaves the pitch unchanged.
     */
    public void setPitch(float pitch) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pitch, this, 230446470628382L).isSupported) {
            return;
        }
        if (this.pitch != pitch) {
            this.pitch = pitch;
            pendingSonicRecreation = true;
            flush();
        }
    }

    /**
     * Resets the processor to its unconfigured state, releasing any resources.
     */
    public void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230472240432668L).isSupported) {
            return;
        }
        mLock.lock();
        try {
            speed = 1f;
            pitch = 1f;
            buffer = EMPTY_BUFFER;
            shortBuffer = buffer.asShortBuffer();
            outputBuffer = EMPTY_BUFFER;
            pendingOutputSampleRate = SAMPLE_RATE_NO_CHANGE;
            pendingSonicRecreation = false;
            // With Sonic dropped and the flag cleared, a later flush has nothing to rebuild or
            // flush until speed or pitch changes again.
            sonic = null;
            inputBytes = 0;
            outputBytes = 0;
            inputEnded = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    // Getter methods.

    public float getSpeed() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 230437880693788L);
            if (proxyOneArg.isSupported) {
                return (float) proxyOneArg.result;
            }
        }
        return speed;
    }

    public boolean isEnded() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 230463650498074L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        // True once end of stream was queued and no Sonic output remains; with no Sonic at all it
        // is true as soon as queueEndOfStream runs.
        return inputEnded && (sonic == null || sonic.getOutputSize() == 0);
    }

    public boolean isActive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 230442175661085L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        // Pitch plays no part here; speed 1.00005 differs from 1 by 0.00005, which is under
        // CLOSE_THRESHOLD, so the processor counts as inactive.
        return mSampleRate != SAMPLE_RATE_NO_CHANGE
                && Math.abs(speed - 1f) >= CLOSE_THRESHOLD;
    }

    public void queueInput(ByteBuffer inputBuffer) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(inputBuffer, this, 230450765595679L).isSupported) {
            return;
        }
        // Queue everything in the input buffer for processing.
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        Sonic sonic = this.sonic;
        // The short view starts at the input's position, covers remaining/2 samples and keeps the
        // input's byte order, e.g. 4096 remaining bytes give 2048 samples.
        ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
        final int remaining = inputBuffer.remaining();
        inputBytes += remaining;
        if (sonic != null) {
            sonic.queueInput(shortBuffer);
        }
        // Reading through the short view does not move the byte buffer, so its position is
        // advanced to the limit here to show the caller that every byte was consumed.
        inputBuffer.position(inputBuffer.position() + remaining);
    }

    public void queueEndOfStream() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230455060563480L).isSupported) {
            return;
        }
        mLock.lock();
        try {
            if (sonic != null) {
                sonic.queueEndOfStream();
            }
            // Set even without a Sonic, which lets isEnded report true at once in that case.
            inputEnded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public ByteBuffer getOutput() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 230459355530777L);
            if (proxyOneArg.isSupported) {
                return (ByteBuffer) proxyOneArg.result;
            }
        }
        ByteBuffer outputBuffer = null;
        mLock.lock();
        try {
            Sonic sonic = this.sonic;
            if (sonic != null) {
                int outputSize = sonic.getOutputSize();
                if (outputSize > 0) {
                    // Reallocate only when too small; otherwise clear both the buffer and its view
                    // so Sonic writes from index 0.
                    if (buffer.capacity() < outputSize) {
                        buffer =
                                ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                        shortBuffer = buffer.asShortBuffer();
                    } else {
                        buffer.clear();
                        shortBuffer.clear();
                    }
                    // Sonic writes through the short view and leaves the byte buffer's position at
                    // 0, so the limit alone marks the readable range; the same outputSize value
                    // sizes the allocation, the limit and outputBytes.
                    sonic.getOutput(shortBuffer);
                    outputBytes += outputSize;
                    buffer.limit(outputSize);
                    this.outputBuffer = buffer;
                }
            }
            // The returned buffer is the one the next call clears and refills, so callers must
            // consume it first; if an exception fires before this point the method returns null.
            outputBuffer = this.outputBuffer;
            this.outputBuffer = EMPTY_BUFFER;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return outputBuffer;
    }

    public void flush() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230467945465371L).isSupported) {
            return;
        }

        mLock.lock();
        try {
            if (pendingSonicRecreation) {
                // Replaces any previous Sonic and drops whatever it held, using mSampleRate as
                // both input and output rate.
                sonic = new Sonic(mSampleRate, mChannelCount, speed, pitch, mSampleRate);
            } else {
                if (sonic != null) {
                    sonic.flush();
                }
            }
            // Pending output, counters and the end-of-stream mark are cleared so a new stream can
            // start.
            outputBuffer = EMPTY_BUFFER;
            inputBytes = 0;
            outputBytes = 0;
            inputEnded = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

}
