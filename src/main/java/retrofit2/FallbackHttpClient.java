package retrofit2;

import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.network.HttpClientManager;
import com.zaltatro.common.network.ProxyManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientFactory;

/**
 * Client for every request not routed to the gateway client, built once on class load.
 */
class FallbackHttpClient {
    static OkHttpClient client = createClient();

    static OkHttpClient createClient() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = SwordProxy.proxy0Arg((Object) null, 212862874256920L);
            if (proxyNoArg.isSupported) {
                return (OkHttpClient) proxyNoArg.result;
            }
        }
        // The short-lived pool is set before the interceptor chain, unlike the gateway client;
        // both settings are independent of each other.
        OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder().connectionPool(HttpClientManager.shortLivedPool);
        HttpClientHelper.buildClient(builder);
        Dns dns = NetworkClient.getInstance().getDns();
        // A null Dns keeps OkHttp's default resolver.
        if (dns != null) {
            builder.dns(dns);
        }
        // Same 500 ms timeout as the gateway client.
        builder.timeout(500, TimeUnit.MILLISECONDS);
        builder.proxy(ProxyManager.getInstance().getProxy());
        return builder.build();
    }
}
