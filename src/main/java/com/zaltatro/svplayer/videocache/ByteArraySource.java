/*
 * Serves an in-memory byte array through the Source interface, so code that streams from a source
 * can read fixed bytes the same way. open builds a fresh stream over the array and skips to the
 * offset, and read pulls from that stream, so open has to run before read. Each method first asks
 * SwordProxy when SwordSwitches.switches3 is set, and returns the proxy's result if it reports
 * support. Otherwise it runs its own body, which returns null for the connection, MIME and URL
 * lookups.
 */
package com.zaltatro.svplayer.videocache;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;

public class ByteArraySource implements Source {
    private final byte[] data;
    /**
     * Replaced on each open call and read by read, so it stays null until open has run.
     */
    private ByteArrayInputStream arrayInputStream;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    @Override
    public void close() throws ProxyCacheException {
        // An in-memory array has nothing to release, so the proxy hook is all that runs.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 231807975281691L).isSupported) {
            return;
        }
    }

    @Override
    public HttpURLConnection getHttpURLConnection() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231825155150879L);
            if (result.isSupported) {
                return (HttpURLConnection) result.result;
            }
        }
        return null;
    }

    @Override
    public String getMime() throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231812270248988L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public String getP2PUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231820860183582L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231816565216285L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public long length() throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231799385347097L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Falls back to the whole array size, for example 5000 for a 5000-byte array, whatever
        // offset open was given.
        return data.length;
    }

    @Override
    public boolean open(long offset, long length, String scene) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(offset, length, scene, this, 231803680314394L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The length and scene arguments are not used, and reopening drops the earlier stream and
        // starts again from byte zero.
        arrayInputStream = new ByteArrayInputStream(data);
        // skip stops at the array end, so an offset of 7000 on a 5000-byte array leaves the stream
        // at its end, and read then returns -1.
        arrayInputStream.skip(offset);
        return true;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(buffer, this, 231795090379800L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns up to buffer.length bytes, -1 once the stream is used up, and 0 for an empty
        // buffer.
        return arrayInputStream.read(buffer, 0, buffer.length);
    }
}
