/*
 * Routes an OkHttp request and, for an HTTPS request made while on Wi-Fi, races the normal chain
 * against a copy of the request sent by HttpURLConnection over a cellular Network, then returns
 * whichever answer arrives first. Requests flagged cronet, non-HTTPS requests, and requests made
 * off Wi-Fi go through the chain unchanged. The cellular path asks ConnectivityManager for a
 * network and waits up to 5 seconds for AvailableNetworkCallback.onAvailable to store it. It then
 * copies the network's socket factory and DNS into the request's RequestSettings, and resets those
 * settings once the exchange finishes or fails. Each method first lets SwordProxy replace its
 * whole result when SwordSwitches.switches2 is set and the proxy reports isSupported.
 */
package app.wns;

import digest.NetUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.networkutils.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.SocketFactory;

import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestSettings;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * WiFi下的HTTPS请求同时走当前网络和蜂窝网络,取先返回的结果
 */
@SuppressLint("NewApi")
public class NetworkRouteInterceptor implements Interceptor {

    private static final String TAG = "e";

    /**
     * One shared, immutable request for any network with cellular transport that can reach the
     * internet, passed to every requestNetwork call.
     */
    @SuppressLint("NewApi")
    private static final NetworkRequest cellularRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build();

    private Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 200888506792980L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        Request request = chain.request();
        //需要特殊处理的
        if (RequestSettings.of(request).cronet) {
            return chain.proceed(request);
        }
        if (request.url().isHttps()) {
            //不在WiFi下直接走当前网络
            if (!NetUtils.isWifi(context == null ? AckManager.getInstance().getContext() : context)) {
                return getDefaultResponse(chain, request);
            }
            //当前自带的
            Callable<Response> c1 = () -> getDefaultResponseTask(chain, request);
            //蜂窝网络
            Callable<Response> c2 = () -> getOtherNetCardResponseTask(request);
            // Each raced request gets its own two-thread pool, one thread per task, so the two
            // paths run at the same time.
            ExecutorService executor = Executors.newFixedThreadPool(2);
            List<Callable<Response>> tasks = Arrays.asList(c1, c2);
            try {
                return executor.invokeAny(tasks);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // shutdownNow interrupts whichever task is still running, for example the cellular
                // task still waiting on its lock, so the pool's threads do not outlive the call.
                executor.shutdownNow();
            }
        }
        return getDefaultResponse(chain, request);
    }

    @NonNull
    private Response getDefaultResponse(Chain chain, Request request) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(chain, request, this, 200897096727574L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        Response response = chain.proceed(request);
        if (NetLog.isDebug()) {
            Log.d("zlx_net", "getDefaultResponse: " + response);
        }
        return response;
    }

    @NonNull
    private Response getOtherNetCardResponse(Request request) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 200892801760277L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        URL url = new URL(request.url().toString());
        // The lock and the callback are new on every call, so concurrent requests never share a
        // waiter or a network.
        Object lock = new Object();
        AvailableNetworkCallback availableNetworkCallback = new AvailableNetworkCallback(lock);
        ConnectivityManager connectivityManager = (ConnectivityManager) (context == null ? AckManager.getInstance().getContext() : context).getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.requestNetwork(cellularRequest, availableNetworkCallback);
        try {
            synchronized (lock) {
                // Returns when onAvailable calls notify or after 5000 ms, whichever comes first.
                // After a timeout the callback's network is still null.
                lock.wait(5000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The request's current socket factory is kept here so the finally block can put it back
        // after applyNetwork overwrites it.
        SocketFactory tempSocketFactory = RequestSettings.of(request).socketFactory;
        availableNetworkCallback.applyNetwork(request);
        try {
            // If no network was delivered, network is null and this call throws. The task then
            // fails, and invokeAny takes the default path's result instead.
            HttpURLConnection urlConnection = (HttpURLConnection) availableNetworkCallback.openConnection(url);
            Headers headers = request.headers();
            for (int i = 0, size = headers.size(); i < size; i++) {
                // addRequestProperty appends rather than replaces, so a header name that appears
                // several times keeps all of its values.
                urlConnection.addRequestProperty(headers.name(i), headers.value(i));
            }
            urlConnection.setRequestMethod(request.method());
            if (request.body() != null) {
                MediaType mediaType = request.body().contentType();
                // The body's media type is set last, so it overrides any Content-Type copied from
                // the headers above.
                if (mediaType != null) {
                    urlConnection.setRequestProperty("Content-Type", mediaType.toString());
                }
                urlConnection.setDoOutput(true);
                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputStream));
                request.body().writeTo(bufferedSink);
                // The buffered sink is flushed before the raw stream is closed; otherwise buffered
                // body bytes would never reach the connection.
                bufferedSink.flush();
                outputStream.close();
            }
            // This call performs the exchange and blocks until the status line has been read.
            int code = urlConnection.getResponseCode();
            Response.Builder builder = new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .code(code)
                    .message(urlConnection.getResponseMessage());
            Map<String, List<String>> allHeader = urlConnection.getHeaderFields();
            Set<Map.Entry<String, List<String>>> set = allHeader.entrySet();
            for (Map.Entry<String, List<String>> entry : set) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                //HOLY SHIT,这里首部行会有一个KEY是NULL,
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                // HttpURLConnection groups repeated headers into a list. They are folded into one
                // header here; for example, values a and b become "a, b".
                builder.addHeader(key, TextUtils.join(", ", value));
            }
            // For error status codes, HttpURLConnection's getInputStream throws an IOException, so
            // such replies fail this task instead of returning a response.
            BufferedSource bufferedSource = Okio.buffer(Okio.source(urlConnection.getInputStream()));
            // getContentLength returns -1 when the length is unknown. The body reads straight from
            // the open connection, so the caller must close the response to release it.
            builder.body(new okhttp3.internal.http.RealResponseBody(urlConnection.getContentType(), urlConnection.getContentLength(), bufferedSource));
            if (NetLog.isDebug()) {
                Log.d("zlx_net", "getOtherNetCardResponse: " + builder);
            }
            return builder.build();
        } finally {
            // Runs on success and on failure. Unregistering releases the cellular network request.
            // The saved socket factory is restored, but dns is set to null rather than restored to
            // its earlier value.
            connectivityManager.unregisterNetworkCallback(availableNetworkCallback);
            RequestSettings.of(request).socketFactory = tempSocketFactory;
            RequestSettings.of(request).dns = null;
        }
    }

    /**
     * Thin wrappers used as the two Callables raced in intercept.
     */
    private Response getDefaultResponseTask(Chain chain, Request request) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(chain, request, this, 200905686662672L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        return getDefaultResponse(chain, request);
    }

    private Response getOtherNetCardResponseTask(Request request) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 200901391694871L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        return getOtherNetCardResponse(request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static class AvailableNetworkCallback extends ConnectivityManager.NetworkCallback {

        private Network network;
        private Dns dns;
        private final Object lock;

        AvailableNetworkCallback(Object lock) {
            this.lock = lock;
        }

        URLConnection openConnection(URL url) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 200884211825683L);
                if (result.isSupported) {
                    return (URLConnection) result.result;
                }
            }
            return network.openConnection(url);
        }

        /**
         * Does nothing when no network arrived or the request is flagged cronet. Otherwise it
         * points the request's settings at the cellular socket factory and DNS.
         */
        void applyNetwork(Request request) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(request, this, 200879916858386L).isSupported) {
                return;
            }
            RequestSettings settings = RequestSettings.of(request);
            if (network == null || settings.cronet) {
                if (NetLog.isDebug()) {
                    NetLog.debug(TAG, this + " =====> availableNetwork is null");
                }
                return;
            }
            settings.socketFactory = network.getSocketFactory();
            settings.dns = dns;
        }

        @Override
        public void onAvailable(Network network) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(network, this, 200854147054100L).isSupported) {
                return;
            }
            super.onAvailable(network);
            this.network = network;
            this.dns = new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    if (SwordSwitches.switches2 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(hostname, this, 200849852086803L);
                        if (result.isSupported) {
                            return (List<InetAddress>) result.result;
                        }
                    }
                    // Reads the outer network field on every lookup, so a later onAvailable
                    // changes which network later lookups use.
                    return Arrays.asList(AvailableNetworkCallback.this.network.getAllByName(hostname));
                }
            };
            synchronized (lock) {
                lock.notify();
            }
        }


        /**
         * The remaining callbacks only pass through to the base class; losing the network does not
         * clear network or dns.
         */
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(network, networkCapabilities, this, 200875621891089L).isSupported) {
                return;
            }
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(network, linkProperties, this, 200871326923792L).isSupported) {
                return;
            }
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(network, maxMsToLive, this, 200862736988694L).isSupported) {
                return;
            }
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(network, this, 200867031955991L).isSupported) {
                return;
            }
            super.onLost(network);
        }

        @Override
        public void onUnavailable() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 200858442021397L).isSupported) {
                return;
            }
            super.onUnavailable();
        }
    }
}
