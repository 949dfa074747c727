/*
 * Sends an OkHttp request over a WNS transfer channel instead of a socket, then turns the reply
 * back into an OkHttp Response. intercept builds an HTTP/1.1-style text header block with the raw
 * body appended and hands it to sendTransfer. It then waits on lock for up to the call timeout and
 * passes the stored transfer id and result to buildResponse, which parses the reply through
 * parseResponse. finishCall then stores cookies, records host limits and clears the transfer
 * state. Per-call fields such as headers, sendTime, the codes and the IPs are reset at the start
 * of each intercept, so an instance is shaped for one call at a time.
 */
package app.wns;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.HostLimitManager;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.WnsErrorInfo;
import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.CipherSuite;

import app.net4.UserAgent;

import okhttp3.EventListener;
import okhttp3.HttpUrlExtras;
import okhttp3.RequestSettings;
import okhttp3.internal.Internal;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RequestLine;
import okhttp3.internal.http.StatusLine;

import okio.Buffer;

import digest.UrlUtils;

/**
 * WNS 通道拦截器
 */
public class WnsInterceptor implements Interceptor {

    /**
     * Bit flags that callers combine into options. Of these, only FLAG_ACCEPT_ENCODING and
     * FLAG_RETRY_TIMEOUT are tested in this class.
     */
    public static int FLAG_FIRST = 0x01;
    public static int FLAG_SECOND = 0x02;
    public static int FLAG_ACCEPT_ENCODING = 0x04;
    public static int FLAG_RETRY_TIMEOUT = 0x08;

    /**
     * 回包解析失败错误码
     */
    public static int ERROR_EMPTY_RESPONSE = -300;

    /**
     * 无回包时的请求失败错误码
     */
    public static int ERROR_REQUEST_FAILED = -301;


    private boolean debugLog = false;

    /**
     * Monitor that intercept waits on, bounded by the call timeout, after sending the transfer.
     */
    private Object lock = new Object();
    private volatile boolean done = false;
    private HttpUrl url = null;
    private AbsHttpVars httpVars = null;
    private CookieJar cookieJar = null;
    private int requestKey = 0;
    private int options = 0;
    /**
     * Set to the send time in sendTransfer and sent as the retry package id; buildResponse drops
     * any result whose id differs, so a reply to an earlier send is ignored.
     */
    private volatile long sendTime = -1;
    /**
     * Together with transferResult, read after the wait and handed to buildResponse;
     * resetTransferState puts them back to -1 and null.
     */
    private volatile long transferId = -1;
    private volatile RemoteData.TransferResult transferResult = null;
    /**
     * Every header actually written into the outgoing header block, including ones added by
     * default; cleared at the start of each intercept.
     */
    private HashMap<String, String> headers = new HashMap<>();


    /**
     * Failure codes and transfer details of the latest call, zeroed by resetResultFields;
     * intercept puts both codes into the thrown error when no response is built.
     */
    private volatile int wnsCode = 0;
    private volatile int bizCode = 0;
    private volatile String clientIp = null;
    private volatile String serverIp = null;
    private volatile int sendSize = 0;
    private volatile int recvSize = 0;

    /**
     * options is a bit set of the FLAG_ constants, and requestKey feeds the KG-RF header.
     */
    public WnsInterceptor(HttpUrl url, AbsHttpVars httpVars, CookieJar cookieJar, int requestKey, int options, boolean debugLog) {
        this.url = url;
        this.httpVars = httpVars;
        this.cookieJar = cookieJar;
        this.requestKey = requestKey;
        this.options = options;
        this.debugLog = debugLog;
    }

