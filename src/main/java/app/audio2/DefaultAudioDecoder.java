/*
 * Opens a media file with MediaExtractor and picks an audio track through MediaUtils.selectTrack
 * with the "audio/" prefix. It reads the track's channel count and sample rate and derives a PCM
 * buffer size from AudioTrack's minimum and the codec's max input size. The base decoder class
 * supplies path, extractor, codec and bufferInfo and calls these overrides. findVideoTrack must
 * run before createFrame, because each frame is stamped with the values it stores. createFrame
 * copies each decoded output buffer into a new heap buffer, returns the codec's buffer and wraps
 * the copy in an AudioFrame.
 */
package app.audio2;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.multi.decoder.audio.IAudioDecoder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

import app.decoder.AbstractVideoDecoder;
import app.decoder.MediaUtils;
import app.log3.Logger;

@SuppressLint("NewApi")
public class DefaultAudioDecoder extends AbstractVideoDecoder<AudioFrame> implements IAudioDecoder {

    /**
     * Set by findVideoTrack and read by createFrame for every frame; they keep the values of the
     * most recent probe.
     */
    private int sampleRate;
    private int bufferSize;
    private int channelCount;

    public DefaultAudioDecoder(String url) {
        super(url);
    }

    /**
     * Despite its name, this looks up the audio track and returns its index, or -1 when none is
     * found or any step throws. Any previous extractor is released before a new one is opened, so
     * a second call probes again from scratch.
     */
    @Override
    public int findVideoTrack() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 239792319603742L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        if (extractor != null) {
            extractor.release();
        }

        extractor = new MediaExtractor();
        int audioTrackIndex = -1;
        try {
            extractor.setDataSource(path);
            int trackIndex = MediaUtils.selectTrack(extractor, "audio/");
            audioTrackIndex = trackIndex;
            if (audioTrackIndex >= 0) {
                //如果是audio track，设置音频通道数，采样率，得到整个音频buffer大小
                extractor.selectTrack(audioTrackIndex);
                MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
                // getInteger throws when a key is absent, so KEY_MAX_INPUT_SIZE is checked before
                // it is read; other missing keys make the catch return -1.
                channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                this.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                // Any channel count other than 1 selects the stereo mask here, while the
                // frame-size rounding below uses the real count.
                int minBuffer = AudioTrack.getMinBufferSize(sampleRate,
                        (channelCount == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                int bufferSizeCodec = mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                        ? mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : minBuffer * 4;
                // Uses four times AudioTrack's minimum, or the codec's max input size when
                // getMinBufferSize returns zero or an error code. The result is capped at that max
                // input size, which falls back to four times the minimum when the format lacks it.
                bufferSize = (minBuffer > 0) ? minBuffer * 4 : bufferSizeCodec;
                // Example: a 44100 Hz stereo minimum of 3528 bytes gives 14112, which a max input
                // size of 8192 caps to 8192.
                if (bufferSize > bufferSizeCodec) {
                    bufferSize = bufferSizeCodec;
                }
                // Rounds down to whole 16-bit PCM frames: 8191 bytes in mono (frame size 2)
                // becomes 8190, and 8192 in stereo (frame size 4) stays 8192.
                int pcmFrameSize = 2 * channelCount;
                bufferSize = (bufferSize / pcmFrameSize) * pcmFrameSize;
            }
        } catch (Exception e) {
            Logger.warnWithThrowable("HWAudioDecoder", e);
            // Fields assigned before the exception keep their values; only the returned index is
            // reset.
            audioTrackIndex = -1;
        }
        return audioTrackIndex;
    }

    @Override
    public void configureCodec(MediaFormat mediaFormat) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mediaFormat, this, 239796614571039L);
            if (result.isSupported) {
                return;
            }
        }
    }

    @Override
    public AudioFrame createFrame(ByteBuffer buffer, int bufferId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(buffer, bufferId, this, 239800909538840L);
            if (result.isSupported) {
                return (AudioFrame) result.result;
            }
        }
        // A missing buffer or an output of zero or fewer bytes yields no frame.
        if ((buffer == null) || (bufferInfo.size <= 0)) {
            return null;
        }
        // The bytes are copied before releaseOutputBuffer, since MediaCodec may overwrite a buffer
        // once it is handed back. rewind then sets the copy's position to 0 so readers start at
        // the first byte.
        ByteBuffer newBuffer = ByteBuffer.allocate(bufferInfo.size);
        newBuffer.put(buffer);
        newBuffer.rewind();
        codec.releaseOutputBuffer(bufferId, false);
        // Every frame gets the same mask, rate and bufferSize from the last probe; only the data
        // and its byte count differ.
        AudioFrame audioFrame = new AudioFrame(path, newBuffer, bufferId,
                (channelCount == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                sampleRate, bufferSize, bufferInfo.size);
        return audioFrame;
    }

    @Override
    public void setOutput(AudioFrame output) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 239788024636445L);
            if (result.isSupported) {
                return;
            }
        }
    }

}
