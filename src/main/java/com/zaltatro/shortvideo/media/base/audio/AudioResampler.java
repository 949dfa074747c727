/*
 * Changes 16-bit little-endian PCM to another sample rate by linear interpolation, and to another
 * channel count by copying or averaging channels. resample() turns each input buffer into one
 * output buffer in a reusable pool and queues its slot index, pts and size. The caller takes an
 * index with dequeueOutputBuffer, reads it with getOutputBuffer and returns the slot with
 * enqueueOutputBuffer. The fractional read position and the last input frame carry over between
 * calls, so output stays continuous across buffers until reset().
 */
package com.zaltatro.shortvideo.media.base.audio;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts decoded 16-bit PCM from one sample rate and channel count to another (linear
 * interpolation between samples, channels duplicated or averaged). Each input buffer gives one
 * output buffer, taken with dequeueOutputBuffer and getOutputBuffer and handed back with
 * enqueueOutputBuffer; the interpolation runs on across buffers until reset().
 */
public class AudioResampler {

    /** Where an output buffer's first sample is presented (us). */
    public static class BufferInfo {
        /**
         * pts is in microseconds and size is in bytes.
         */
        public long pts;
        public int size;
    }

    private final int mSrcRate;
    private final int mSrcChannels;
    private final int mDstRate;
    private final int mDstChannels;
    /**
     * The output pool, indexed by slot: mFreeIndices holds the slots that can be reused, and
     * mReady holds {slot, pts, size} entries in the order they were produced.
     */
    private final List<ByteBuffer> mBuffers = new ArrayList<>();
    private final ArrayDeque<Integer> mFreeIndices = new ArrayDeque<>();
    private final ArrayDeque<long[]> mReady = new ArrayDeque<>();
    /** The last input frame of the previous buffer, for interpolating across the boundary. */
    private short[] mPreviousFrame;
    /** Position (in input frames, relative to the next buffer's start) of the next output frame. */
    private double mPosition;

    public AudioResampler(MediaFormat srcFormat, MediaFormat dstFormat) {
        mSrcRate = srcFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mSrcChannels = srcFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mDstRate = dstFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mDstChannels = dstFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        reset();
    }

    /** Converts one buffer of input PCM presented at ptsUs. */
    public synchronized void resample(ByteBuffer data, long ptsUs) {
        if (data == null) {
            return;
        }
        // A duplicate, so the caller's buffer position is left as it was.
        ByteBuffer source = data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // Example: 4096 bytes of stereo input is 4096 / 4 = 1024 frames; trailing bytes that do
        // not fill a whole frame are ignored.
        int frames = source.remaining() / (2 * mSrcChannels);
        if (frames == 0) {
            return;
        }
        short[] input = new short[frames * mSrcChannels];
        source.asShortBuffer().get(input);

        // Input frames advanced per output frame. Example: 44100 to 48000 gives a step of 0.91875,
        // so 1024 input frames yield about 1115 output frames.
        double step = mSrcRate / (double) mDstRate;
        double start = mPosition;
        int outFrames = 0;
        // Frames past the last input frame wait for the next buffer, interpolated against it.
        for (double pos = mPosition; pos <= frames - 1; pos += step) {
            outFrames++;
        }
        // Two bytes per sample for each output channel.
        ByteBuffer out = obtain(outFrames * mDstChannels * 2);
        double pos = mPosition;
        for (int i = 0; i < outFrames; i++, pos += step) {
            // When the carried position is between -1 and 0, index is -1 and the first frame
            // blends the previous buffer's last frame with this one's first.
            int index = (int) Math.floor(pos);
            double frac = pos - index;
            for (int c = 0; c < mDstChannels; c++) {
                double s0 = sample(input, index, c);
                double s1 = sample(input, index + 1, c);
                // A blend of two 16-bit values stays inside their range, so the rounded result
                // fits a short.
                out.putShort((short) Math.round(s0 + (s1 - s0) * frac));
            }
        }
        out.flip();
        // Carries the overshoot into the next buffer. Example: with step 0.5 and 3 frames the loop
        // makes positions 0, 0.5, 1, 1.5 and 2, ends at 2.5, and leaves -0.5.
        mPosition = pos - frames;
        mPreviousFrame = new short[mSrcChannels];
        // Saved for the index -1 case in sample(), which reads it on the next call.
        System.arraycopy(input, (frames - 1) * mSrcChannels, mPreviousFrame, 0, mSrcChannels);
        // The first output frame's offset in input frames, turned into microseconds. Example:
        // start -0.5 at 48000 Hz moves pts earlier by round(-10.4) = -10 us.
        long firstPts = ptsUs + Math.round(start * 1000000.0 / mSrcRate);
        mReady.add(new long[]{indexOfBuffer(out), firstPts, out.remaining()});
    }