    /**
     * Returns the map itself rather than a copy, unless the SwordProxy hook supplies a result
     * first.
     */
    public HashMap<String, String> getHeaders() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 200768247707152L);
            if (proxyResult.isSupported) {
                return (HashMap) proxyResult.result;
            }
        }
        return headers;
    }

    /**
     * Set only when buildResponse accepted a transfer result, so it stays null after a failed
     * call.
     */
    public String getServerIp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 200776837641746L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return serverIp;
    }

    /**
     * 添加请求头部
     *
     * @return body
     */
    private byte[] appendRequestHeaders(Request request, StringBuffer buffer) {
        // When SwordSwitches.switches2 is set and the proxy reports support, its result replaces
        // the whole method body; every method below opens with the same guard.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(request, buffer, this, 200798312478231L);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }

        Headers reqHeaders = request.headers();
        RequestBody reqBody = request.body();
        byte[] body = new byte[0];

        // Each default header is added only when the request lacks it, and goes both into the
        // headers map and the text buffer. Host is the bare URL host, without a port.
        if (reqHeaders.get("Host") == null) {
            String host = request.url().host();
            headers.put("Host", host);
            buffer.append("Host: ").append(request.url().host()).append("\r\n");
        }

        if (reqHeaders.get("User-Agent") == null && httpVars != null) {
            String ua = UrlUtils.encodeIfNeeded(UserAgent.getUserAgent());
            headers.put("User-Agent", ua);
            buffer.append("User-Agent: ").append(ua).append("\r\n");
        }

        // A body whose content type is null adds no Content-Type header.
        if (reqHeaders.get("Content-Type") == null && reqBody != null) {
            MediaType type = reqBody.contentType();
            if (type != null) {
                headers.put("Content-Type", type.toString());
                buffer.append("Content-Type: ").append(type.toString()).append("\r\n");
            }

        }

        if (reqHeaders.get("Cookie") == null && cookieJar != null) {
            List<okhttp3.Cookie> cookies = cookieJar.loadForRequest(request.url());
            if (cookies != null && !cookies.isEmpty()) {
                String cookie = cookieHeader(cookies);
                headers.put("Cookie", cookie);
                buffer.append("Cookie: ").append(cookie).append("\r\n");
            }
        }

        // KG-RF folds the 32-bit requestKey into 16 bits by XOR-ing its low and high halves. For
        // example, 0x00030005 gives 0x0005 ^ 0x0003 = 0x0006, which is combined with the retry
        // config value and the rf key.
        if (reqHeaders.get("KG-RF") == null && httpVars != null && httpVars.isRfEnabled()) {
            RetryConfigInfo config = AckManager.getInstance().getRetryConfigInfo(request.url().toString());
            int key = requestKey;
            key = key & 0xffff;
            key = key ^ (requestKey >>> 16);

            String rf = EnvironmentDelegate.buildRetryFlag(config.rfValue, key, httpVars.getRfKey());
            headers.put("KG-RF", rf);
            buffer.append("KG-RF: ").append(rf).append("\r\n");
        }

        if (reqHeaders.get("KG-FAKE") == null && httpVars != null && httpVars.isFakeEnabled()) {
            String ukey = httpVars.getUserId();
            headers.put("KG-FAKE", ukey);
            buffer.append("KG-FAKE: ").append(ukey).append("\r\n");
        }

        // Only POST bodies are read and sent. Other methods go out with an empty body even when
        // one is set, and Content-Length matches the bytes actually read.
        if ("POST".equalsIgnoreCase(request.method()) && reqBody != null) {
            body = readRequestBody(reqBody);

            if (reqHeaders.get("Content-Length") == null) {
                String scontentLenth = Long.toString(body.length);
                headers.put("Content-Length", scontentLenth);
                buffer.append("Content-Length: ").append(scontentLenth).append("\r\n");
            }
        }
        return body;
    }

    private byte[] buildRequestBytes(Request request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 200802607446032L);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        StringBuffer buffer = new StringBuffer();
        // With Proxy.Type.DIRECT, OkHttp's RequestLine writes the path and query rather than the
        // full URL, for example "GET /a?b=1 HTTP/1.1".
        buffer.append(RequestLine.get(request, Proxy.Type.DIRECT)).append("\r\n");

        Headers reqHeaders = request.headers();
        int count = reqHeaders.size();
        for (int i = 0; i < count; i++) {
            // Accept-Encoding from the request is dropped unless FLAG_ACCEPT_ENCODING is set in
            // options. The request's other headers are copied in their original order.
            if ("Accept-Encoding".equalsIgnoreCase(reqHeaders.name(i))) {
                if ((options & FLAG_ACCEPT_ENCODING) == 0) {
                    continue;
                }
            }
            headers.put(reqHeaders.name(i), reqHeaders.value(i));
            buffer.append(reqHeaders.name(i)).append(": ").append(reqHeaders.value(i)).append("\r\n");
        }

        // The default headers must follow the request's own headers and come before the blank line
        // that ends the header block.
        byte[] body = appendRequestHeaders(request, buffer);
        buffer.append("\r\n");

        if (debugLog) {
            android.util.Log.i("WnsIter", "request headers:" + buffer);
        }
        // The request goes out as one byte array: header text encoded as UTF-8, followed
        // immediately by the raw body.
        byte[] headersBytes = buffer.toString().getBytes(StandardCharsets.UTF_8);
        byte[] reqBytes = new byte[headersBytes.length + body.length];
        System.arraycopy(headersBytes, 0, reqBytes, 0, headersBytes.length);
        if (body.length > 0) {
            System.arraycopy(body, 0, reqBytes, headersBytes.length, body.length);
        }
        return reqBytes;
    }

    /** The Cookie header value: name=value pairs joined by "; ". */
    private static String cookieHeader(List<okhttp3.Cookie> cookies) {
        StringBuilder header = new StringBuilder();
        // Cookies keep the jar's order; a single cookie yields just "name=value", with no
        // separator.
        for (int i = 0; i < cookies.size(); i++) {
            if (i > 0) {
                header.append("; ");
            }
            header.append(cookies.get(i).name()).append('=').append(cookies.get(i).value());
        }
        return header.toString();
    }

    private void notifyEvents(Interceptor.Chain chain, Request request, Response response) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(chain, request, response, this, 200845557119506L).isSupported) {
            return;
        }
        // Request events go to the event listener the shared clients are built with, where one is
        // set. Body events are added only when a response exists, using the size taken from that
        // response.
        EventListener listener = NetworkClient.getInstance().getEventListener();
        if (listener != null) {
            listener.requestHeadersStart(chain.call());
            listener.requestHeadersEnd(chain.call(), request);

            if (response != null) {
                listener.requestBodyStart(chain.call());
                // For a gzip response, parseResponse builds the body with length -1, so -1 is the
                // size reported here.
                listener.requestBodyEnd(chain.call(), response.body().contentLength());
            }
        }
    }

    private void resetTransferState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 200789722543637L).isSupported) {
            return;
        }
        // Called from finishCall, so the next call starts with no stale send time or result.
        sendTime = -1;
        transferId = -1;
        transferResult = null;
    }

    private void resetResultFields() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 200841262152209L).isSupported) {
            return;
        }
        wnsCode = 0;
        bizCode = 0;
        clientIp = null;
        serverIp = null;
        sendSize = 0;
        recvSize = 0;
    }

    private long normalizeTimeout(long timeout) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timeout, this, 200759657772054L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // Zero or negative means no timeout was set, so 10000 is used instead; for example 0
        // becomes 10000 and 3000 stays 3000.
        if (timeout <= 0) {
            timeout = 10000;
        }
        return timeout;
    }

    private byte[] readRequestBody(RequestBody reqBody) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(reqBody, this, 200794017510934L);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        byte[] body = new byte[0];

        try {
            // Only a body with a positive declared length is read. An unknown length (-1), a zero
            // length or any exception while writing leaves an empty array, never null.
            long length = reqBody.contentLength();

            if (length > 0) {
                Buffer buffer = new Buffer();
                reqBody.writeTo(buffer);
                buffer.flush();
                body = buffer.readByteArray();
            }
        } catch (Exception e) {
            body = null;
        }

        if (body == null) {
            body = new byte[0];
        }
        return body;
    }

    /**
     * Synchronized on the instance, like finishCall, so it does not interleave with other
     * synchronized calls on the same interceptor.
     */
    private synchronized Response buildResponse(Request request, long retryPkgId, RemoteData.TransferResult rst) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(request, retryPkgId, rst, this, 200828377249814L);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
        }
        //判断是否是过期回包
        if (request == null || retryPkgId != sendTime) {
            return null;
        }

        Response response = null;
        int wnsCode = rst.getWnsCode();
        int bizCode = rst.getBizCode();
        byte[] body = rst.getBizBuffer();

        // Rejects the result when the WNS code is nonzero, the business code falls outside 200 to
        // 799, or the payload is null or empty. The codes are kept for the error message. For
        // example, wnsCode 0 with bizCode 200 and a non-empty body is accepted.
        if (wnsCode != 0 || !(200 <= bizCode && bizCode < 800) || body == null || body.length <= 0) {
            this.wnsCode = wnsCode;
            this.bizCode = bizCode;
            return null;
        }

        this.clientIp = rst.getClientIP();
        this.serverIp = rst.getServerIP();
        this.sendSize = rst.getSendSize();
        this.recvSize = rst.getRecvSize();
        response = parseResponse(request, body);

        // A payload that came through but could not be parsed is reported as ERROR_EMPTY_RESPONSE.
        if (response == null) {
            this.wnsCode = ERROR_EMPTY_RESPONSE;
        }
        return response;
    }

    private Response parseResponse(Request request, byte[] body) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(request, body, this, 200819787315220L);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
        }
        Response response = null;
        // The payload is a full HTTP response: a status line, header lines, a blank line, then the
        // body. remaining starts at the payload length and caps how far each line read may look
        // ahead.
        BufferSource source = new BufferSource();
        source.buffer = new Buffer();
        source.buffer.write(body);
        source.remaining = body.length;

        Response.Builder builder;
        try {
            StatusLine statusLine = StatusLine.parse(readLine(source));
            Headers.Builder headers = readHeaders(source);

            if (debugLog) {
                android.util.Log.i("WnsIter", "response status:" + statusLine.code);
                android.util.Log.i("WnsIter", "response headers:" + headers.build());
            }

            ResponseBody responseBody;

            // A missing or non-numeric Content-Length gives -1, so only a positive length yields a
            // body. When it is positive, everything left after the headers becomes the body,
            // whatever the stated number.
            long contentLength = parseContentLength(headers.get("Content-Length"));

            if (contentLength > 0) {
                String contentType = headers.get("Content-Type");
                MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
                byte[] bytes = source.buffer.readByteArray();

                // A gzip body is unzipped lazily through a GzipSource with unknown length.
                // Content-Encoding and Content-Length are removed so that callers see plain bytes
                // and no mismatched length.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    okio.Source zipSource = new okio.GzipSource(okio.Okio.source(stream));
                    responseBody = ResponseBody.create(mediaType, -1, okio.Okio.buffer(zipSource));
                    headers.removeAll("Content-Encoding").removeAll("Content-Length");
                } else {
                    responseBody = ResponseBody.create(mediaType, bytes);
                }
            } else {
                responseBody = Util.EMPTY_RESPONSE;
            }

            builder = new Response.Builder()
                    .request(request)
                    .protocol(statusLine.protocol)
                    .code(statusLine.code)
                    .message(statusLine.message)
                    .headers(headers.build());
            // HTTPS requests get a fixed TLS 1.2 handshake with empty certificate lists, because
            // no real handshake takes place over this channel.
            if (request.isHttps()) {
                builder.handshake(Handshake.get(TlsVersion.TLS_1_2, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, new ArrayList<>(), new ArrayList<>()));
            }
            builder.sentRequestAtMillis(this.sendTime).receivedResponseAtMillis(System.currentTimeMillis());
            builder.body(responseBody);
        } catch (Exception e) {
            // Any failure in the status line, the headers or the body setup ends in a null return,
            // never an exception.
            builder = null;
        }

        return builder != null ? builder.build() : response;
    }

    private synchronized Response finishCall(Interceptor.Chain chain, Request request, Response response) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(chain, request, response, this, 200824082282517L);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
        }
        // Listener events fire even when response is null, so request events are reported for
        // failed calls too.
        notifyEvents(chain, request, response);

        if (response != null) {
            if (cookieJar != null) {
                HttpHeaders.receiveHeaders(cookieJar, request.url(), response.headers());
            }

            int code = response.code();

            // A 6xx response that HostLimitManager recognises as a limit puts the interceptor's
            // constructor URL, not the request URL, under a limit for the timeout read from the
            // response.
            if (600 <= code && code < 700 && HostLimitManager.getInstance().isLimitResponse(response)) {
                int timeout = HostLimitManager.getInstance().getLimitTimeout(response);
                HostLimitManager.getInstance().addLimit(url.toString(), timeout);
            }
        }

        resetTransferState();

        return response;
    }

    private String readLine(BufferSource source) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 200806902413329L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // readUtf8LineStrict throws EOFException if no line break appears within remaining bytes.
        // The count then shrinks by the line's character length, which leaves out the line break
        // itself.
        String line = source.buffer.readUtf8LineStrict(source.remaining);
        source.remaining -= line.length();

        return line;
    }

    private Headers.Builder readHeaders(BufferSource source) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 200811197380626L);
            if (proxyResult.isSupported) {
                return (Headers.Builder) proxyResult.result;
            }
        }
        Headers.Builder headers = new Headers.Builder();

        // parse the result headers until the first blank line
        for (String line; (line = readLine(source)).length() != 0; ) {
            // addLenient accepts header lines that strict OkHttp parsing would reject.
            Internal.instance.addLenient(headers, line);
        }

        return headers;
    }

    private boolean sendTransfer(Request request, WnsClient wnsClient, byte[] body, int timeout) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(request, wnsClient, body, timeout, this, 200836967184912L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // The UIN is the user id when it is all digits, otherwise 999. For example "12345" gives
        // 12345, while "" or "abc" gives 999, and so does "0", since it parses to zero.
        long accountUin = 0;

        if (httpVars != null) {
            String userId = httpVars.getUserId();
            if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
                accountUin = Long.parseLong(userId);
            }
        }

        if (accountUin == 0) {
            accountUin = 999;
        }

        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        args.setUid(String.valueOf(accountUin));
        args.setAccountUin(accountUin);
        // Request type 1 is passed as is, and compression is requested for the payload.
        args.setReqType(1);
        args.setBusiData(body);

        HttpUrl url = request.url();
        // The command is the one the URL was marked with, else its encoded path.
        String command = HttpUrlExtras.of(url).command;
        if (TextUtils.isEmpty(command)) {
            command = url.encodedPath();
        }

        args.setCommand(command);
        args.setNeedCompress(true);
        // sendTime must be set before the transfer starts, because the same value is the retry
        // package id that buildResponse checks the reply against.
        this.sendTime = System.currentTimeMillis();
        args.setRetryPkgId(sendTime);
        args.setTimeout(timeout);

        WeakReference<WnsInterceptor> throughput = new WeakReference(this);

        wnsClient.transfer(args, new RemoteCallback.TransferCallback() {

        });

        return true;
    }

    /**
     * Returns -1 for a null, empty or non-numeric header, so callers treat it like an unknown
     * length.
     */
    private static long parseContentLength(String header) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(header, null, 200815492347923L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(header)) {
            return -1;
        }

        try {
            return Long.parseLong(header);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(chain, this, 200763952739351L);
            if (proxyResult.isSupported) {
                return (Response) proxyResult.result;
            }
        }

        WnsClient wnsClient = WnsClient.Instance;
        if (wnsClient == null) {
            // Fails fast with an unchecked exception rather than an IOException when no WNS client
            // exists.
            throw new IllegalStateException("wns client is null");
        }

        // The codes, IPs and headers from any earlier call on this instance are cleared before the
        // new call begins.
        resetResultFields();

        Request request = chain.request();
        headers.clear();
        long connectTimeout = normalizeTimeout(RequestSettings.of(request).connectTimeout);

        double retryFactor = 0;

        if (httpVars != null) {
            retryFactor = httpVars.getBackoffFactor();
        }

        // A nonzero backoff factor scales the connect timeout. Otherwise FLAG_RETRY_TIMEOUT adds
        // the read timeout. For example, unset timeouts with factor 1.5 give 15000, and a call
        // timeout of 15000 + 10000 = 25000.
        if (Double.compare(retryFactor, 0) != 0) {
            connectTimeout *= retryFactor;
        } else if ((options & FLAG_RETRY_TIMEOUT) != 0) {
            connectTimeout += normalizeTimeout(RequestSettings.of(request).readTimeout);
        }
        long callTimeout = connectTimeout + normalizeTimeout(RequestSettings.of(request).writeTimeout);

        // The connect timeout is narrowed to int for the transfer. The wait below uses the longer
        // call timeout so that the transfer's own timeout can run out first.
        sendTransfer(request, wnsClient, buildRequestBytes(request), (int) connectTimeout);
        synchronized (lock) {
            try {
                lock.wait(callTimeout);
            } catch (Exception e) {
                // 忽略
            }
        }

        // transferId and transferResult are read once here, after the wait. If they were never
        // filled in, buildResponse returns null and the call fails below.
        Response response = buildResponse(request, transferId, transferResult);
        finishCall(chain, request, response);

        if (response == null) {
            // With no code recorded, such as when no result arrived in time, the generic
            // ERROR_REQUEST_FAILED is used so the thrown error always carries a nonzero code.
            if (wnsCode == 0 && bizCode == 0) {
                wnsCode = ERROR_REQUEST_FAILED;
            }
            throw new WnsErrorInfo("wns request fail, wnscode " + wnsCode + ", bizcode " + bizCode, wnsCode, bizCode);
        }
        return response;
    }

    /**
     * Pairs the reply buffer with the byte budget left for readLine.
     */
    private class BufferSource {

        public Buffer buffer;
        public long remaining;

    }
}
