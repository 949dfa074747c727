/*
 * Buffers decoded PCM and feeds it to a streaming 16-bit AudioTrack from one writer thread. write
 * copies each buffer into mQueue, stamped with the current flush generation. writeLoop takes
 * buffers in order, drops those from an older generation, and runs the effect processor under
 * mLock; it then writes to the track outside the lock, because that write blocks. The clock is the
 * pts of the first buffer written after a flush plus the playback head converted to time. mLock
 * guards the track, counters and generation, while mPlaying and mReleased are volatile so they can
 * be read without it.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.PlaybackParams;

import com.zaltatro.svplayer.IDecoderCallback;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.api.IKGAudioEffectProcessor;
import com.zaltatro.svplayer.log.PlayerLog;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the decoded PCM of the player's audio track on an AudioTrack. write() queues each buffer
 * with its presentation time; a thread hands the queue to the AudioTrack, through the audio effect
 * processor when one is set. The presentation time of what is heard is the audio clock of the
 * players.
 */
public class AudioPlayback {

    private static final String TAG = "AudioPlayback";
    /**
     * Stored and returned as the mark for "no clock yet".
     */
    public static final long PTS_NOT_SET = Long.MIN_VALUE;

    /**
     * A queued buffer carries the flush generation current when it was queued, so a later flush
     * can drop it.
     */
    private static final class Buffer {
        final byte[] data;
        final long ptsUs;
        final long generation;

        Buffer(byte[] data, long ptsUs, long generation) {
            this.data = data;
            this.ptsUs = ptsUs;
            this.generation = generation;
        }
    }

    /**
     * Unbounded, so write never blocks the decoder.
     */
    private final LinkedBlockingQueue<Buffer> mQueue = new LinkedBlockingQueue<>();
    private final Object mLock = new Object();
    private AudioTrack mAudioTrack;
    private Thread mWriterThread;
    private IMediaPlayerCallback mMediaPlayerCallback;
    private IKGAudioEffectProcessor mKGAudioEffectProcessor;
    private IDecoderCallback mDecoderCallback;
    private int mSampleRate;
    private int mChannelCount;
    private int mFrameSize;
    private float mPlaybackSpeed = 1.0f;
    private float mVolume = 1.0f;
    private boolean mMute;
    private volatile boolean mPlaying;
    private volatile boolean mReleased;
    /** Bytes queued and not yet written to the AudioTrack. */
    private long mQueuedBytes;
    /** Frames written to the AudioTrack since it was last flushed. */
    private long mWrittenFrames;
    /** The presentation time of the first frame written since the last flush. */
    private long mPresentationTimeOffsetUs = PTS_NOT_SET;
    /** Counts the flushes; a buffer queued before the last flush is dropped. */
    private long mFlushGeneration;

    public void setMediaPlayerCallback(IMediaPlayerCallback callback) {
        mMediaPlayerCallback = callback;
    }

    /** Tells whether the decoder has output its last buffer, for isEof. */
    public void setDecoderCallback(IDecoderCallback callback) {
        mDecoderCallback = callback;
    }

    public void setKGAudioEffectProcessor(IKGAudioEffectProcessor processor) {
        synchronized (mLock) {
            mKGAudioEffectProcessor = processor;
            // If the format is already known the processor is set up at once, otherwise init does
            // it; input and output formats are equal, 16-bit.
            if (processor != null && mSampleRate > 0) {
                processor.setAudioParams(mSampleRate, mChannelCount, 16, mSampleRate, mChannelCount, 16);
            }
        }
    }

