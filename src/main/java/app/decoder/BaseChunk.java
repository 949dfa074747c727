/*
 * Carries one decoded output: the source path, the codec's output buffer and the output slot index
 * that AbstractVideoDecoder.setOutput hands back to the codec. The buffer is transient, so a chunk
 * that is serialized and restored keeps only its path and index, and getBuffer then returns null.
 */
package app.decoder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class BaseChunk implements Serializable {

    private String sourcePath;
    private transient ByteBuffer buffer;
    private int index;

    public BaseChunk(String sourcePath, ByteBuffer byteBuffer, int index) {
        this.sourcePath = sourcePath;
        this.buffer = byteBuffer;
        this.index = index;
    }

    public ByteBuffer getBuffer() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239633405811737L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }
        return buffer;
    }

    /**
     * Codec output slot index, valid only until that slot is released through setOutput.
     */
    public int getIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239637700779034L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return index;
    }

    @Override
    public String toString() {
        return "MediaFrame{" +
                "sourcePath='" + sourcePath + '\'' +
                ", buffer=" + buffer +
                ", index=" + index +
                '}';
    }
}
