/*
 * Turns a ProxyConfig and a target host into a java.net.Proxy: a null config gives null, the SOCKS
 * type gives a SocksProxy for the host name and port, and any other type goes to the Proxy
 * constructor with an InetSocketAddress, which rejects DIRECT with IllegalArgumentException.
 * SwordProxy may supply the result first.
 */
package app.proxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;

public class ProxyFactory {
    public static Proxy createProxy(ProxyConfig proxyConfig, HttpHost httpHost) {
        Proxy.Type type;
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy2Arg(proxyConfig, httpHost, null, 203242148906512L);
            if(switchesresult.isSupported){
                return (Proxy)switchesresult.result;
            }
        }
        if (proxyConfig== null){
            return null;
        }
        if(proxyConfig.getType()== Proxy.Type.SOCKS){
            return new SocksProxy(httpHost.getHostName(),httpHost.getPort());
        }else{
            type = proxyConfig.getType();
            return new Proxy(type,new InetSocketAddress(httpHost.getHostName(), httpHost.getPort()));
        }
    }
}
