/*
 * Extends java.net.Proxy as a SOCKS proxy and keeps the host string and port it was created with,
 * so callers can read them back directly. The base class receives an InetSocketAddress built from
 * the same pair. The getters return the stored values unless SwordProxy supplies an override.
 */
package app.proxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class SocksProxy extends Proxy {
    private String host;
    private int port;

    public SocksProxy(String host, int port) {
        // `InetSocketAddress(String, int)` tries to resolve the host name and throws
        // IllegalArgumentException for a null host or a port outside 0 to 65535, so an invalid
        // pair fails here in the constructor.
        super(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 203310868384272L);
            if (proxy0Arg.isSupported) {
                return (String) proxy0Arg.result;
            }
        }
        return this.host;
    }

    public int getPort() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 203315163351569L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return this.port;
    }
}
