/*
 * Builds the OkHttpClient in the static client field, which selectClient returns for any request
 * that is not HTTPS to a gateway host; the field is filled when the class is first initialised.
 * The setup matches DefaultHttpClient2's except that it takes the short-lived connection pool, set
 * before the helper adds interceptors and cache. DNS and event listener are set only when the
 * network client returns one, and the proxy is set last.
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

class FallbackHttpClient {
    static OkHttpClient client = createClient();

    static OkHttpClient createClient() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 212862874256920L);
            if (proxyResult.isSupported) {
                return (OkHttpClient) proxyResult.result;
            }
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionPool(HttpClientManager.shortLivedPool);
        HttpClientHelper.buildClient(builder);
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
        // Builder setters only store values until build, so setting the proxy after the other
        // options gives the same client as setting it first.
        builder.proxy(ProxyManager.getInstance().getProxy());
        return builder.build();
    }
}
