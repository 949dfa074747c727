/*
 * A java.net.Proxy of type SOCKS that also keeps the host name and port it was built from, so both
 * can be read back directly instead of through the socket address. Its getters follow the same
 * SwordProxy check used in this package.
 */
package com.zaltatro.svplayer.videocache.proxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class SVSocksProxy extends Proxy {
    private String hostname;
    private int port;

    public SVSocksProxy(String hostname, int port) {
        // InetSocketAddress tries to resolve the host name at construction and throws
        // IllegalArgumentException for a port outside 0 to 65535.
        super(Type.SOCKS, new InetSocketAddress(hostname, port));
        this.hostname = hostname;
        this.port = port;

    }

    public String getHostname() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233199544706079L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }

        return hostname;
    }

    public int getPort() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233203839673880L);
            if (proxyResult.isSupported)
                return (Integer) proxyResult.result;
        }

        return port;
    }
}
