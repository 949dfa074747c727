/*
 * Sends one HTTP request described by a RequestConfig and packs the outcome into an HttpResult.
 * send builds or reuses an AbsHttpClient through buildClient and publishes it on
 * config.activeClient. It then executes the client into a ResponseData and clears activeClient
 * afterwards. Every method first consults SwordProxy when SwordSwitches.switches3 is set; if the
 * proxy reports isSupported, its result is returned instead of running the body.
 */
package app.net2;

import android.content.Context;
import android.text.TextUtils;

import app.log3.Logger;
import app.net.proxy.RouteHttpVariables;
import app.net.proxy.ThreadedHttpClient;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.fanxing.allinone.base.net.core.INetCore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import digest.HeaderUtils;

import org.apache.http.Header;

public class HttpNetCore implements INetCore {

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without locking.
     */
    private static class InstanceHolder {
        private static final HttpNetCore instance = new HttpNetCore();
    }

    private HttpNetCore() {

    }

    private static AbsHttpClient buildClient(Context context, RequestConfig config) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyAction = SwordProxy.proxy2Arg(context, config, null, 259789687631902L);
            if (proxyAction.isSupported) {
                return (AbsHttpClient) proxyAction.result;
            }
        }
        AbsHttpClient client;
        // A client supplied on the config is reused. Keep-alive and network type are always
        // reapplied to it; timeouts are reapplied only when useCustomTimeouts is set.
        if (config.client != null) {
            client = config.client;
            client.setKeepAlive(config.keepAlive);
            client.setNetworkType(toHttpNetType(config.networkType));

            if (config.useCustomTimeouts) {
                client.updateConnectTimeout((int) config.connectTimeout);
                client.updateReadTimeout((int) config.readTimeout);
            }
        } else {
            // Otherwise a fresh ThreadedHttpClient is built. Retries are on for any retryCount
            // above 0, and both timeouts are cast to int and passed along with the
            // useCustomTimeouts flag.
            RouteHttpVariables var = new RouteHttpVariables(config.retryCount > 0, config.networkType, config.proxy);
            var.setReverseProxy(config.reverseProxy);
            var.setUseCache(config.useCache);
            var.setIgnoreSslErrors(config.ignoreSslErrors);
            ThreadedHttpClient threadedClient = new ThreadedHttpClient(context, var);

            threadedClient.setConnectTimeout((int) config.connectTimeout, config.useCustomTimeouts);
            threadedClient.setReadTimeout((int) config.readTimeout, config.useCustomTimeouts);
            client = threadedClient;
        }
        return client;
    }

    public static INetCore getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyAction = SwordProxy.proxy0Arg(null, 259776802730011L);
            if (proxyAction.isSupported) {
                return (INetCore) proxyAction.result;
            }
        }
        return InstanceHolder.instance;
    }

    private static boolean hasCacheHeaders(Header[] headers) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyAction = SwordProxy.proxy1Arg(headers, null, 259793982599199L);
            if (proxyAction.isSupported) {
                return ((Boolean) proxyAction.result).booleanValue();
            }
        }
        // Looks in the given headers for either header name; one non-empty value is enough to
        // return true.
        final String h1 = HeaderUtils.getHeaderValue("If-Modified-Since", headers);
        final String h2 = HeaderUtils.getHeaderValue("If-None-Match", headers);
        return !TextUtils.isEmpty(h1) || !TextUtils.isEmpty(h2);
    }

    private static int toHttpNetType(int networkType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyAction = SwordProxy.proxy1Arg(networkType, null, 259798277567000L);
            if (proxyAction.isSupported) {
                return ((Integer) proxyAction.result).intValue();
            }
        }
        // Types 1, 3 and 4 pass through; every other value maps to 2, so 0 or 5 both become 2.
        switch (networkType) {
            case 1:
                return 1;

            case 3:
                return 3;

            case 4:
                return 4;

            default:
                return 2;
        }
    }

    @Override
    public HttpResult<byte[]> send(Context context, RequestConfig config) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyAction = SwordProxy.proxy2Arg(context, config, this, 259781097697308L);
            if (proxyAction.isSupported) {
                return (HttpResult) proxyAction.result;
            }
        }
        try {
            AbsHttpClient client = buildClient(context, config);
            final ThreadedHttpClient.RequestWrapper wrapper = new ThreadedHttpClient.RequestWrapper(config);
            final ThreadedHttpClient.ResponseData dat = new ThreadedHttpClient.ResponseData();
            // The client is exposed on the config only when the request is not yet flagged as
            // cancelled.
            if (!config.cancelled) {
                // While execute runs, other threads can reach this client through the volatile
                // activeClient field.
                config.activeClient = client;
            }
            client.execute(wrapper, dat);

            // The body goes in as both body and result. success is true for a successful response,
            // or when the response headers carry If-Modified-Since or If-None-Match. error depends
            // on isSuccess alone, so a result can be successful and still hold a ClientException.
            return new HttpResult<>(
                    dat.statusCode,
                    dat.getHeaders(),
                    dat.getBody(),
                    dat.getBody(),
                    dat.isSuccess() || hasCacheHeaders(dat.getHeaders()),
                    dat.isSuccess() ? null : new ThreadedHttpClient.ClientException(dat.getContent())
            );

        } catch (Exception e) {
            Logger.debug("FANetCore", "KGHttpClient send error:" + e.getMessage());
            // Any exception, including one from buildClient, becomes a result with status -1 and
            // no body.
            return new HttpResult<>(e);
        } finally {
            // Clearing in finally means activeClient is null after send returns, on every path.
            if (config.activeClient != null) {
                config.activeClient = null;
            }
        }
    }
}
