/*
 * Represents a media chunk in one of two layouts: one backing buffer handed to BaseChunk, or
 * separate header, payload and footer buffers kept here. Both layouts also carry a length, an
 * offset and a compressed flag. The fields are set only in the constructors and are never changed
 * afterwards. Every getter works the same way: when SwordSwitches.switches3 is non-null it calls
 * SwordProxy first and returns the proxied result if that reports support. Otherwise it returns
 * the stored field.
 */
package media;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.decoder.BaseChunk;

import java.nio.ByteBuffer;

public class MediaChunk extends BaseChunk {
    /**
     * Set by both constructors and never reassigned, so each chunk keeps the values it was built
     * with.
     */
    private int length;
    private int offset;
    private boolean compressed;
    private ByteBuffer header;
    private ByteBuffer payload;
    private ByteBuffer footer;

    /**
     * Single-buffer layout: header, payload and footer are left null, so their getters return null
     * for such a chunk unless the proxy answers.
     */
    public MediaChunk(String name, ByteBuffer buffer, int size, int length, int offset, boolean compressed) {
        super(name, buffer, size);
        this.length = length;
        this.offset = offset;
        this.compressed = compressed;
    }

    // Holds header, payload and footer separately instead of one backing buffer.
    public MediaChunk(String name, ByteBuffer header, ByteBuffer payload, ByteBuffer footer, int length, int offset, boolean compressed) {
        // Split layout: the base receives a null buffer and size -1, so in this class the bytes
        // are reached only through getHeader, getPayload and getFooter.
        super(name, null, -1);
        this.length = length;
        this.offset = offset;
        this.compressed = compressed;
        this.header = header;
        this.payload = payload;
        this.footer = footer;
    }

    public int getOffset() {
        if (SwordSwitches.switches3 != null) {
            // When isSupported is true the result is cast and unboxed, so it has to be a non-null
            // Integer or this call throws.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239908283722777L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return this.offset;
    }

    public ByteBuffer getPayload() {
        if (SwordSwitches.switches3 != null) {
            // A supported proxy result replaces the stored payload, and it may be null.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239921168624668L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }
        return this.payload;
    }

    public ByteBuffer getFooter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239925463591965L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }
        return this.footer;
    }

    public int getLength() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239903988755480L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return this.length;
    }

    public ByteBuffer getHeader() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239916873657371L);
            if (proxyResult.isSupported) {
                return (ByteBuffer) proxyResult.result;
            }
        }
        return this.header;
    }

    public boolean isCompressed() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 239912578690074L);
            // Same pattern with a Boolean: a null or non-Boolean proxy result would throw here
            // rather than fall back to the field.
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return this.compressed;
    }
}
