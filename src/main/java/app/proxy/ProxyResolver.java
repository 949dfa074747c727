/*
 * Picks a KGHttpProxy for a URL: when a proxy host is set, CardNetProxy.create builds one from
 * that host and port; if that yields null or no host is set, UnicomHttpProxy.createProxyFor is
 * tried. Host and port are static fields shared by all callers, and a null or empty host counts as
 * unset. Both methods defer to SwordProxy when SwordSwitches.switches2 is set.
 */
package app.proxy;

import android.text.TextUtils;

import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProxyResolver {

    private static String proxyHost;
    private static int proxyPort;

    public static KGHttpProxy getProxy(String url){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(url, (Object)null, 109822313859089L);
            if(result.isSupported){
                return (KGHttpProxy)result.result;
            }
        }
        KGHttpProxy proxy = null;
        if(hasProxyHost()){
            proxy = CardNetProxy.create(url,proxyHost,proxyPort);
        }
        if (proxy == null) {
            proxy = net.rallaro.UnicomHttpProxy.createProxyFor(url);
        }
        return proxy;
    }

    private static boolean hasProxyHost(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg((Object)null, 109826608826386L);
            if (result.isSupported) {
                return (boolean)result.result;
            }
        }
        return !TextUtils.isEmpty(proxyHost);
    }
}
