package com.zaltatro.common.network;

import android.content.Context;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.NetworkUtils;

import app.apm.ApmResponse;
import errorcode.ErrorCodeMapper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /**
     * Shared by every client in the process, so the request ids handed to IHttpException stay
     * distinct across clients. The first request gets 1.
     */
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    protected final Context context;
    protected final AbsHttpVars vars;
    /**
     * Copied from AbsHttpVars when the client is made, so a later change there leaves this
     * client's values alone. Both are milliseconds, since send hands them to OkHttp that way.
     */
    private int connectTimeout = AbsHttpVars.connectTimeout;
    private int readTimeout = AbsHttpVars.readTimeout;
    private boolean enabled = AbsHttpVars.enabled;
    private boolean sync = true;
    private boolean retryEnabled = true;
    private IRequestUrlReceiver urlReceiver;
    /**
     * Volatile because send writes it on the calling thread, while getNetworkRecord may be read on
     * another.
     */
    private volatile NetworkRecord networkRecord;
    private IStaticsRequest staticsRequest;
    private boolean disableOffline;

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

    /**
     * Whether request waits for the answer. Every caller reads the answer right after request
     * returns (CsccPostClient asks for it async, then reads its result), so this client sends each
     * request on the calling thread either way.
     */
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

    /** True lets the request out in the app's offline mode too, where only wifi may be used. */
    public void setDisableOffline(boolean disableOffline) {
        this.disableOffline = disableOffline;
    }

    /** Debug mode changes nothing in this client: it sends and logs a request the same either way. */
    public void setDebugMode(boolean debugMode) {
    }

    /** The network priority (mode and sub-mode) an upload asks for; this client has one queue, so it sends every request alike. */
    public void setNetMode(int netMode, int netSubMode) {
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

    /**
     * The checks run in this order. Each throws NetworkException before anything is sent, so a
     * blocked request opens no traffic count and makes no ApmResponse report.
     */
    public void request(final RequestPackage request, final ResponsePackage<Object> response) throws Exception {
        if (!enabled) {
            throw new NetworkException("http client disabled");
        }
        if (vars != null && !vars.isNetworkAvailable()) {
            throw new NetworkException("network unavailable");
        }
        // Offline mode blocks a request only while NetworkUtils reports the network unusable.
        // disableOffline skips this check altogether.
        if (!disableOffline && DefaultPrefs.getInstance().isOfflineMode() && !NetworkUtils.isNetworkUsable(context)) {
            throw new NetworkException("offline mode");
        }
        send(request, response);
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
        // Stays -1 when no body is read: a refused status or header check, or an exception. The
        // count is then closed with -1.
        long received = -1;
        int requestId = REQUEST_IDS.incrementAndGet();
        // The shared client for the url (HttpClientManager: the gateway's or the other), with this
        // client's timeouts.
        String target = urlOf(request);
        // newBuilder keeps the shared client's connection pool and dispatcher, so only the
        // timeouts differ per client.
        OkHttpClient client = HttpClientManager.getClient(target).newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        // An ApmResponse learns each request's result, or its failure's code, through its reports.
        ApmResponse<?> apm = response instanceof ApmResponse ? (ApmResponse<?>) response : null;
        // try-with-resources closes the answer and its body on every path, the early returns
        // included.
        try (Response answer = client.newCall(requestOf(request, target)).execute()) {
            int status = answer.code();
            // The url of the request that answered, which differs from target after a followed
            // redirect.
            String url = answer.request().url().toString();
            Header[] headers = headersOf(answer);
            // Recorded before any check, so a refused answer still leaves its url and status here.
            networkRecord = new NetworkRecord(url, status);
            if (urlReceiver != null) {
                urlReceiver.onFinalUrl(url);
            }
            // A failed status is reported as its code past 1000000, whether or not the body is taken.
            if (apm != null && !answer.isSuccessful()) {
                // A 503, for one, is reported as 1000503.
                apm.reportError(1000000 + status, answer.message(), request.getRequestModuleName());
            }
            IHttpProperty property = response instanceof IHttpProperty ? (IHttpProperty) response : null;
            // checkHeaders runs only when checkStatusCode passes. On either refusal the body is
            // never read.
            if (property != null && (!property.checkStatusCode(status) || !property.checkHeaders(headers))) {
                response.onResponseHeaders(requestId, url, status, headers);
                return;
            }
            // A missing body becomes an empty array, so setContent never gets null. bytes() reads
            // the whole body into memory.
            byte[] content = answer.body() == null ? new byte[0] : answer.body().bytes();
            received = content.length;
            // The check sees the body decoded as UTF-8, whatever charset the answer names.
            // setContent still gets the raw bytes.
            if (property != null && !property.checkResponse(new String(content, "UTF-8"))) {
                response.onContentException(requestId, url, status, content);
                return;
            }
            response.setContent(content);
            // Only a 2xx is reported as a response. A non-2xx answer that passes the checks still
            // reaches setContent, with its error already reported above.
            if (apm != null && answer.isSuccessful()) {
                apm.reportResponse();
            }
        } catch (IOException e) {
            if (apm != null) {
                apm.reportError(ErrorCodeMapper.getErrorCode(e), String.valueOf(e), request.getRequestModuleName());
            }
            throw e;
        } finally {
            // Runs on every path, so each reset is matched by one setRetryInterval even when the
            // call throws.
            if (counted) {
                vars.setRetryInterval(received);
            }
        }
    }

    private String urlOf(RequestPackage request) {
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
        return url;
    }

    /**
     * The entity is copied whole into memory. With no method, GET is used. The method is
     * upper-cased in the root locale so no device locale changes its letters.
     */
    private static Request requestOf(RequestPackage request, String url) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        Header[] headers = request.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                // addHeader keeps repeated names rather than replacing them.
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        RequestBody body = null;
        HttpEntity entity = request.getEntity();
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            // A missing content type sends the body with no media type.
            body = RequestBody.create(entity.getContentType() == null ? null : MediaType.parse(entity.getContentType().getValue()), out.toByteArray());
        }
        String method = request.getRequestMethod() == null ? "GET" : request.getRequestMethod().toUpperCase(Locale.ROOT);
        // OkHttp refuses a body on GET or HEAD, and refuses a missing body on POST, PUT or PATCH.
        // So the body is dropped here, or an empty one is supplied.
        if (!okhttp3.internal.http.HttpMethod.permitsRequestBody(method)) {
            body = null;
        } else if (body == null && okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method, body).build();
    }

    /**
     * Keeps the answer's header order and every repeated name.
     */
    private static Header[] headersOf(Response answer) {
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < answer.headers().size(); i++) {
            headers.add(new BasicHeader(answer.headers().name(i), answer.headers().value(i)));
        }
        return headers.toArray(new Header[0]);
    }
}