    /**
     * (Re)creates the AudioTrack for the sample rate and channels of format; a format equal to the
     * current one keeps the track.
     */
    public void init(MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        synchronized (mLock) {
            // The same rate and channel count keep the existing track and the audio buffered in
            // it.
            if (mAudioTrack != null && sampleRate == mSampleRate && channelCount == mChannelCount) {
                return;
            }
            // The play state is read before releaseTrack so the new track resumes if the old one
            // was playing.
            boolean playing = mPlaying;
            // Resets the written frames and the clock but keeps mQueue, so buffers already queued
            // go to the new track.
            releaseTrack();
            mSampleRate = sampleRate;
            mChannelCount = channelCount;
            // 16-bit PCM uses 2 bytes per channel, e.g. stereo gives 4-byte frames.
            mFrameSize = 2 * channelCount;
            int channelConfig = channelConfig(channelCount);
            // getMinBufferSize returns a negative code on failure; doubled, that stays negative,
            // so Math.max falls back to one frame (e.g. -2*2=-4 becomes 4 for stereo).
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 2;
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, mFrameSize), AudioTrack.MODE_STREAM);
            applyVolume();
            applySpeed();
            if (mKGAudioEffectProcessor != null) {
                mKGAudioEffectProcessor.setAudioParams(sampleRate, channelCount, 16, sampleRate, channelCount, 16);
            }
            if (playing) {
                mAudioTrack.play();
            }
            PlayerLog.i(TAG, "init sampleRate:" + sampleRate + " channels:" + channelCount);
        }
        // Started once the track exists; this does nothing if the thread is already running.
        startWriterThread();
    }

    /**
     * Two channels and any unlisted count, such as 0 or 9, map to stereo.
     */
    private static int channelConfig(int channelCount) {
        switch (channelCount) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default: return AudioFormat.CHANNEL_OUT_STEREO;
        }
    }

    /**
     * Queues a copy of data's remaining bytes, presented at ptsUs.
     */
    public void write(ByteBuffer data, long ptsUs) {
        if (data == null || mReleased) {
            return;
        }
        // duplicate leaves the caller's buffer position untouched, and the bytes are copied so the
        // decoder can reuse its buffer.
        ByteBuffer source = data.duplicate();
        byte[] bytes = new byte[source.remaining()];
        source.get(bytes);
        // The byte count and the generation stamp change together under the lock, so a concurrent
        // flush cannot leave them out of step.
        synchronized (mLock) {
            mQueuedBytes += bytes.length;
            mQueue.offer(new Buffer(bytes, ptsUs, mFlushGeneration));
        }
    }

    private void startWriterThread() {
        synchronized (mLock) {
            if (mWriterThread != null) {
                return;
            }
            // Clearing mReleased here lets play or init start a new writer after stopAndRelease.
            mReleased = false;
            mWriterThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeLoop();
                }
            }, TAG);
            mWriterThread.start();
        }
    }

    private void writeLoop() {
        // The loop ends when mReleased is set or when stopAndRelease interrupts the blocking take.
        while (!mReleased) {
            Buffer buffer;
            try {
                buffer = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            AudioTrack track;
            byte[] pcm = buffer.data;
            synchronized (mLock) {
                // The buffer predates the last flush, which already zeroed mQueuedBytes, so its
                // bytes are not subtracted again.
                if (buffer.generation != mFlushGeneration) {
                    continue;
                }
                mQueuedBytes -= buffer.data.length;
                track = mAudioTrack;
                // With no track or frame size the buffer is dropped, its bytes already taken off
                // mQueuedBytes.
                if (track == null || mFrameSize == 0) {
                    continue;
                }
                // The first buffer after a flush or a new track anchors the clock.
                if (mPresentationTimeOffsetUs == PTS_NOT_SET) {
                    mPresentationTimeOffsetUs = buffer.ptsUs;
                }
                // The processor runs under the lock so it cannot be replaced or flushed mid-call;
                // its output length may differ from the input.
                if (mKGAudioEffectProcessor != null) {
                    ByteBuffer processed = mKGAudioEffectProcessor.process(ByteBuffer.wrap(pcm), 0, pcm.length);
                    if (processed != null) {
                        pcm = new byte[processed.remaining()];
                        processed.get(pcm);
                    }
                }
            }
            // Written outside the lock because a streaming write blocks until the track has room,
            // and holding mLock would stall pause and the clock queries.
            int written = track.write(pcm, 0, pcm.length);
            synchronized (mLock) {
                // A flush came while this write was blocked, so the same track is flushed again if
                // it is still current and not playing, and the frames are not counted.
                if (buffer.generation != mFlushGeneration) {
                    if (track == mAudioTrack && !mPlaying) {
                        track.flush();
                    }
                } else if (written > 0 && track == mAudioTrack) {
                    // Bytes become frames, e.g. 4096 bytes of stereo make 1024 frames.
                    mWrittenFrames += written / mFrameSize;
                }
            }
        }
    }

    /**
     * The presentation time (us) of the frame being heard, PTS_NOT_SET before any was written.
     */
    public long getCurrentPresentationTimeUs() {
        synchronized (mLock) {
            if (mAudioTrack == null || mPresentationTimeOffsetUs == PTS_NOT_SET || mSampleRate == 0) {
                return PTS_NOT_SET;
            }
            // The head position is an unsigned 32-bit frame count in an int; the mask keeps it
            // positive past 2^31. An offset of 2,000,000 us plus 44100 frames at 44100 Hz gives
            // 3,000,000 us.
            long playedFrames = mAudioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
            return mPresentationTimeOffsetUs + playedFrames * 1000000L / mSampleRate;
        }
    }

    /** The duration (us) of the PCM queued and not yet handed to the AudioTrack. */
    public long getQueueBufferTimeUs() {
        synchronized (mLock) {
            // Bytes are divided down to whole frames first: 176,400 bytes of stereo at 44100 Hz
            // make 44100 frames, which is 1,000,000 us.
            return mFrameSize == 0 ? 0 : mQueuedBytes / mFrameSize * 1000000L / mSampleRate;
        }
    }

    /** The duration (us) of the PCM in the AudioTrack and not yet played. */
    public long getPlaybackBufferTimeUs() {
        synchronized (mLock) {
            if (mAudioTrack == null || mSampleRate == 0) {
                return 0;
            }
            long playedFrames = mAudioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
            // Written minus played, never below 0: 8820 written and 4410 played at 44100 Hz gives
            // 100,000 us.
            return Math.max(0, mWrittenFrames - playedFrames) * 1000000L / mSampleRate;
        }
    }

    /** Whether the decoder has finished and everything it wrote has been played. */
    public boolean isEof() {
        IDecoderCallback decoder = mDecoderCallback;
        // A missing decoder callback counts as finished.
        return (decoder == null || decoder.isDecoderFinished()) && mQueue.isEmpty() && getPlaybackBufferTimeUs() == 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        startWriterThread();
        synchronized (mLock) {
            mPlaying = true;
            if (mAudioTrack != null) {
                mAudioTrack.play();
            }
        }
    }

    public void pause() {
        pause(true);
    }

    /**
     * Pauses the AudioTrack; with flush the queued and buffered PCM is dropped too (for a seek or a
     * stop), so the clock starts again at the next buffer written.
     */
    public void pause(boolean flush) {
        synchronized (mLock) {
            // Without flush the track keeps its position and data, so play resumes where it left
            // off.
            mPlaying = false;
            if (mAudioTrack != null) {
                mAudioTrack.pause();
            }
            if (flush) {
                flush();
            }
        }
    }

    /**
     * Callers hold mLock. Raising the generation makes writeLoop drop buffers it has already
     * taken, and the reset clock is anchored again by the next buffer written.
     */
    private void flush() {
        mFlushGeneration++;
        mQueue.clear();
        mQueuedBytes = 0;
        mWrittenFrames = 0;
        mPresentationTimeOffsetUs = PTS_NOT_SET;
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
        if (mKGAudioEffectProcessor != null) {
            mKGAudioEffectProcessor.flush();
        }
    }

    /**
     * Flushes before stopping; the track and writer thread stay for a later play.
     */
    public void stop() {
        synchronized (mLock) {
            mPlaying = false;
            flush();
            if (mAudioTrack != null) {
                mAudioTrack.stop();
            }
        }
    }

    public void stopAndRelease() {
        synchronized (mLock) {
            // mReleased is set first so the loop exits, and the interrupt wakes it from take.
            mReleased = true;
            mPlaying = false;
            flush();
            releaseTrack();
            if (mWriterThread != null) {
                mWriterThread.interrupt();
                mWriterThread = null;
            }
        }
    }

    private void releaseTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        mWrittenFrames = 0;
        mPresentationTimeOffsetUs = PTS_NOT_SET;
    }

    public void setVolume(float volume) {
        synchronized (mLock) {
            mVolume = volume;
            applyVolume();
        }
    }

    public void setAudioMute(boolean mute) {
        synchronized (mLock) {
            mMute = mute;
            applyVolume();
        }
    }

    private void applyVolume() {
        if (mAudioTrack != null) {
            // Mute overrides the volume but keeps mVolume for when it is switched off.
            mAudioTrack.setVolume(mMute ? 0f : mVolume);
        }
    }

    public float getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

    public void setPlaybackSpeed(float speed) {
        synchronized (mLock) {
            mPlaybackSpeed = speed;
            applySpeed();
        }
    }

    /**
     * Changes the speed without dropping what is buffered, so playback goes on without a gap.
     */
    public void setPlaybackSpeedSmooth(float speed) {
        setPlaybackSpeed(speed);
    }

    private void applySpeed() {
        // A speed of 0 or less is stored but never applied; a speed set before init is applied
        // when the track is made.
        if (mAudioTrack == null || mPlaybackSpeed <= 0) {
            return;
        }
        // setPlaybackParams throws on speeds the track rejects; the error is only logged.
        try {
            PlaybackParams params = mAudioTrack.getPlaybackParams();
            mAudioTrack.setPlaybackParams(params.setSpeed(mPlaybackSpeed));
        } catch (RuntimeException e) {
            PlayerLog.e(TAG, "setPlaybackSpeed " + mPlaybackSpeed + " failed: " + e.getMessage());
        }
    }
}
