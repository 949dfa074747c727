/*
 * Holds the settings and the results of one audio-ad request and runs it through
 * AbsAudioAdProtocol. toProtocol wraps this object in an anonymous protocol whose hooks read the
 * fields through the package-level static accessors. The same hooks write the outcome back into
 * succeeded, responseBody, errorInfo, throwable and responseUrl. execute builds a new protocol,
 * and with it a new client, on every call.
 */
package com.zaltatro.framework.audioad.protocol;

import java.util.HashMap;
import java.util.Map;

import app.apm2.NetApmData;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AudioAdRequest<T> {
    /**
     * The response type decides the parse in execute3: String.class returns the raw body text, and
     * any other class is parsed with Gson.
     */
    public AudioAdRequest(Class<T> responseType) {
        this.responseType = responseType;
        headers = new HashMap<>();
        queries = new HashMap<>();
    }

    private boolean secure;
    private String url;
    private String[] backupUrls;
    private Map<String, String> queries;
    private Map<String, String> headers;
    private boolean shouldDecrypt;
    private boolean followRedirects = true;
    private RequestBody body;
    /**
     * Left null unless set, and execute3 sends a null method as a GET.
     */
    private String method;
    private Class<T> responseType;
    /**
     * Defaults to true, so Retrofit percent-encodes GET query values.
     */
    private boolean encoded = true;
    /**
     * Off by default, so device headers are added only when this is set.
     */
    private boolean appendDeviceInfo = false;
    private boolean succeeded = false;
    private String responseBody;
    private NetApmData errorInfo;
    /**
     * Holds whatever execute3 caught, stored by onFailure; a later successful run doesn't clear
     * it.
     */
    private Throwable throwable;
    /**
     * The final url the request went to, set through the protocol's setUrl hook.
     */
    private String responseUrl;

    /**
     * The hooks read the fields at request time, so any change made before execute is seen by the
     * request.
     */
    public AbsAudioAdProtocol<T> toProtocol() {
        return new AbsAudioAdProtocol<T>() {
            @Override
            protected boolean isSecure() {
                return getSecure(AudioAdRequest.this);
            }

            @Override
            protected Map<String, String> getHeaders() {
                return AudioAdRequest.this.getQueries(AudioAdRequest.this);
            }

            @Override
            protected Map<String, String> getQueries() {
                return AudioAdRequest.this.getHeaders(AudioAdRequest.this);
            }

            @Override
            protected String getUrl() {
                return AudioAdRequest.this.getUrl(AudioAdRequest.this);
            }

            @Override
            protected String[] getBackupUrls() {
                return AudioAdRequest.this.getBackupUrls(AudioAdRequest.this);
            }

            @Override
            protected RequestBody getBody() {
                return AudioAdRequest.this.getBody(AudioAdRequest.this);
            }

            @Override
            protected String getMethod() {
                return AudioAdRequest.this.getMethod(AudioAdRequest.this);
            }

            @Override
            protected Class<T> getResponseType() {
                return AudioAdRequest.this.getResponseType(AudioAdRequest.this);
            }

            @Override
            protected boolean isQueryEncoded() {
                return getEncoded(AudioAdRequest.this);
            }

            @Override
            protected boolean isAppendDeviceInfo() {
                return getAppendDeviceInfo(AudioAdRequest.this);
            }

            @Override
            protected boolean shouldDecrypt() {
                return getShouldDecrypt(AudioAdRequest.this);
            }

            @Override
            protected boolean isFollowRedirects() {
                return getFollowRedirects(AudioAdRequest.this);
            }

            @Override
            protected void setErrorInfo(NetApmData netApmData) {
                AudioAdRequest.this.setErrorInfo(AudioAdRequest.this, netApmData);
            }

            @Override
            protected void setUrl(String url) {
                AudioAdRequest.this.setResponseUrl(AudioAdRequest.this, url);
            }

            @Override
            public void setSucceeded(boolean succeeded) {
                // super keeps the base class's own field in step before the value is mirrored into
                // this request.
                super.setSucceeded(succeeded);
                AudioAdRequest.this.setSucceeded(AudioAdRequest.this, succeeded);
            }

            @Override
            public void setResponseBody(String responseBody) {
                super.setResponseBody(responseBody);
                AudioAdRequest.this.setResponseBody(AudioAdRequest.this, responseBody);
            }

            @Override
            protected void onFailure(Throwable t) {
                AudioAdRequest.this.setThrowable(AudioAdRequest.this, t);
            }
        };
    }

    /**
     * Runs synchronously on the calling thread, backup attempts included, and returns null on any
     * failure, with the details in getErrorInfo.
     */
    public T execute() {
        return toProtocol().execute3();
    }

    /**
     * Null until execute has run; after that it holds the response info or the error from the
     * failure.
     */
    public NetApmData getErrorInfo() {
        return errorInfo;
    }

    public AudioAdRequest<T> setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    /**
     * Copies the entries into this request's own map, so later changes to the argument aren't
     * seen; null just clears the map.
     */
    public AudioAdRequest<T> setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    /**
     * Stored for the protocol's getUrl; the address actually sent comes from backupUrls.
     */
    public AudioAdRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The first entry is both the requested address and the base url, and the others are tried in
     * order when a connection fails. With a null or empty array, execute returns null.
     */
    public AudioAdRequest<T> setBackupUrls(String[] backupUrls) {
        this.backupUrls = backupUrls;
        return this;
    }

    /**
     * The JSON body is built once here and resent unchanged on every execute.
     */
    public AudioAdRequest<T> setBody(String body) {
        this.body = RequestBody.create(MediaType.parse("application/json"), body);
        return this;
    }

    /**
     * Only the exact value POST sends a POST; anything else sends a GET.
     */
    public AudioAdRequest<T> setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Package-level raw-typed accessors through which the anonymous protocol in toProtocol reaches
     * this request's private fields.
     */
    static boolean getSecure(AudioAdRequest request) {
        return request.secure;
    }

    static Map getQueries(AudioAdRequest request) {
        return request.queries;
    }

    static Map getHeaders(AudioAdRequest request) {
        return request.headers;
    }

    static String getUrl(AudioAdRequest request) {
        return request.url;
    }

    static String[] getBackupUrls(AudioAdRequest request) {
        return request.backupUrls;
    }

    static boolean getEncoded(AudioAdRequest request) {
        return request.encoded;
    }

    static boolean getAppendDeviceInfo(AudioAdRequest request) {
        return request.appendDeviceInfo;
    }

    static boolean getShouldDecrypt(AudioAdRequest request) {
        return request.shouldDecrypt;
    }

    static boolean getFollowRedirects(AudioAdRequest request) {
        return request.followRedirects;
    }

    static RequestBody getBody(AudioAdRequest request) {
        return request.body;
    }

    static String getMethod(AudioAdRequest request) {
        return request.method;
    }

    static Class getResponseType(AudioAdRequest request) {
        return request.responseType;
    }

    static void setThrowable(AudioAdRequest request, Throwable t) {
        request.throwable = t;
    }

    static void setErrorInfo(AudioAdRequest request, NetApmData data) {
        request.errorInfo = data;
    }

    static void setResponseUrl(AudioAdRequest request, String url) {
        request.responseUrl = url;
    }

    static void setSucceeded(AudioAdRequest request, boolean succeeded) {
        request.succeeded = succeeded;
    }

    static void setResponseBody(AudioAdRequest request, String responseBody) {
        request.responseBody = responseBody;
    }
}
