/*
 * Wraps an Android MediaCodec H.264 encoder that takes frames from an input Surface and hands each
 * encoded frame to a FrameListener. initialize must run first: it builds the format, picks a
 * profile and level, configures and starts the codec, and creates the input surface. drainOutput
 * then handles one output event per call, sending format changes through changeFormatInfo and
 * copying frame bytes into a reusable array. drainAvailable and drainUntilEnd loop over it until
 * the end-of-stream flag appears after signalEndOfStream, and release stops the codec.
 */
package video3;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.callback.FormatListener;
import app.callback.FrameListener;
import config.HardEncoderConfig;
import media.EncodedPacket;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoderCore {
    public static String MIME_TYPE = "video/avc";
    public final String TAG = VideoEncoderCore.class.getSimpleName();
    public MediaCodec codec = null;
    public MediaFormat format = null;
    public MediaCodec.BufferInfo bufferInfo = null;
    public Surface inputSurface = null;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int bufferCapacity = 51200;
    public byte[] outputBuffer = new byte[51200];
    public FrameListener frameCallback = null;
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    public ByteBuffer[] outputBuffers = null;
    public FormatListener formatListener = null;
    public boolean endOfStream = false;
    public int frameCount = 0;

    /**
     * Makes one dequeue attempt that waits up to 10000 microseconds. It returns false only when
     * nothing was ready in time, and true for buffer changes, format changes and every dequeued
     * buffer, so callers keep looping while the codec is producing.
     */
    public final boolean drainOutput() {
        int dequeueOutputBuffer = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
        // -3: output buffers changed, -2: output format changed, -1: no output yet
        if (dequeueOutputBuffer == -3) {
            this.outputBuffers = this.codec.getOutputBuffers();
            return true;
        }
        if (dequeueOutputBuffer != -2) {
            if (dequeueOutputBuffer != -1) {
                ByteBuffer byteBuffer = this.outputBuffers[dequeueOutputBuffer];
                int flags = this.bufferInfo.flags;
                if ((flags & 2) != 0) {
                    Log.i(this.TAG, "VideoEncoderCore ignoring BUFFER_FLAG_CODEC_CONFIG");
                    this.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    return true;
                }
                // Flag 4 only sets endOfStream, and any bytes in this buffer are still delivered
                // below, so the last frame is not lost.
                if ((flags & 4) != 0) {
                    Log.i(this.TAG, "VideoEncoderCore end of stream reached, encode is over!");
                    this.endOfStream = true;
                }
                MediaCodec.BufferInfo info = this.bufferInfo;
                if (info.size != 0) {
                    ((Buffer) byteBuffer).position(info.offset);
                    MediaCodec.BufferInfo rangeInfo = this.bufferInfo;
                    ((Buffer) byteBuffer).limit(rangeInfo.offset + rangeInfo.size);
                    MediaCodec.BufferInfo frameInfo = this.bufferInfo;
                    // Equality with 1, the key-frame flag, means that a key frame also carrying
                    // another flag, such as 5 with end of stream, is reported as not key.
                    boolean isKeyFrame = frameInfo.flags == 1;
                    int capacity = this.bufferCapacity;
                    int size = frameInfo.size;
                    // The copy array only grows, to the exact frame size. A 60000-byte frame
                    // replaces the 51200-byte array, and a later 30000-byte frame reuses it.
                    // Listeners get this shared array, and the next frame overwrites it.
                    if (capacity < size) {
                        this.outputBuffer = new byte[size];
                        this.bufferCapacity = size;
                    }
                    byteBuffer.get(this.outputBuffer, 0, size);
                    FrameListener frameListener = this.frameCallback;
                    if (frameListener != null) {
                        EncodedPacket encodedPacket = EncodedPacket.VIDEO;
                        byte[] data = this.outputBuffer;
                        frameListener.onFrame(encodedPacket, data, 0, frameInfo.size, isKeyFrame, frameInfo.presentationTimeUs, frameInfo.presentationTimeUs);
                        this.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                        return true;
                    }
                }
                this.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                return true;
            }
            return false;
        }
        MediaFormat outputFormat = this.codec.getOutputFormat();
        changeFormatInfo(outputFormat);
        String tag = this.TAG;
        StringBuilder builder = new StringBuilder();
        builder.append("VideoEncoderCore encoder output format changed: ");
        builder.append(outputFormat.toString());
        Log.i(tag, builder.toString());
        return true;
    }

    /**
     * Stride and slice-height take priority over width and height. For example, with width 1080
     * and stride 1088, videoWidth becomes 1088. Keys absent from the format leave earlier values
     * in place.
     */
    public final void changeFormatInfo(MediaFormat mediaFormat) {
        Log.i(this.TAG, "VideoEncoderCore changeFormatInfo in");
        if (mediaFormat.containsKey("stride")) {
            this.videoWidth = mediaFormat.getInteger("stride");
        } else if (mediaFormat.containsKey("width")) {
            this.videoWidth = mediaFormat.getInteger("width");
        }
        if (mediaFormat.containsKey("slice-height")) {
            this.videoHeight = mediaFormat.getInteger("slice-height");
        } else if (mediaFormat.containsKey("height")) {
            this.videoHeight = mediaFormat.getInteger("height");
        }
        if (mediaFormat.containsKey("color-format")) {
            this.colorFormat = mediaFormat.getInteger("color-format");
        }
        FormatListener formatListener = this.formatListener;
        if (formatListener != null) {
            formatListener.onFormatChanged(mediaFormat);
        }
        Log.i(this.TAG, "VideoEncoderCore changeFormatInfo end");
    }

    public void drainAvailable() {
        // Stops when a dequeue times out with no output or when end of stream is seen, so it
        // returns once the codec has caught up with the frames submitted so far.
        boolean drained;
        do {
            drained = drainOutput();
        } while (!this.endOfStream && drained);
    }

    public void drainUntilEnd() {
        // Ignores the drainOutput result and keeps polling. It never returns unless the codec
        // emits a buffer with flag 4, which follows signalEndOfStream.
        do {
            drainOutput();
        } while (!this.endOfStream);
    }

    public Surface getInputSurface() {
        return this.inputSurface;
    }

    public boolean initialize(HardEncoderConfig hardEncoderConfig) {
        Log.i(this.TAG, "VideoEncoderCore initialized in, videoStreamFormat: " + hardEncoderConfig.toString());
        try {
            this.codec = MediaCodec.createEncoderByType(MIME_TYPE);
            this.format = MediaFormat.createVideoFormat(MIME_TYPE, hardEncoderConfig.width, hardEncoderConfig.height);
            this.videoWidth = hardEncoderConfig.width;
            this.videoHeight = hardEncoderConfig.height;
            MediaCodecInfo.CodecCapabilities capabilitiesForType = this.codec.getCodecInfo().getCapabilitiesForType(MIME_TYPE);
            // For entries with profiles 1, 8, 8 and 16 and levels 512, 256, 2048 and 4096, profile
            // 16 is skipped and the result is profile 8 with level 2048. If no entry has a profile
            // from 1 to 8, neither key is set.
            int bestProfile = 0;
            int bestLevel = 0;
            // pick the highest supported profile up to 8 and its highest level
            for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : capabilitiesForType.profileLevels) {
                int profile = codecProfileLevel.profile;
                if (profile <= 8) {
                    if (bestProfile < profile) {
                        bestProfile = profile;
                        bestLevel = codecProfileLevel.level;
                    }
                    if (bestProfile == profile) {
                        int level = codecProfileLevel.level;
                        if (bestLevel < level) {
                            bestLevel = level;
                        }
                    }
                }
            }
            if (bestProfile > 0) {
                this.format.setInteger("profile", bestProfile);
                this.format.setInteger("level", bestLevel);
                Log.i(this.TAG, "VideoEncoderCore mProfile: " + bestProfile + ",level:" + bestLevel);
            }
            // bitrate-mode 1 is variable bitrate in MediaCodecInfo.EncoderCapabilities.
            // color-format takes colorFormat, which starts as COLOR_FormatSurface to match surface
            // input.
            this.format.setInteger("bitrate-mode", 1);
            this.format.setInteger("color-format", this.colorFormat);
            this.format.setInteger("bitrate", hardEncoderConfig.bitrate);
            this.format.setInteger("frame-rate", hardEncoderConfig.frameRate);
            // The GOP length in frames is converted to seconds using integer division. For
            // example, a GOP of 60 at 30 fps gives 2, and a GOP of 20 at 30 fps is raised to the
            // minimum of 1. A frameRate of 0 throws here.
            this.format.setInteger("i-frame-interval", Math.max(1, hardEncoderConfig.gopLength / hardEncoderConfig.frameRate));
            Log.i(this.TAG, "VideoEncoderCore mediaformat:" + this.format.toString());
            // Flag 1 configures the codec as an encoder. createInputSurface must come after
            // configure and before start, and the output buffer array is fetched only once the
            // codec has started.
            this.codec.configure(this.format, null, null, 1);
            this.inputSurface = this.codec.createInputSurface();
            this.codec.start();
            this.bufferInfo = new MediaCodec.BufferInfo();
            this.outputBuffers = this.codec.getOutputBuffers();
            Log.i(this.TAG, "VideoEncoderCore initialized end");
            return true;
        } catch (IOException e) {
            Log.e(this.TAG, "VideoEncoderCore initialized exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void release() {
        Log.i(this.TAG, "VideoEncoderCore release in");
        MediaCodec mediaCodec = this.codec;
        // The null check makes every release after the first do nothing, and the listener
        // references are dropped with the codec.
        if (mediaCodec != null) {
            mediaCodec.stop();
            this.codec.release();
            this.codec = null;
            this.frameCallback = null;
            this.formatListener = null;
        }
        Log.i(this.TAG, "VideoEncoderCore release end");
    }

    public void setFrameCallback(FrameListener frameListener) {
        this.frameCallback = frameListener;
    }

    public void setFormatListener(FormatListener formatListener) {
        this.formatListener = formatListener;
    }

    public void signalEndOfStream() {
        Log.i(this.TAG, "VideoEncoderCore sending EOS to encoder in");
        MediaCodec mediaCodec = this.codec;
        // Ending input on a surface-fed codec makes it later emit a buffer with flag 4, which ends
        // both drain loops. A released or never-initialised codec is skipped.
        if (mediaCodec != null) {
            mediaCodec.signalEndOfInputStream();
        }
        Log.i(this.TAG, "VideoEncoderCore sending EOS to encoder end");
    }
}
