/*
 * Carries one decoded chunk of audio: the buffer, uri and id kept by BaseChunk, plus the channel
 * mask, sample rate, the decoder's computed buffer size and the count of valid bytes. Each getter
 * first asks SwordProxy when its switch object is set, and returns the proxy's value if the call
 * is reported as supported. Otherwise it returns the field set in the constructor, which is the
 * only place these fields are written.
 */
package app.audio2;

import app.decoder.BaseChunk;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class AudioFrame extends BaseChunk {

    private int channelMask;
    private int sampleRate;
    private int bufferSize;
    private int size;

    /**
     * size is the byte count of this frame's data, while bufferSize is the per-decoder value that
     * every frame from the same decoder shares.
     */
    public AudioFrame(String uri, ByteBuffer buffer, int bufferId, int channelMask, int sampleRate, int bufferSize, int size) {
        super(uri, buffer, bufferId);
        this.channelMask = channelMask;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.size = size;
    }

    public int getChannelMask() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 239770844767257L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return channelMask;
    }

    public int getSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 239783729669148L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return size;
    }

    public int getBufferSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 239779434701851L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return bufferSize;
    }

    public int getSampleRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 239775139734554L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return sampleRate;
    }

}
