/*
 * Runs one HTTP call described by a JSON string and returns the outcome as a JSON string.
 * request() parses url, method, param, header and timeout into fields. It then builds a
 * MobileCallRequest, which reads those fields through the static accessors, and passes it with a
 * MobileCallResponse to the client's execute. The response object keeps the headers from
 * checkHeaders and a status mapped in onApmData, and setResult turns them into result JSON that it
 * writes back into the outer result field for request() to return. The call state lives in
 * instance fields, so overlapping calls on one instance would overwrite each other's url, method,
 * param, header and result.
 */
package com.zaltatro.android.app.flexowebview;

import android.text.TextUtils;

import app.apm.ApmResponse;
import app.apm2.NetApmData;
import app.wns.RateLimiter;
import net.BaseRequestPackage;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动调用协议
 */
public class FlexoWebRequest {
    /**
     * url, method, param and header are filled by request() from the input JSON and read by
     * MobileCallRequest at the moment the client asks for them.
     */
    private String url;
    private String method;
    private String param;
    private String header;

    /**
     * Starts empty and is replaced by the JSON text built in setResult; request() returns whatever
     * it holds after the call, so a reused instance starts from the previous call's value.
     */
    private String result = "";

    /**
     * Static accessors let the inner request and response classes read and write the outer fields,
     * taking the owning instance explicitly as outer.
     */
    static String readHeader(FlexoWebRequest outer) {
        return outer.header;
    }

    static String readMethod(FlexoWebRequest outer) {
        return outer.method;
    }

    static String readParam(FlexoWebRequest outer) {
        return outer.param;
    }

    static String readUrl(FlexoWebRequest outer) {
        return outer.url;
    }

    static void writeResult(FlexoWebRequest outer, String result) {
        outer.result = result;

    }

    public String request(String jsonStr, boolean isSS) {
        // When the switch holder is non-null and the proxy reports the call as supported, the
        // proxy's result replaces the whole method; every method below opens with the same guard.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(jsonStr, Boolean.valueOf(isSS), this, 19400367564812L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Stays 0 unless the JSON holds a positive timeout, and 0 leaves the client's timeouts as
        // they were.
        int timeoutMs = 0;
        try {
            // On a parse failure the error is logged and url, method, param and header keep their
            // old values (null on a fresh instance); a missing key reads as an empty string
            // through optString.
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.url = jsonObject.optString("url");
            this.method = jsonObject.optString("method");
            this.param = jsonObject.optString("param");
            this.header = jsonObject.optString("header");
            timeoutMs = jsonObject.optInt("timeout", 0);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        // The request object holds no copies; its getters read the outer fields, so the fields
        // must be set before execute runs.
        MobileCallRequest req = new MobileCallRequest();

        // The start time is taken before execute, and setResult reports the milliseconds elapsed
        // since then as time.
        MobileCallResponse resp = new MobileCallResponse(System.currentTimeMillis());

        HttpClientFactory httpClient = HttpClientFactory.getInstance();

        // Connect and read timeouts both get the same value, e.g. timeout 5000 sets each to 5000
        // ms on the instance returned by getInstance.
        if (timeoutMs > 0) {
            httpClient.setConnectTimeout(timeoutMs);
            httpClient.setReadTimeout(timeoutMs);
        }

        try {
            httpClient.execute(req, (ResponsePackage) resp);
        } catch (Exception e) {
            // A failure is logged and does not stop the method; for a URL containing the marked
            // substring, the input JSON and the exception are also sent as a crash report.
            DebugLog.reportError(e);
            if (!TextUtils.isEmpty(url) && url.contains("order.example")) {
                KGUncaughtHandler.sendCrashToBugTree(new Exception("jsonStr=" + jsonStr + "\n" + "被catch住的值的注意的崩溃，直接发送崩溃统计;", e));
            }
        }

        // setResult passes its argument only to the proxy and builds the JSON from the response's
        // own fields, storing it through writeResult; request then returns the updated field.
        resp.setResult(result);
        return result;
    }

    /**
     * Collects what the client reports for one call (response headers, a status derived from APM
     * data and the start time) and turns it in setResult into the JSON that request returns.
     */
    private class MobileCallResponse extends ApmResponse<String> implements AbsHttpClient.IHttpProperty {

        private Header[] headers;
        /**
         * Starts as 200, so if onApmData never runs, setResult treats the call as a success; -1
         * and -2 are reserved for the two timeouts.
         */
        public int statusCode2 = HttpStatus.SC_OK;
        private long startTime;

        public MobileCallResponse(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public boolean checkResponse(String str) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(str, this, 14632953795086L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            // Every body is accepted here; success or failure is decided later from statusCode2.
            return true;
        }

        @Override
        public void onContentException(int responseCode, String responseText, int statusCode, byte[] headerWrapper) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(Integer.valueOf(responseCode), responseText, Integer.valueOf(statusCode), headerWrapper, this, 14628658827789L).isSupported) {
                }
            }
        }