    /** Input channel value for output channel c at input frame index (-1: the previous buffer's last). */
    private double sample(short[] input, int index, int c) {
        int frames = input.length / mSrcChannels;
        // An index past the end is clamped to the last frame, so the final interpolation uses that
        // frame for both ends.
        if (index >= frames) {
            index = frames - 1;
        }
        if (mDstChannels == 1 && mSrcChannels > 1) {
            double sum = 0;
            for (int k = 0; k < mSrcChannels; k++) {
                sum += index < 0 ? mPreviousFrame[k] : input[index * mSrcChannels + k];
            }
            // Downmix to mono averages every input channel. Example: L = 100 and R = 300 give 200.
            return sum / mSrcChannels;
        }
        // Other cases copy the matching channel; when there are more output channels, the extras
        // reuse the last input channel, so mono to stereo repeats channel 0.
        int channel = Math.min(c, mSrcChannels - 1);
        return index < 0 ? mPreviousFrame[channel] : input[index * mSrcChannels + channel];
    }

    private int indexOfBuffer(ByteBuffer buffer) {
        for (int i = 0; i < mBuffers.size(); i++) {
            if (mBuffers.get(i) == buffer) {
                return i;
            }
        }
        return -1;
    }

    private ByteBuffer obtain(int size) {
        Integer free = mFreeIndices.poll();
        ByteBuffer buffer = free == null ? null : mBuffers.get(free);
        // A free slot whose buffer is too small gets a new buffer in that same slot, so slot
        // indices stay stable.
        if (buffer == null || buffer.capacity() < size) {
            // At least 2 bytes, so an empty output still gets a real buffer.
            buffer = ByteBuffer.allocate(Math.max(size, 2)).order(ByteOrder.LITTLE_ENDIAN);
            if (free == null) {
                mBuffers.add(buffer);
            } else {
                mBuffers.set(free, buffer);
            }
        }
        // clear() resets the position and limit for writing; resample() later flips it, so readers
        // see exactly the bytes written.
        buffer.clear();
        return buffer;
    }

    /** The index of the next converted buffer with its info, or -1 when none is ready. */
    public synchronized int dequeueOutputBuffer(BufferInfo info) {
        // Buffers come out in the order resample produced them.
        long[] ready = mReady.poll();
        if (ready == null) {
            return -1;
        }
        info.pts = ready[1];
        info.size = (int) ready[2];
        return (int) ready[0];
    }

    public synchronized ByteBuffer getOutputBuffer(int index) {
        return mBuffers.get(index);
    }

    /** Hands a buffer from dequeueOutputBuffer back for reuse. */
    public synchronized void enqueueOutputBuffer(int index) {
        mFreeIndices.add(index);
    }

    /** Drops pending output and the carried position, as after a seek. */
    public synchronized void reset() {
        mReady.clear();
        mFreeIndices.clear();
        for (int i = 0; i < mBuffers.size(); i++) {
            mFreeIndices.add(i);
        }
        mPreviousFrame = null;
        mPosition = 0;
    }

    /**
     * After release the pool is empty; a later resample call allocates new buffers.
     */
    public synchronized void release() {
        mReady.clear();
        mFreeIndices.clear();
        mBuffers.clear();
        mPreviousFrame = null;
    }
}
