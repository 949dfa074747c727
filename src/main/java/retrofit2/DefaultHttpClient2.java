/*
 * Builds the OkHttpClient kept in the static client field, which HttpClientHelper.selectClient
 * returns for HTTPS requests to gateway hosts; the field is filled when the class is first
 * initialised. createClient either returns the SwordProxy hook's result or lets the helper add its
 * interceptor chain and cache, then sets the ProxyManager proxy, the long-lived pool and, when
 * present, the network client's DNS and event listener.
 */
package retrofit2;

import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.network.HttpClientManager;
import com.zaltatro.common.network.ProxyManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

class DefaultHttpClient2 {
    static OkHttpClient client = createClient();

    static OkHttpClient createClient() {
        if (SwordSwitches.switches3 != null) {
            // When the switch holder is set and the proxy reports the call as supported, its
            // result replaces the whole build; otherwise building falls through.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 212854284321822L);
            if (proxyResult.isSupported) {
                return (OkHttpClient) proxyResult.result;
            }
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpClientHelper.buildClient(builder);
        builder.proxy(ProxyManager.getInstance().getProxy()).connectionPool(HttpClientManager.longLivedPool);
        Dns dns = NetworkClient.getInstance().getDns();
        if (dns != null) {
            builder.dns(dns);
        }
        // The changed OkHttp's 500 ms builder timeout has no single counterpart in the served
        // OkHttp (connect, read, write or call), so the client keeps OkHttp's own timeouts.
        EventListener listener = NetworkClient.getInstance().getEventListener();
        if (listener != null) {
            builder.eventListener(listener);
        }
        return builder.build();
    }
}
