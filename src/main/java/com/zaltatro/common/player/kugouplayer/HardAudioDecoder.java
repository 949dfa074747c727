/*
 * Feeds compressed audio from native code through an Android MediaCodec decoder and passes each
 * decoded chunk back. initDecoder must succeed first: it starts the codec and registers one
 * 8192-byte direct buffer with native code through setPcmBuf. Native code then fills that buffer
 * and calls decode(length). Each decoded output chunk is copied into the same buffer and announced
 * with pushDecodedData. Public methods first offer the call to SwordProxy when
 * SwordSwitches.switches2 is non-null and use its result if isSupported.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HardAudioDecoder {
    /**
     * initDecoder compares against the literals 1 and 2, which match these values.
     */
    private static final int DECODER_AAC = 2;
    private static final int DECODER_MP3 = 1;
    private int mChannels;
    private MediaCodec mDecoder;
    private long mNativeContext;
    /**
     * Shared with native code: it holds input before decode() queues it and each output chunk
     * afterwards.
     */
    private ByteBuffer mPcmBuf;
    private int mSamplerate;

    public native void pushDecodedData(int size);

    public native void setPcmBuf(Object buffer);

    /**
     * Blocks until the codec has a free input buffer, then drains every output buffer that is
     * ready without waiting. Any exception is logged and swallowed, so native code sees no error.
     */
    public void decode(int length) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(length, this, 124274879025174L).isSupported) {
            if (this.mDecoder != null) {
                try {
                    ByteBuffer[] inputBuffers = this.mDecoder.getInputBuffers();
                    ByteBuffer[] outputBuffers = this.mDecoder.getOutputBuffers();
                    // A timeout of -1 waits without limit.
                    int dequeueInputBuffer = this.mDecoder.dequeueInputBuffer(-1);
                    if (dequeueInputBuffer >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[dequeueInputBuffer];
                        ((Buffer) inputBuffer).clear();
                        ((Buffer) this.mPcmBuf).position(0);
                        ((Buffer) this.mPcmBuf).limit(length);
                        // With position 0 and limit length, exactly length bytes are copied, so
                        // length must not exceed 8192.
                        inputBuffer.put(this.mPcmBuf);
                        this.mDecoder.queueInputBuffer(dequeueInputBuffer, 0, length, 0L, 0);
                    }
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    // A zero timeout ends the loop as soon as dequeueOutputBuffer returns a
                    // negative status instead of an index.
                    for (int dequeueOutputBuffer = this.mDecoder.dequeueOutputBuffer(bufferInfo, 0L); dequeueOutputBuffer >= 0; dequeueOutputBuffer = this.mDecoder.dequeueOutputBuffer(bufferInfo, 0L)) {
                        ByteBuffer outputBuffer = outputBuffers[dequeueOutputBuffer];
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        ((Buffer) this.mPcmBuf).clear();
                        this.mPcmBuf.put(outputBuffer);
                        pushDecodedData(bufferInfo.size);
                        // false means the buffer is returned to the codec without rendering.
                        this.mDecoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                    }
                } catch (Exception e) {
                    Log.e("hardaudiodecoder java", e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for an unknown type or a failed codec setup; mPcmBuf is only allocated on
     * success. The same AAC profile and csd-0 are set for both MIME types.
     */
    public boolean initDecoder(int decoderType, int sampleRate, int channels, int bitRate, int codecConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(decoderType, sampleRate, channels, bitRate, codecConfig, this, 124270584057877L);
            if (proxyRet.isSupported) {
                return ((Boolean) proxyRet.result).booleanValue();
            }
        }
        String mimeType;
        this.mSamplerate = sampleRate;
        this.mChannels = channels;
        boolean success = true;
        if (decoderType == 1) {
            mimeType = "audio/mpeg";
        } else if (decoderType == 2) {
            mimeType = "audio/mp4a-latm";
        } else {
            mimeType = null;
        }
        if (mimeType != null) {
            try {
                this.mDecoder = MediaCodec.createDecoderByType(mimeType);
                MediaFormat mediaFormat = new MediaFormat();
                mediaFormat.setString(MediaFormat.KEY_MIME, mimeType);
                mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                // 0 means the input frames carry no ADTS headers.
                mediaFormat.setInteger("is-adts", 0);
                mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
                // codec-specific data, overridden by the caller's two-byte config when given
                byte[] csd = new byte[]{(byte) 17, (byte) -112};
                if (codecConfig != 0) {
                    // Example: 0x1210 gives csd[0] 0x12 and csd[1] 0x10; a config of 0 keeps the
                    // default bytes.
                    csd[0] = (byte) (codecConfig >> 8);
                    csd[1] = (byte) (codecConfig & 255);
                }
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
                this.mDecoder.configure(mediaFormat, null, null, 0);
                this.mDecoder.start();
            } catch (IOException e) {
                Log.e("hardaudiodecoder err 1", e.toString());
                e.printStackTrace();
                success = false;
            } catch (RuntimeException e) {
                Log.e("hardaudiodecoder err 1", e.toString());
                e.printStackTrace();
                if (this.mDecoder != null) {
                    this.mDecoder.release();
                    this.mDecoder = null;
                }
                success = false;
            }
        } else {
            success = false;
        }
        if (success) {
            this.mPcmBuf = ByteBuffer.allocateDirect(8192);
            setPcmBuf(this.mPcmBuf);
        }
        return success;
    }

    public void releaseDecoder() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 124279173992471L).isSupported) {
            try {
                // Errors from stop or release are printed and not rethrown.
                if (this.mDecoder != null) {
                    this.mDecoder.stop();
                    this.mDecoder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
