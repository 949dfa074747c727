package com.zaltatro.common.network;

import android.content.Context;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's HTTP client: sends a RequestPackage and hands the answer to a ResponsePackage. Timeouts
 * start from AbsHttpVars; a response that is an IHttpProperty checks the status, headers and body
 * before it gets them, and is told through IHttpException where a check fails.
 */
public class AbsHttpClient {

    /** Told of the headers or the body that the response package refused. */
    public interface IHttpException {
        default void onResponseHeaders(int requestId, String requestUrl, int statusCode, Header[] headers) {
        }

        void onContentException(int requestId, String requestUrl, int statusCode, byte[] content);
    }

    /** Checks that a response decides before its body is taken. */
    public interface IHttpProperty {
        boolean checkStatusCode(int statusCode);

        boolean checkHeaders(Header[] headers);

        boolean checkResponse(String responseData);
    }

    /** Whether a request is counted in the network statistics. */
    public interface IStaticsRequest {
        boolean isStatisticsEnabled();

        boolean isExtraStatisticsEnabled();
    }

    /** Told which url each request goes to and which url answered. */
    public interface IRequestUrlReceiver {
        void onUrlChecked(String url, boolean onlyLAN);

        void onRequestUrl(String url);

        void onFinalUrl(String url);
    }

    /** Takes the body as a stream instead of whole (retry strategies hand it on). */
    public interface IStreamHandler {
    }

    /** A request that keeps no cookies or session state. */
    public interface INoState {
    }

    /** A request that may only go out from within the service area. */
    public interface ICheckChinaIP {
    }

    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    protected final Context context;
    protected final AbsHttpVars vars;
    private int connectTimeout = AbsHttpVars.connectTimeout;
    private int readTimeout = AbsHttpVars.readTimeout;
    private boolean enabled = AbsHttpVars.enabled;
    private boolean sync = true;
    private boolean retryEnabled = true;
    private IRequestUrlReceiver urlReceiver;
    private volatile NetworkRecord networkRecord;
    private IStaticsRequest staticsRequest;

    public AbsHttpClient(Context context, AbsHttpVars vars) {
        this.context = context;
        this.vars = vars;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether a failed request may be sent again; this client sends each request once, whatever it is. */
    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    /** With sync false, request runs on its own thread and returns at once. */
    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setUrlReceiver(IRequestUrlReceiver receiver) {
        this.urlReceiver = receiver;
    }

    /** The statistics flags for requests that carry none of their own; null counts them all. */
    public void setStaticsRequest(IStaticsRequest staticsRequest) {
        this.staticsRequest = staticsRequest;
    }

    /** The app's offline mode is no state of this client: a request always goes to the network. */
    public void setDisableOffline(boolean disableOffline) {
    }

    /** Debug mode changes nothing in this client: it sends and logs a request the same either way. */
    public void setDebugMode(boolean debugMode) {
    }

    /** The last request's url and HTTP status; null before any answer. */
    public NetworkRecord getNetworkRecord() {
        return networkRecord;
    }

    /** Drops the url receiver and the last request's record. */
    public void release() {
        urlReceiver = null;
        networkRecord = null;
    }

    public void execute(RequestPackage request, ResponsePackage response) throws Exception {
        request(request, (ResponsePackage<Object>) response);
    }

    public void request(final RequestPackage request, final ResponsePackage<Object> response) throws Exception {
        if (!enabled) {
            throw new NetworkException("http client disabled");
        }
        if (vars != null && !vars.isNetworkAvailable()) {
            throw new NetworkException("network unavailable");
        }
        if (sync) {
            send(request, response);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    send(request, response);
                } catch (Exception e) {
                    response.onContentException(0, request.getUrl(), -1, null);
                }
            }
        }, "AbsHttpClient").start();
    }

    private void send(RequestPackage request, ResponsePackage<Object> response) throws Exception {
        // A counted request is protocol traffic on the vars (KGHttpVariables hands it to the traffic
        // statistics): reset opens the count, setRetryInterval closes it with the bytes received.
        // The request's own statistics flags first, else those set on the client.
        IStaticsRequest statics = request instanceof IStaticsRequest ? (IStaticsRequest) request : staticsRequest;
        boolean counted = vars != null && (statics == null || statics.isStatisticsEnabled());
        if (counted) {
            vars.reset();
        }
        long received = -1;
        HttpURLConnection conn = null;
        int requestId = REQUEST_IDS.incrementAndGet();
        try {
            conn = open(request);
            int status = conn.getResponseCode();
            String url = conn.getURL().toString();
            Header[] headers = headersOf(conn);
            networkRecord = new NetworkRecord(url, status);
            if (urlReceiver != null) {
                urlReceiver.onFinalUrl(url);
            }
            IHttpProperty property = response instanceof IHttpProperty ? (IHttpProperty) response : null;
            if (property != null && (!property.checkStatusCode(status) || !property.checkHeaders(headers))) {
                response.onResponseHeaders(requestId, url, status, headers);
                return;
            }
            InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            byte[] content = in == null ? new byte[0] : readAll(in);
            received = content.length;
            if (property != null && !property.checkResponse(new String(content, "UTF-8"))) {
                response.onContentException(requestId, url, status, content);
                return;
            }
            response.setContent(content);
        } finally {
            if (counted) {
                vars.setRetryInterval(received);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(RequestPackage request) throws Exception {
        String url = request.getUrl();
        String query = request.getQueryString();
        if (query != null && query.startsWith("?")) {
            query = query.substring(1);
        }
        if (query != null && query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        if (urlReceiver != null) {
            urlReceiver.onRequestUrl(url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        String method = request.getRequestMethod();
        conn.setRequestMethod(method == null ? "GET" : method);
        Header[] headers = request.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }
        }
        HttpEntity entity = request.getEntity();
        if (entity != null) {
            conn.setDoOutput(true);
            if (entity.getContentType() != null) {
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                entity.writeTo(out);
            }
        }
        return conn;
    }

    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
