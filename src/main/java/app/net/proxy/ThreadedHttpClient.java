/*
 * Adapts the base HTTP client so each call can carry a RequestConfig. RequestWrapper exposes a
 * config's url, method, headers and body to the base client. request() publishes that config in a
 * per-thread slot while the base client runs. ResponseData gathers status code, headers, raw body
 * and error text from the base client's callbacks. Every method first consults SwordProxy when
 * SwordSwitches.switches3 is set; when the proxy reports the call as supported, its result
 * replaces the normal body. Timeouts are also recorded locally, so the getters report the last
 * value set.
 */
package app.net.proxy;

import android.content.Context;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.net2.RequestConfig;
import net.BaseRequestPackage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ThreadedHttpClient extends AbsHttpClient {

    // 当前线程正在执行的请求
    private static final ThreadLocal<RequestConfig> currentRequest = new ThreadLocal<>();
    private int connectTimeout;
    private int readTimeout;
    /**
     * Config of the last RequestWrapper passed to request(). A request that is not a wrapper
     * reuses it, so the thread slot then holds the previous wrapper's config, or null if no
     * wrapper has come yet.
     */
    private RequestConfig requestInfo;

    public ThreadedHttpClient(Context context, AbsHttpVars vars) {
        super(context, vars);
    }

    @Override
    public int getConnectTimeout() {
        if (SwordSwitches.switches3 != null) {
            // When the proxy handles this call, its boxed result is returned instead of the
            // recorded field; the same pattern opens every method below.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 260025910836765L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return connectTimeout;
    }

    /**
     * Always records the timeout for getConnectTimeout(), but only hands it to the base client
     * when apply is true. With apply false, the getter reports a value the base client was not
     * given here.
     */
    public void setConnectTimeout(int timeout, boolean apply) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(timeout, apply, this, 260017320902171L).isSupported) {
            return;
        }
        if (apply) {
            super.setConnectTimeout(timeout);
        }
        connectTimeout = timeout;
    }

    /**
     * Same split as setConnectTimeout: the value is always recorded, and reaches the base client
     * only when apply is true.
     */
    public void setReadTimeout(int timeout, boolean apply) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(timeout, apply, this, 260021615869468L).isSupported) {
            return;
        }
        if (apply) {
            super.setReadTimeout(timeout);
        }
        readTimeout = timeout;
    }

    @Override
    public int getReadTimeout() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 260030205804062L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return readTimeout;
    }

    @Override
    public void request(RequestPackage request, ResponsePackage<Object> response) throws Exception {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(request, response, this, 260013025934874L).isSupported) {
            return;
        }
        RequestConfig info = requestInfo;
        if (request instanceof RequestWrapper) {
            info = ((RequestWrapper) request).info;
            requestInfo = info;
        }
        // Set before the call and removed on both the normal and the exception path, so a pooled
        // thread never carries this config into its next request.
        currentRequest.set(info);
        try {
            super.request(request, response);
        } catch (Throwable th) {
            currentRequest.remove();
            throw th;
        }
        currentRequest.remove();
    }

    public static class ClientException extends Exception {
        public ClientException(String message) {
            super(message);
        }
    } // ClientException

    /**
     * Response sink for the base client. statusCode starts at -1 until a callback sets it, body
     * takes raw bytes on success, and content carries decoded error text or a marker string.
     */
    public static class ResponseData implements ResponsePackage<Object>, IHttpProperty {
        public int statusCode = -1;
        public Header[] headers;
        /** 如果请求异常, 则返回异常的提示 */
        public String content = "";
        public byte[] body = null;

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259957191359005L);
                if (result.isSupported) {
                    return (NetResult) result.result;
                }
            }
            return NetResult.DEFAULT;
        }

        @Override
        public void setResult(Object result) {
            if (SwordSwitches.switches3 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(result, this, 259952896391708L).isSupported;
            }
        }

        // 数据
        @Override
        public void setContent(byte[] data) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(data, this, 259948601424411L).isSupported) {
                return;
            }
            try {
                // A delivered body counts as a 200 response whatever status came before, and the
                // byte array is kept as given, without decoding.
                statusCode = HttpStatus.SC_OK;
                this.body = data; // 不做处理转交给业务自己处置
            } catch (Exception e) {
                // 不处理
            }
        }

        // http返回内容
        @Override
        public void onContentException(int requestId, String method, int statusCode, byte[] content) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(requestId, method, statusCode, content, this, 259944306457114L).isSupported) {
                return;
            }
            this.statusCode = statusCode;
            // A null or empty error body leaves content as it was (the empty string by default). A
            // decoding failure stores the marker text instead.
            if (content != null && content.length > 0) {
                try {
                    this.content = new String(content, "UTF-8");
                } catch (Exception e) {
                    this.content = "onContentException";
                }
            }
        }

        // http头部返回消息
        @Override
        public void onResponseHeaders(int requestId, String method, int statusCode, Header[] response) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(requestId, method, statusCode, response, this, 259940011489817L).isSupported) {
                return;
            }
            // Header-level failure: records the code and replaces content with a fixed marker, so
            // getContent() then reports that marker rather than a body.
            this.statusCode = statusCode;
            this.content = "onHeaderException";
        }

        @Override
        public boolean checkHeaders(Header[] headers) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(headers, this, 259991551097885L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Headers are stored for getHeaders() and always accepted, so header checks never stop
            // the response here.
            this.headers = headers;
            return true;
        }

        @Override
        public boolean checkResponse(String url) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 259982961163291L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return true;
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259995846065182L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Any code below 300 counts as success, including the initial -1 and error codes
            // passed to checkStatusCode, if they are below 300.
            return statusCode < HttpStatus.SC_MULTIPLE_CHOICES;
        }

        @Override
        public boolean checkStatusCode(int errorCode) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(errorCode, this, 259987256130588L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Records the code passed by the base client and always continues; isSuccess() then
            // judges it, e.g. 404 makes it false while 204 keeps it true.
            setStatusCode(errorCode);
            return true;
        }

        public void setStatusCode(int code) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(code, this, 259970076261400L).isSupported) {
                return;
            }
            this.statusCode = code;
        }

        public Header[] getHeaders() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259978666195994L);
                if (result.isSupported) {
                    return (Header[]) result.result;
                }
            }
            return headers;
        }

        public byte[] getBody() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259961486326302L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            return body;
        }

        public String getContent() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259974371228697L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return content;
        }
    } // ResponseData

    /**
     * Presents a RequestConfig to the base client. Url, method and headers are read from the
     * config on each call, and the body is built lazily from its params.
     */
    public static class RequestWrapper extends BaseRequestPackage implements ISSARequest {
        private RequestConfig info;

        public RequestWrapper(RequestConfig req) {
            this.info = req;
            // Only GET hands params to the base request's own parameter table. A Hashtable is
            // passed as is and any other map is copied into one, which needs every key and value
            // to be non-null because Hashtable rejects nulls.
            if ("GET".equals(req.method)) {
                if (req.params != null && req.params.size() > 0) {
                    if (req.params instanceof Hashtable) {
                        super.setParams((Hashtable) req.params);
                    } else {
                        super.setParams(new Hashtable<>(req.params));
                    }
                }
            }
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259905651750937L);
                if (result.isSupported) {
                    return (HttpEntity) result.result;
                }
            }
            // An entity already on the config wins. Otherwise non-empty params are form-encoded
            // once and stored back on the config, so later calls, and any other wrapper of the
            // same config, reuse that entity. With neither, the request has no body.
            if (info.entity != null) {
                return info.entity;
            } else if (info.params != null && info.params.size() > 0) {
                info.entity = this.buildEntity(info.params);
                return info.entity;
            }
            return null;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259927126587422L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "FANet";
        }

        @Override
        public Header[] getHeaders() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259901356783640L);
                if (result.isSupported) {
                    return (Header[]) result.result;
                }
            }
            return info.headers;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259918536652828L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return info.url;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259922831620125L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return info.method;
        }

        private HttpEntity buildEntity(Map<String, Object> params) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 259909946718234L);
                if (result.isSupported) {
                    return (HttpEntity) result.result;
                }
            }
            if (params != null && params.size() >= 0) {
                try {
                    // Encodes the pairs as application/x-www-form-urlencoded in UTF-8. Any failure
                    // yields null, so getEntity() then returns null as if there were no params.
                    return new UrlEncodedFormEntity(toNameValuePairs(params), "UTF-8");
                } catch (Exception e) {
                }
            }
            return null;
        }

        private ArrayList<BasicNameValuePair> toNameValuePairs(Map<String, Object> params) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 259914241685531L);
                if (result.isSupported) {
                    return (ArrayList<BasicNameValuePair>) result.result;
                }
            }
            ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();

            // Each value is turned into text with toString(), so a null value throws. Pair order
            // follows the map's key iteration, e.g. {a=1, b="x y"} becomes a=1&b=x+y once encoded.
            for (String key : params.keySet()) {
                nvps.add(new BasicNameValuePair(key, params.get(key).toString()));
            }
            return nvps;
        }

        @Override
        public boolean isSsa() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 259935716522520L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // A wrapper without a config reports false; otherwise the config's debug flag decides.
            return info != null ? info.debug : false;
        }
    } // RequestWrapper
}
