/*
 * Assembles the interceptor chain and response cache that both clients share, and picks which
 * client serves a request. buildClient reads the NetworkConfig built through ConfigHolder, so the
 * reflective setup runs on the first build. It adds nine interceptors in a fixed order: configured
 * primary, route, configured secondary, reporting, NetworkConfig itself, timeout, verification,
 * weak-network and the one from createNetworkInterceptor. Every method first offers its call to
 * the SwordProxy hook and returns the hook's result when it is supported. selectClient sends HTTPS
 * gateway-host requests to DefaultHttpClient2 and all others to FallbackHttpClient.
 */
package retrofit2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.AckConfigProvider;
import com.zaltatro.common.network.HttpClientManager;
import com.zaltatro.common.network.intercept.WeakNetworkInterceptor;
import com.zaltatro.common.network.elrezo.AckManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import wns.BaseDelegate;
import app.wns.NetworkRouteInterceptor;
import app.wns.TimeoutInterceptor;
import app.wns.VerificationInterceptor;
import digest.NetUtils;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HttpClientHelper {
    /**
     * The JVM initialises ConfigHolder, and so runs NetworkConfig's reflective constructor, only
     * on first access, once and thread-safely. An exception thrown there surfaces as an
     * initialisation error on that first access.
     */
    private static class ConfigHolder {
        static NetworkConfig instance = new NetworkConfig();
    }

    static OkHttpClient.Builder buildClient(OkHttpClient.Builder builder) {
        Cache cache;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(builder, (Object) null, 212871464191514L);
            if (proxyResult.isSupported) {
                return (OkHttpClient.Builder) proxyResult.result;
            }
        }
        AckConfigProvider provider = AckManager.getConfigProvider();
        // With no provider or no context, no cache is set, so the client keeps OkHttp's default of
        // no cache.
        if (provider == null || provider.getContext() == null) {
            cache = null;
        } else {
            // the 20 MB response cache in the app cache directory, one for every client on it
            cache = HttpClientManager.getCache(provider.getContext());
        }
        // Application interceptors run in the order they are added, so the primary interceptor
        // sees each request first and the createNetworkInterceptor one sees it last, before
        // OkHttp's own cache and network steps. NetworkConfig is added as an interceptor through
        // its BaseDelegate parent.
        OkHttpClient.Builder configured = builder.addInterceptor(ConfigHolder.instance.getPrimaryInterceptor()).addInterceptor(new NetworkRouteInterceptor()).addInterceptor(ConfigHolder.instance.getSecondaryInterceptor()).addInterceptor(createHttpVarsInterceptor(ConfigHolder.instance.getHttpVars())).addInterceptor(ConfigHolder.instance).addInterceptor(new TimeoutInterceptor()).addInterceptor(VerificationInterceptor.getInstance()).addInterceptor(new WeakNetworkInterceptor()).addInterceptor(createNetworkInterceptor());
        if (cache != null) {
            configured.cache(cache);
        }
        return configured;
    }

    @NonNull
    private static Interceptor createHttpVarsInterceptor(AbsHttpVars httpVars) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(httpVars, (Object) null, 212880054126108L);
            if (proxyResult.isSupported) {
                return (Interceptor) proxyResult.result;
            }
        }
        return HttpClientManager.createReportingInterceptor(httpVars);
    }

    @NonNull
    private static Interceptor createNetworkInterceptor() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 212875759158811L);
            if (proxyResult.isSupported) {
                return (Interceptor) proxyResult.result;
            }
        }
        return HttpClientManager.createCronetInterceptor();
    }

    static OkHttpClient selectClient(Request request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, (Object) null, 212867169224217L);
            if (proxyResult.isSupported) {
                return (OkHttpClient) proxyResult.result;
            }
        }
        // Both conditions must hold. For example, HTTPS to a gateway host uses DefaultHttpClient2,
        // while plain HTTP to that same host, or HTTPS to any other host, uses FallbackHttpClient.
        // Reading either client field first initialises that class and builds its client.
        return (request.isHttps() && NetUtils.isGatewayHost(request.url().host())) ? DefaultHttpClient2.client : FallbackHttpClient.client;
    }

    /**
     * Holds the reflectively loaded HTTP vars and the two configurable interceptors. All three
     * fields are final and set only by the constructor, so the getters return the same objects on
     * every call unless the hook answers instead.
     */
    static class NetworkConfig extends BaseDelegate {
        final AbsHttpVars httpVars;
        final Interceptor primaryInterceptor;
        final Interceptor secondaryInterceptor;

        // Pass-through interceptor used when no interceptor class is configured
        Interceptor createDefaultInterceptor() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 212849989354525L);
                if (proxyResult.isSupported) {
                    return (Interceptor) proxyResult.result;
                }
            }
            return new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    if (SwordSwitches.switches3 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(chain, this, 212832809485337L);
                        if (proxyResult.isSupported) {
                            return (Response) proxyResult.result;
                        }
                    }
                    // Forwards the request unchanged, so an unconfigured slot adds no behaviour to
                    // the chain.
                    return chain.proceed(chain.request());
                }
            };
        }

        /**
         * The class named by HttpVariablesRegistry.register must expose a static no-argument
         * getInstance2 returning AbsHttpVars. The strings from getRealHost and getSessionId are
         * taken as interceptor class names needing a public no-argument constructor; empty or null
         * falls back to the pass-through interceptor.
         */
        NetworkConfig() {
            // Any failure here, such as a missing class, a missing or non-static getInstance2, a
            // wrong cast or a failed instantiation, is rethrown as IllegalStateException carrying
            // the cause only as text in its message. A null return from getInstance2 fails on
            // getRealHost and is wrapped the same way.
            try {
                this.httpVars = (AbsHttpVars) Class.forName(HttpVariablesRegistry.httpVarsClassName).getDeclaredMethod("getInstance2", new Class[0]).invoke((Object) null, new Object[0]);
                String realHost = this.httpVars.getRealHost();
                if (!TextUtils.isEmpty(realHost)) {
                    // newInstance needs an accessible no-argument constructor, and a class that is
                    // not an Interceptor fails the cast, which also ends in the
                    // IllegalStateException.
                    this.primaryInterceptor = (Interceptor) Class.forName(realHost).newInstance();
                } else {
                    this.primaryInterceptor = createDefaultInterceptor();
                }
                String sessionId = this.httpVars.getSessionId();
                if (!TextUtils.isEmpty(sessionId)) {
                    this.secondaryInterceptor = (Interceptor) Class.forName(sessionId).newInstance();
                } else {
                    this.secondaryInterceptor = createDefaultInterceptor();
                }
            } catch (Exception e) {
                throw new IllegalStateException("httpVarsClassName is not correct: " + e);
            }
        }

        @Override
        public AbsHttpVars getHttpVars() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 212837104452634L);
                if (proxyResult.isSupported) {
                    return (AbsHttpVars) proxyResult.result;
                }
            }
            return this.httpVars;
        }

        Interceptor getSecondaryInterceptor() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 212845694387228L);
                if (proxyResult.isSupported) {
                    return (Interceptor) proxyResult.result;
                }
            }
            return this.secondaryInterceptor;
        }

        @NonNull
        Interceptor getPrimaryInterceptor() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 212841399419931L);
                if (proxyResult.isSupported) {
                    return (Interceptor) proxyResult.result;
                }
            }
            return this.primaryInterceptor;
        }
    }
}
