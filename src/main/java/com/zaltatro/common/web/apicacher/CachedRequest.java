/*
 * Holds one prefetched API request, described by rule lists and a stored JSON response, and serves
 * that response to a WebView request that matches it. isRequestMatch checks the request's base
 * URL, method, headers, query and GET params, POST body and finally its signature, in that order.
 * The state field drives delivery: handleRequest returns the response as a WebResourceResponse at
 * once in state 5, waits up to five seconds on the latch in state 3, and otherwise returns null.
 * dispatchResponse instead pushes the response into JavaScript through a named callback. Every
 * method first lets SwordProxy take over when SwordSwitches.switches2 is set and the proxy result
 * reports isSupported.
 */
package com.zaltatro.common.web.apicacher;

import android.text.TextUtils;

import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.common.web.IKugouBaseWebCommonCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存的api请求。负责处理当前请求相关的状态、信息。
 */
public class CachedRequest {
    /**
     * Stored result; buildResponse needs a "data" object and reads an optional "resHeaders"
     * object, while dispatchResponse serializes the whole object.
     */
    private JSONObject response;
    /**
     * Rule lists checked by matchRules against request headers, merged params and the POST body
     * respectively.
     */
    private ArrayList<RuleParam> headerRules;
    private ArrayList<RuleParam> paramRules;
    private ArrayList<RuleParam> dataRules;
    /**
     * When this is "h5", getSignKey uses the fixed key instead of SystemUtils.getSignKey(); it
     * must be non-null whenever signatures are checked.
     */
    private String platform;
    private String jsCallbackName;
    /**
     * Compared with the request URL after the query string is removed, so it must hold the base
     * URL only.
     */
    private String path;
    private String method;
    /**
     * Only written to logs.
     */
    private String ruleSign;
    private String callType;
    private boolean encoded;
    private boolean prefetchReady;
    private IKugouBaseWebCommonCallback callback;
    /**
     * Volatile so that a latch assigned on one thread is seen by handleRequest waiting on another.
     */
    private volatile CountDownLatch latch;
    private ApiCacher store;
    /**
     * Only 3 and 5 are handled; isActive accepts just these two values.
     */
    private int state;

    /**
     * Looks up key1, then key2, then falls back to defaultValue, so callers pass a capitalized and
     * a lowercase form of the same header name.
     */
    private String getHeaderValue(Map<String, String> headers, String key1, String key2, String defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(headers, key1, key2, defaultValue, this, 185083026908180L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }

        String v = (String)headers.get(key1);
        if (v == null) {
            v = (String)headers.get(key2);
        }

        if (v == null) {
            v = defaultValue;
        }

        return v;
    }

    private Map<String, String> parseHeaders(JSONObject realRequestConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(realRequestConfig, this, 185040077234706L);
            if (proxyResult.isSupported) {
                return (Map)proxyResult.result;
            }
        }