        @Override
        public void onApmData(NetApmData netApmData) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(netApmData, this, 14620068893195L).isSupported) {
                    return;
                }
            }
            int errcode = netApmData.getResultCode();
            // 1000005 记为连接超时（-1），1000006 记为传输超时（-2）
            switch (errcode) {
                case 1000005:
                    statusCode2 = -1;
                    break;
                case 1000006:
                    statusCode2 = -2;
                    break;
                // A result code of 0 sets the status back to 200, the success case in setResult.
                case 0:
                    statusCode2 = HttpStatus.SC_OK;
                    break;
                default:
                    // Any other code loses the 1000000 offset, e.g. 1000503 becomes 503, which
                    // setResult reports as errno with status 0; 1000200 would become 200 and be
                    // reported as success.
                    statusCode2 = errcode - 1000000;
                    break;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("mobileCallProtocol", "MobileCallResponsePackage-->onHandleApmData,httpStatusCode=" + this.statusCode2);
            }
        }

        @Override
        public boolean checkHeaders(Header[] headers) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(headers, this, 14641543730184L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            // Kept so that setResult can copy the headers into resHeaders.
            this.headers = headers;
            return true;
        }

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 14615773925898L);
                if (swordProxyResult.isSupported) {
                    return (NetResult) swordProxyResult.result;
                }
            }
            return NetResult.DEFAULT;
        }

        @Override
        public boolean checkStatusCode(int i) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(Integer.valueOf(i), this, 14637248762383L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            // Every status code is accepted; errors are judged from statusCode2 instead.
            return true;
        }

        @Override
        public void onResponseHeaders(int responseCode, String v, int statusCode, Header[] headerWrapper) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy4Arg(Integer.valueOf(responseCode), v, Integer.valueOf(statusCode), headerWrapper, this, 14624363860492L).isSupported) {
                }
            }
        }

        @Override
        public void setResult(String str) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(str, this, 14611478958601L).isSupported) {
                    return;
                }
            }
            // A null or empty body is set to the empty string before the status switch reads it.
            if (TextUtils.isEmpty(this.responseBody)) {
                this.responseBody = "";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // The output status is 2 for either timeout, 1 for success, and 0 for any other
                // code, which is then given as errno.
                switch (this.statusCode2) {
                    case -1:
                        jsonObject.put("status", 2);
                        jsonObject.put("errno", 0);
                        jsonObject.put("errMsg", "CONNECT_TIMEOUT");
                        jsonObject.put("data", "");
                        break;
                    case -2:
                        jsonObject.put("status", 2);
                        jsonObject.put("errno", 0);
                        jsonObject.put("errMsg", "TRANSFER_TIMEOUT");
                        jsonObject.put("data", "");
                        break;
                    case HttpStatus.SC_OK:
                        jsonObject.put("status", 1);
                        jsonObject.put("errno", 0);
                        // A body that is not a JSON object, including the empty string set above,
                        // makes this throw. The catch logs it, and the written JSON then holds
                        // only status and errno, with no data, resHeaders or time.
                        jsonObject.put("data", new JSONObject(this.responseBody));
                        RateLimiter.RateLimitState state = RateLimiter.getInstance().getRateLimitState();
                        // When the rate limiter state reports allowed, a verify object is attached
                        // whose errordata is waitMillis rounded up to whole seconds, e.g. 2500 ms
                        // gives 3.
                        if (state.allowed) {
                            JSONObject verifyObj = new JSONObject();
                            verifyObj.put("status", 0);
                            verifyObj.put("errorcode", 3000);
                            verifyObj.put("errordata", (int) Math.ceil(state.waitMillis / 1000f));
                            jsonObject.put("verify", verifyObj);
                        }

                        break;
                    default:
                        jsonObject.put("status", 0);
                        jsonObject.put("errno", this.statusCode2);
                        jsonObject.put("data", "");
                        break;
                }
                // Each response header becomes a key in resHeaders; for a repeated header name the
                // last value wins, because put overwrites.
                if (this.headers != null && this.headers.length > 0) {
                    JSONObject resHeader = new JSONObject();
                    for (Header header : this.headers) {
                        resHeader.put(header.getName(), header.getValue());
                    }
                    jsonObject.put("resHeaders", resHeader);
                }
                // time is the milliseconds between construction of this response object and now.
                jsonObject.put("time", System.currentTimeMillis() - this.startTime);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            // Writes through the outer instance, which is how request() gets the text it returns.
            FlexoWebRequest.writeResult(FlexoWebRequest.this, jsonObject.toString());
        }

    }

    /**
     * Describes the outgoing call to the client; each getter reads the outer fields when it is
     * called rather than holding copies.
     */
    private class MobileCallRequest extends BaseRequestPackage implements ISSARequest {
        public MobileCallRequest() {
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18601503635978L);
                if (swordProxyResult.isSupported) {
                    return (String) swordProxyResult.result;
                }
            }
            return "mobileCallProtocol";
        }

        @Override
        public boolean isSsa() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18605798603275L);
                if (swordProxyResult.isSupported) {
                    return ((Boolean) swordProxyResult.result).booleanValue();
                }
            }
            return true;
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18584323766286L);
                if (swordProxyResult.isSupported) {
                    return (HttpEntity) swordProxyResult.result;
                }
            }
            // Only a POST, in any letter case, carries a body, built from param as a UTF-8
            // form-urlencoded entity; other methods get null, and so does a POST whose entity
            // creation failed and was logged.
            if ("post".equalsIgnoreCase(FlexoWebRequest.readMethod(FlexoWebRequest.this))) {
                StringEntity stringEntity = null;
                try {
                    stringEntity = new StringEntity(readParam(FlexoWebRequest.this), "UTF-8");
                    stringEntity.setContentType("application/x-www-form-urlencoded");
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
                return stringEntity;
            }
            return null;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18592913701384L);
                if (swordProxyResult.isSupported) {
                    return (String) swordProxyResult.result;
                }
            }
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("mobileCallProtocol", "MobileCallRequest-->getUrl,url=" + FlexoWebRequest.readUrl(FlexoWebRequest.this));
            }
            // For GET, param is appended as the query, joined with & if url already has a ?, e.g.
            // url a?x=1 with param y=2 gives a?x=1&y=2. An empty param still leaves the separator
            // at the end, and other methods use url unchanged.
            if ("get".equalsIgnoreCase(FlexoWebRequest.readMethod(FlexoWebRequest.this))) {
                if (FlexoWebRequest.readUrl(FlexoWebRequest.this).contains("?")) {
                    return FlexoWebRequest.readUrl(FlexoWebRequest.this) + "&" + readParam(FlexoWebRequest.this);
                } else {
                    return FlexoWebRequest.readUrl(FlexoWebRequest.this) + "?" + readParam(FlexoWebRequest.this);
                }
            }
            return FlexoWebRequest.readUrl(FlexoWebRequest.this);
        }

        @Override
        public Header[] getHeaders() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18588618733583L);
                if (swordProxyResult.isSupported) {
                    return (Header[]) swordProxyResult.result;
                }
            }
            Header[] headerArr;
            // The header string is read as a JSON object, and each non-empty key becomes a header
            // whose value is that key's value converted to text by optString.
            if (!TextUtils.isEmpty(FlexoWebRequest.readHeader(FlexoWebRequest.this))) {
                try {
                    JSONObject jsonObject = new JSONObject(FlexoWebRequest.readHeader(FlexoWebRequest.this));
                    Iterator<String> it = jsonObject.keys();
                    if (it != null) {
                        List<Header> headerList = new ArrayList<>();
                        while (it.hasNext()) {
                            String key = it.next();
                            if (!TextUtils.isEmpty(key)) {
                                String value = jsonObject.optString(key);
                                headerList.add(new BasicHeader(key, value));
                            }
                        }
                        int size = headerList.size();
                        // If no usable key was found, or if parsing throws, the method falls
                        // through to the base class headers.
                        if (size > 0) {
                            headerArr = (Header[]) headerList.toArray(new Header[size]);
                            return headerArr;
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
            headerArr = super.getHeaders();
            return headerArr;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18597208668681L);
                if (swordProxyResult.isSupported) {
                    return (String) swordProxyResult.result;
                }
            }
            // The method string is returned exactly as given in the JSON, so its letter case is
            // whatever the caller sent.
            return FlexoWebRequest.readMethod(FlexoWebRequest.this);
        }
    }

}
