/*
 * Encodes raw PCM audio to AAC with an Android MediaCodec encoder and passes each encoded frame to
 * native code through sendPacket. initEncoder must run first: it records the format, allocates the
 * BufferInfo that encode reuses, and creates, configures and starts the codec. encode queues one
 * input chunk, then drains the output that is ready at that moment into the shared mPacket array,
 * and releaseEncoder stops and frees the codec. Each method first checks a SwordProxy hook and
 * returns early when the hook reports the call as handled.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AacHardEncoder {
    private String MIME_TYPE = "audio/mp4a-latm";
    private int mBitrate;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mChannels;
    private MediaCodec mEncoder;
    /**
     * Value 2 is the AAC LC object type in MediaCodec's profile constants.
     */
    private int KEY_AAC_PROFILE = 2;

    private native void sendPacket(byte[] data, int size);

    // Writes a 7-byte ADTS header for an AAC frame of packetLen bytes.
    private void addADTStoPacket(byte[] packet, int packetLen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(packet, packetLen, this, 125151052366866L).isSupported) {
            return;
        }

        // ADTS sampling-frequency index: 3 is 48000 Hz, 7 is 22050 Hz, and any other rate is
        // written as 4, the 44100 Hz index.
        int freq = 4;
        if (this.mSamplerate == 48000) {
            freq = 3;
        } else if (this.mSamplerate == 22050) {
            freq = 7;
        }

        int channel_configuration = this.mChannels;
        // Bytes 0 and 1 carry the 0xFFF sync word, MPEG-4 and no CRC. Byte 2 adds profile bits 01
        // (AAC LC) through the 64, the frequency index and the top channel bit.
        packet[0] = (byte) 255;
        packet[1] = (byte) 249;
        packet[2] = (byte) (((freq << 2) + 64) + (channel_configuration >> 2));
        // packetLen is the whole frame including these 7 bytes, spread over 13 bits. For example,
        // 371 gives low bits 0 in byte 3, 46 in byte 4 and (3 << 5) + 31 = 127 in byte 5. The 31
        // and 252 set buffer fullness to 0x7FF and declare one raw data block.
        packet[3] = (byte) (((channel_configuration & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 2047) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 31);
        packet[6] = (byte) 252;
    }

    public void encode(byte[] dataBuffer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dataBuffer, this, 125142462432272L).isSupported) {
            return;
        }

        // A timeout of -1 blocks until the codec frees an input buffer, so the calling thread can
        // stall here.
        int inputBufferIndex = this.mEncoder.dequeueInputBuffer(-1);
        ByteBuffer[] inputByteBuffers = this.mEncoder.getInputBuffers();
        ByteBuffer[] outByteBuffers = this.mEncoder.getOutputBuffers();

        if (inputBufferIndex >= 0) {
            ByteBuffer inputByteBuffer = inputByteBuffers[inputBufferIndex];
            inputByteBuffer.clear();

            // dataBuffer must fit in the codec's input buffer, or put throws
            // BufferOverflowException.
            inputByteBuffer.put(dataBuffer);
            inputByteBuffer.limit(dataBuffer.length);

            this.mEncoder.queueInputBuffer(inputBufferIndex, 0, dataBuffer.length, System.nanoTime(), 0);
        }

        // Timeout 0 polls without waiting. Any negative status, such as try-again or a format
        // change, ends the drain until the next encode call.
        int outputBufferIndex = this.mEncoder.dequeueOutputBuffer(this.mBufferInfo, 0);
        while (outputBufferIndex >= 0) {
            ByteBuffer outputByteBuffer = outByteBuffers[outputBufferIndex];

            int length = this.mBufferInfo.size;
            // mPacket only grows and is reused by later calls, so sendPacket gets the valid byte
            // count with it.
            if (this.mPacket == null || this.mPacket.length < length) {
                this.mPacket = new byte[length];
            }
            outputByteBuffer.get(this.mPacket, 0, length);
            sendPacket(this.mPacket, length);

            this.mEncoder.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = this.mEncoder.dequeueOutputBuffer(this.mBufferInfo, 0);
        }
    }

    public boolean initEncoder(int sample_rate, int channels, int bitrate) {
        boolean isSuccess;

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(sample_rate, channels, bitrate, this, 125138167464471L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }

        this.mSamplerate = sample_rate;
        this.mChannels = channels;
        this.mBitrate = bitrate;

        this.mBufferInfo = new MediaCodec.BufferInfo();

        isSuccess = true;
        try {
            this.mEncoder = MediaCodec.createEncoderByType(this.MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(this.MIME_TYPE, sample_rate, channels);

            mediaFormat.setInteger("bitrate", bitrate);
            mediaFormat.setInteger("aac-profile", this.KEY_AAC_PROFILE);

            // Flag 1 is CONFIGURE_FLAG_ENCODE. Only IOException from createEncoderByType is
            // caught; runtime exceptions from configure or start reach the caller.
            this.mEncoder.configure(mediaFormat, null, null, 1);
            this.mEncoder.start();

        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }


        return isSuccess;
    }

    public void releaseEncoder() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 125146757399569L).isSupported) {
            return;
        }

        if (this.mEncoder != null) {
            this.mEncoder.stop();
            this.mEncoder.release();
        }

    }

    private long mNativeContext;
    private int mSamplerate;
    private byte[] mPacket;
}