        // The headers arrive as a JSON string rather than a nested object; an empty or unparsable
        // string gives an empty map, so any enabled header rule will then report a mismatch.
        String realRequestHeadersStr = realRequestConfig.optString("header", "");
        if (realRequestHeadersStr.equals("")) {
            return new HashMap();
        } else {
            try {
                JSONObject realRequestHeadersObj = new JSONObject(realRequestHeadersStr);
                return RequestUtils2.jsonToMap(realRequestHeadersObj);
            } catch (JSONException e) {
                e.printStackTrace();
                return new HashMap();
            }
        }
    }

    private Map<String, String> buildParams(String realRequestQueryParams, String realRequestMethod, JSONObject realRequestConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(realRequestQueryParams, realRequestMethod, realRequestConfig, this, 185044372202003L);
            if (proxyResult.isSupported) {
                return (Map)proxyResult.result;
            }
        }

        // A mutable copy is needed because matchesRequest later removes "signature" from this map.
        Map<String, String> realParams = new HashMap(RequestUtils2.queryToMap(realRequestQueryParams));
        // For GET, the "param" string is parsed as a query string and its keys overwrite
        // same-named URL keys, e.g. URL "?a=1" with param "a=2&b=3" gives {a=2, b=3}.
        if (realRequestMethod.equalsIgnoreCase("get")) {
            String ps = realRequestConfig.optString("param", "");
            realParams.putAll(RequestUtils2.queryToMap(ps));
        }

        return realParams;
    }

    /**
     * Returns true on the first enabled rule that fails and false when all pass, so a true result
     * means no match; disabled rules are skipped.
     */
    private boolean matchRules(Map<String, String> realParams, List<RuleParam> rules) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(realParams, rules, this, 185031487300112L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        for(int i = 0; i < rules.size(); ++i) {
            RuleParam rp = (RuleParam)rules.get(i);
            if (rp.isEnabled()) {
                // For these rules the real value must be a JSON array or object whose text equals
                // the rule description re-serialized by org.json; an empty, missing or non-JSON
                // value fails at once.
                if (rp.paramType == 6 && rp.description != null) {
                    String realValue = (String)realParams.get(rp.paramName);
                    if (realValue != null && !realValue.equals("")) {
                        try {
                            String trans;
                            // The shape of the real value picks the parser for the description, so
                            // a description that does not parse as that shape throws JSONException
                            // and counts as a failure.
                            if (realValue.startsWith("[")) {
                                JSONArray arr = new JSONArray(rp.description);
                                trans = arr.toString();
                            } else {
                                if (!realValue.startsWith("{")) {
                                    KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数不匹配:" + rp.paramName + "::" + rp.description + "--- " + realValue);
                                    return true;
                                }

                                JSONObject obj = new JSONObject(rp.description);
                                trans = obj.toString();
                            }

                            if (!trans.equals(realValue)) {
                                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数不匹配:" + rp.paramName + "::" + rp.description + "--- " + realValue);
                                return true;
                            }
                        } catch (JSONException e) {
                            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数时出现异常:" + rp.paramName + "::" + rp.description + "---" + realValue);
                            e.printStackTrace();
                            return true;
                        }
                    } else {
                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数不匹配:" + rp.paramName + "::" + rp.description + "--- null");
                        return true;
                    }
                }

                // A rule that passes the JSON check above still goes on to this check or the
                // strict one below.
                if (rp.isKugouIdParam()) { //只有kugouid要特殊处理。其余情况都必须严格匹配
                    String realParamValue = (String)realParams.get(rp.paramName);
                    String ruleParamValue = rp.description;
                    // Values of one character or fewer count as absent; a mismatch is ignored only
                    // when both sides are absent, e.g. real "0" with rule null passes, real "0"
                    // with rule "123" fails, and real "123" with rule "0" fails.
                    boolean isRealKugouIdValid = realParamValue != null && realParamValue.length() > 1;
                    boolean isRuleKugouIdValid = ruleParamValue != null && ruleParamValue.length() > 1;
                    if (!isRealKugouIdValid || !realParamValue.equals(ruleParamValue)) {
                        if (isRealKugouIdValid || isRuleKugouIdValid) {
                            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数不匹配:" + rp.paramName + "::" + rp.description + "---" + (String)realParams.get(rp.paramName));
                            return true;
                        }
                    }
                } else {
                    String realParamValue = (String)realParams.get(rp.paramName);
                    // Every other rule needs the real value to equal the description exactly; a
                    // missing value always fails.
                    if (realParamValue == null || !realParamValue.equals(rp.description)) {
                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数不匹配:" + rp.paramName + "::" + rp.description + "---" + (String)realParams.get(rp.paramName));
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Each stage returns false as soon as it fails, and any exception (for instance a missing
     * "url" or "method", or a POST "param" that is not a JSON object) is caught and also gives
     * false.
     */
    private boolean matchesRequest(JSONObject realRequestConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(realRequestConfig, this, 185027192332311L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        // Only requests in state 3 or 5 can match.
        if (!this.isActive()) {
            return false;
        } else {
            try {
                String realRequestPath = realRequestConfig.getString("url");
                String realRequestBasePath = RequestUtils2.getBaseUrl(realRequestPath);
                String realRequestQueryParams = RequestUtils2.getQuery2(realRequestPath);
                if (!realRequestBasePath.equals(this.path)) {
                    return false;
                } else {
                    String realRequestMethod = realRequestConfig.getString("method");
                    if (!realRequestMethod.equalsIgnoreCase(this.method)) {
                        return false;
                    } else {
                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配成功一部分(url+method):");
                        Map<String, String> realRequestHeaders = this.parseHeaders(realRequestConfig);
                        if (this.matchRules(realRequestHeaders, this.headerRules)) {
                            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配headers失败");
                            return false;
                        } else {
                            Map<String, String> realParams = this.buildParams(realRequestQueryParams, realRequestMethod, realRequestConfig);
                            if (this.matchRules(realParams, this.paramRules)) {
                                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配params失败");
                                return false;
                            } else {
                                Map realData = null;
                                // The body is checked only for POST; an absent "param" defaults to
                                // "{}", so enabled data rules then fail on missing values.
                                if (this.method.equalsIgnoreCase("post")) {
                                    String realPostString = realRequestConfig.optString("param", "{}");
                                    JSONObject realPostObj = new JSONObject(realPostString);
                                    realData = RequestUtils2.jsonToMap(realPostObj);
                                    if (this.matchRules((Map)realData, this.dataRules)) {
                                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配data失败： realData ->" + realData.toString() + ", this.data->" + this.dataRules);
                                        return false;
                                    }
                                }

                                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配基本成功！准备检查签名:" + realRequestPath + " -> " + this.ruleSign);
                                // The signature is looked for first in the merged params and, for
                                // a POST with no signature there, in the parsed body.
                                String realSignature = (String)realParams.get("signature");
                                if ((realSignature == null || TextUtils.isEmpty(realSignature)) && this.method.equalsIgnoreCase("post") && realData != null) {
                                    if (realData.containsKey("signature")) {
                                        realSignature = (String)realData.get("signature");
                                    }
                                }

                                if (realSignature != null && !TextUtils.isEmpty(realSignature)) {
                                    // Removed so the signature is not part of the input it is
                                    // checked against; the raw body string joins that input only
                                    // for a POST whose parsed body has at least one key.
                                    realParams.remove("signature");
                                    String realPostParams = "";
                                    if (this.method.equalsIgnoreCase("post") && realData != null && realData.size() > 0) {
                                        realPostParams = realRequestConfig.optString("param", "");
                                    }

                                    //校验sign
                                    String signatureByWebview = Utils.buildSignFromStrings(this.getSignKey(), realParams, realPostParams);
                                    // Compared case-insensitively with the value
                                    // Utils.buildSignFromStrings computes from the sign key, the
                                    // remaining params and the body string; a request without any
                                    // signature never matches.
                                    if (!realSignature.equalsIgnoreCase(signatureByWebview)) {
                                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "签名校验失败: signature calc by client -> " + signatureByWebview + ", realRequestConfig -> " + realRequestConfig.toString() + ", realParams ->" + realParams);
                                        //签名校验失败
                                        return false;
                                    } else {
                                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "匹配成功！" + realRequestPath + " -> " + this.ruleSign);
                                        return true;  //完全匹配成功！
                                    }
                                } else {
                                    KGLog.logDebugWithPrefix("apicacher:CachedRequest", "186请求中没有签名: realRequestConfig -> " + realRequestConfig.toString());
                                    return false;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "比对request参数失败:" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Picks the key used for signature checking from platform; a null platform throws here, and
     * matchesRequest catches it as a failed match.
     */
    private String getSignKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 185022897365014L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }

        return this.platform.equals("h5") ? "YOUR_H5_SIGN_KEY" : SystemUtils.getSignKey();
    }

    /**
     * With null request headers no CORS headers are produced at all; otherwise the requested
     * headers and method are echoed back, or defaults are used, together with a wildcard origin
     * and a 600-second max-age.
     */
    private Map<String, String> buildCorsHeaders(Map<String, String> headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(headers, this, 185087321875477L);
            if (proxyResult.isSupported) {
                return (Map)proxyResult.result;
            }
        }

        if (headers == null) {
            return new HashMap();
        } else {
            String getAllowHeaders = this.getHeaderValue(headers, "Access-Control-Request-Headers", "access-control-request-headers", "x-router, KG-RC, KG-THash, User-Agent, clienttime, mid, dfid, Content-Type");
            String resAllowMethods = this.getHeaderValue(headers, "Access-Control-Request-Method", "access-control-request-method", "GET, POST, OPTIONS");
            // Anonymous HashMap subclass whose instance initializer seeds the two fixed entries.
            Map<String, String> responseHeaders = new HashMap<String, String>() {
                {
                    put("access-control-allow-origin", "*");
                    put("access-control-max-age", "600");
                }
            };
            responseHeaders.put("access-control-allow-headers", getAllowHeaders);
            responseHeaders.put("access-control-allow-method", resAllowMethods);
            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "构造headers的响应结果 -> " + responseHeaders + ", requestHeaders -> " + headers);
            return responseHeaders;
        }
    }

    /**
     * Serves the stored "data" object as a JSON body; any exception, such as a missing "data"
     * object, yields null.
     */
    public WebResourceResponse buildResponse(boolean needH5Alias, Map<String, String> headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(needH5Alias, headers, this, 185095911810071L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }

        try {
            long t1 = System.currentTimeMillis();
            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "time track:开始构造webresp ->" + t1);
            JSONObject realRespObj = this.response;
            JSONObject realData = realRespObj.getJSONObject("data");
            JSONObject resHeadersJson = realRespObj.optJSONObject("resHeaders");
            InputStream realRespData = new ByteArrayInputStream(realData.toString().getBytes());
            WebResourceResponse resp = new WebResourceResponse("application/json", "UTF-8", realRespData);
            Map<String, String> headerKVs = RequestUtils2.jsonToMap(resHeadersJson);
            Map<String, String> headerKVs2 = this.buildCorsHeaders(headers);
            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "真实请求的header处理: headerMap -> " + headerKVs + ", corsMap -> " + headerKVs2);
            // CORS entries are added last, so on equal keys they replace headers stored with the
            // response.
            headerKVs.putAll(headerKVs2);
            // Only the delayed path in handleRequest passes false, which marks the response with
            // "h5-prefetch-ready: 0".
            if (!needH5Alias) {
                headerKVs.put("h5-prefetch-ready", "0");
            }
            resp.setResponseHeaders(headerKVs);
            long t2 = System.currentTimeMillis();
            // This entry is added to the map after it has been handed to setResponseHeaders.
            headerKVs.put("h5-prefetch-before-webview", String.valueOf(t2));
            KGLog.logDebugWithPrefix("apicacher:CachedRequest", "time track:准备返回给webview ->" + t2 + ", duration -> " + (t2 - t1));
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Answers a preflight with status 204, no body and only the CORS headers.
     */
    public WebResourceResponse buildOptionsResponse(Map<String, String> headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(headers, this, 185091616842774L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }

        return new WebResourceResponse("text/plain", "UTF-8", 204, "OK", this.buildCorsHeaders(headers), (InputStream)null);
    }

    public WebResourceResponse handleRequest(Map<String, String> headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(headers, this, 185078731940883L);
            if (proxyResult.isSupported) {
                return (WebResourceResponse)proxyResult.result;
            }
        }

        WebResourceResponse result = null;
        switch (this.state) {
            case 3:
                // In state 3 with no latch, or one already counted down, nothing is waited on and
                // null is returned.
                if (this.latch != null && this.latch.getCount() > 0L) {
                    try {
                        // The timed await's return value is not checked; the state is read again
                        // afterwards, so a timeout or a state other than 5 still gives null.
                        this.latch.await(5L, TimeUnit.SECONDS);
                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "apicacher:ajax:命中，拦截，等待之后返回了");
                        if (this.state == 5) {
                            result = this.buildResponse(false, headers);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        KGLog.logDebugWithPrefix("apicacher:CachedRequest", "apicacher:ajax:命中，等待过程中失败了：" + e.getMessage());
                    }
                }
                break;
            case 5:
                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "apicacher:ajax:命中，拦截，直接返回了");
                result = this.buildResponse(true, headers);
                break;
            default:
                KGLog.logDebugWithPrefix("apicacher:CachedRequest", "apicacher:ajax:CachedRequest.handleRequest 未处理此状态" + this.state);
        }

        return result;
    }

    /**
     * Pushes the stored response to a JavaScript callback named by "AndroidCallback"; an empty
     * name makes this a no-op apart from storing that name.
     */
    public void dispatchResponse(JSONObject requestConfig, IKugouBaseWebCommonCallback webCallback, boolean needEncode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(requestConfig, webCallback, needEncode, this, 185074436973586L).isSupported) {
            return;
        }

        this.jsCallbackName = requestConfig.optString("AndroidCallback", "");
        if (!TextUtils.isEmpty(this.jsCallbackName)) {
            String loadUrlStr;
            switch (this.state) {
                case 3:
                    // In state 3 the callback and encode flag are only kept in fields; nothing is
                    // sent from here.
                    this.callback = webCallback;
                    this.encoded = needEncode;
                    KGLog.logDebugWithPrefix("apicacher:CachedRequest", "命中，拦截，等请求返回");
                    break;
                default:
                    KGLog.logDebugWithPrefix("apicacher:CachedRequest", "CachedRequest.handleRequest 未处理此状态" + this.state);
                    break;
                case 5:
                    KGLog.logDebugWithPrefix("apicacher:CachedRequest", "CachedRequest.handleRequest 预请求已就位, ready = true");
                    // Cleared because the response is delivered right away below.
                    this.callback = null;
                    String resDataStr;
                    // A callback whose toString contains the checked class name gets the raw JSON;
                    // any other gets it URL-encoded once here, and once more when needEncode is
                    // set.
                    if (webCallback != null && webCallback.toString().contains("HippyKugouBaseWebCallback")) {
                        resDataStr = this.response.toString();
                    } else {
                        resDataStr = UrlEncodeUtils.urlEncode(this.response.toString());
                    }

                    // With needEncode the data and an encoded "#" become two quoted string
                    // arguments; otherwise the data goes in unquoted, e.g. name cb and raw data
                    // {"a":1} give javascript:cb({"a":1}).
                    if (needEncode) {
                        String encodeRes = UrlEncodeUtils.urlEncode(resDataStr);
                        String encodeHeader = UrlEncodeUtils.urlEncode("#");
                        loadUrlStr = "javascript:" + this.jsCallbackName + "('" + encodeRes + "','" + encodeHeader + "')";
                    } else {
                        loadUrlStr = "javascript:" + this.jsCallbackName + "(" + resDataStr + ")";
                    }

                    // A null webCallback still builds the script but loads nothing.
                    if (webCallback != null) {
                        webCallback.loadUrl(loadUrlStr);
                    }
            }

        }
    }

    public boolean isMobileCall() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 184971357756946L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        // The literal goes first so a null callType returns false.
        return "mobilecall".equals(this.callType);
    }

    public boolean isActive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 184958472854551L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        return this.state == 5 || this.state == 3;
    }

    /**
     * Needs the prefetch flag set and the owning ApiCacher not expired; store must be non-null.
     */
    public boolean canServe() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 184941292985363L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        return this.prefetchReady && !this.store.isExpired();
    }

    /**
     * Public entry point; the result is true only when every stage of matchesRequest passes.
     */
    public boolean isRequestMatch(JSONObject requestConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(requestConfig, this, 185035782267409L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        return this.matchesRequest(requestConfig);
    }

    /**
     * Read by canServe together with the expiry of store.
     */
    public void setPrefetchReady(boolean readyVal) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(readyVal, this, 184945587952660L).isSupported) {
            return;
        }

        this.prefetchReady = readyVal;
    }
}
