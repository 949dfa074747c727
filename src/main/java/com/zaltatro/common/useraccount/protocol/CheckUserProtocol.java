/*
 * Asks a user service whether a username is already registered by posting a JSON body and parsing
 * the JSON reply into a CheckResult2. The public methods store the context, username, type and,
 * for recommendations, returnType on the instance. The inner CheckRequest reads those fields while
 * the HTTP client builds the body, so they must be set before execute runs. CheckResponsePackage
 * turns the response body into a status plus either data or an error code, and keeps the APM data
 * that check copies onto the result. Every method first offers its call to SwordProxy and returns
 * the proxied result whenever the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountBaseRequest;
import app.apm.ApmResponse;
import app.apm2.NetApmData;
import app.util6.StringUtils2;

/**
 * 检查用户名是否已经被注册
 */
public class CheckUserProtocol
{
    private String TAG = "CheckUserProtocol";

    public static int MODE_SIMPLE = 1;

    public static int MODE_DETAIL = 2;

    /**
     * Set by each public method before the request runs, and read back by CheckRequest.getEntity
     * during execute.
     */
    private Context context;

    private String username;

    /**
     * Sent as the type parameter only when nonzero; 0 leaves it out of the body.
     */
    private int type = 0;

    /**
     * Set to 1 by getRecommendations, which adds return_type to the body so the reply carries
     * recommendation data.
     */
    private int returnType = 0;

    /**
     * Runs one synchronous request and fills a fresh result. Any exception leaves status 0, which
     * callers treat as failure. errorInfo is copied either way, so it stays null when no APM data
     * arrived.
     */
    public CheckResult2 check(Context context, String username) {
        if (SwordSwitches.switches1 != null) {
            // When the switch object exists and the proxy reports support, its result replaces the
            // whole method body; the same guard opens every method below.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, username,this,92427697586703L);
            if (proxyResult.isSupported)
                return (CheckResult2) proxyResult.result;
        }
        this.context = context;
        this.username = username;
        CheckResult2 result = new CheckResult2();
        CheckRequest request = new CheckRequest();
        CheckResponsePackage responsePackage = new CheckResponsePackage();
        try {
            // The receiver only records the latest requested or final URL in its own field.
            AbsHttpClient.IRequestUrlReceiver receiver = new AbsHttpClient.IRequestUrlReceiver()
            {
                String url = null;

                public void onUrlChecked(String requestUrl, boolean success) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestUrl,success,this,91972431046669L);
                        if (proxyResult.isSupported);
                    }
                }

                public void onRequestUrl(String requestUrl) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(requestUrl,this,91963841112075L);
                        if (proxyResult.isSupported)
                            return;
                        ;
                    }
                    url = requestUrl;
                }

                public void onFinalUrl(String requestUrl) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(requestUrl, this, 91959546144778L);
                        if (proxyResult.isSupported)
                            return;
                        ;
                    }
                    url = requestUrl;
                }
            };
            HttpClientFactory client = HttpClientFactory.getInstance();
            client.setUrlReceiver(receiver);

            client.execute(request, responsePackage);
            // Parsing runs after execute returns, so setResult sees the body the client stored in
            // responseBody.
            responsePackage.setResult(result);
        } catch (Exception exception) {
            if (KGLog.loggingActive) {
                KGLog.logErrorWithTag(TAG, exception.toString());
            }
            result.status = 0;
        }
        result.errorInfo = responsePackage.errorInfo;
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix(TAG, TAG);
        return result;
    }

    /**
     * True only when the call succeeded (status 1) and data is exactly the string "1". For
     * example, status 1 with data "0" gives false. A failed call also gives false, so a failure
     * looks the same as a free name.
     */
    public boolean isRegistered(Context context, String username, int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, username,type,this,92423402619406L);
            if (proxyResult.isSupported)
                return (Boolean) proxyResult.result;
        }
        this.type = type;
        CheckResult2 result = check(context, username);
        return result.status == 1 && "1".equals(result.data);
    }

    /**
     * Sends the same request as check but with return_type 1, and expects data to be a JSON
     * object. Returns the names from its recommend array only when isreg is 1, otherwise an empty
     * list. APM data is not copied onto the result here.
     */
    public List<String> getRecommendations(Context context, String username, int type) {
        int j = 0;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, username,type,this,92419107652109L);
            if (proxyResult.isSupported)
                return (List<String>) proxyResult.result;
        }
        returnType = 1;
        this.type = type;
        this.context = context;
        this.username = username;
        CheckResult2 result = new CheckResult2();
        CheckRequest request = new CheckRequest();
        ResponsePackage responsePackage = new CheckResponsePackage();
        try {
            HttpClientFactory client = HttpClientFactory.getInstance();
            client.execute(request, responsePackage);
            responsePackage.setResult(result);
        } catch (Exception exception) {
            if (KGLog.loggingActive)
                KGLog.logErrorWithTag(TAG, exception.toString());
            result.status = 0;
        }
        List<String> list = new ArrayList<>();
        // Example: data {"isreg":1,"recommend":["ab1","ab2"]} yields [ab1, ab2]. Status other than
        // 1, empty data, isreg 0 or malformed JSON all yield an empty list.
        if ((result.status == 1) && (!TextUtils.isEmpty(result.data)))
            try {
                JSONObject jsonObject = new JSONObject(result.data);
                if (jsonObject.getInt("isreg") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("recommend");
                    while (j < jsonArray.length()) {
                        // Each entry is turned into a string, so a non-string element becomes its
                        // JSON text.
                        list.add(jsonArray.get(j).toString());
                        if (KGLog.loggingActive)
                            KGLog.logErrorWithTag(TAG, jsonArray.get(j).toString());
                        j++;
                    }
                }
            } catch (JSONException jsonException) {
                if (KGLog.loggingActive)
                    KGLog.logErrorWithTag(TAG, jsonException.toString());
            }
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix(TAG, TAG);
        return list;
    }

    /**
     * Works like check but stores type first, so getEntity includes it when nonzero.
     */
    public CheckResult2 checkWithType(Context context, String username, int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, username,type,this,92431992554504L);
            if (proxyResult.isSupported)
                return (CheckResult2) proxyResult.result;
        }
        this.type = type;
        CheckResult2 result = check(context, username);
        return result;
    }

    /**
     * Describes the POST to the check endpoint. As an inner class it reads the outer instance's
     * username, type and returnType when the body is built.
     */
    class CheckRequest extends AccountBaseRequest
    {
        CheckRequest() {
        }

        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,91779157515784L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }
            return "User";
        }

        public boolean isSsa() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,91792042417675L);
                if (proxyResult.isSupported)
                    return (Boolean) proxyResult.result;
            }
            return true;
        }

        /**
         * Adds entries to the inherited params map, serialises the map to a JSON string and wraps
         * it as the body. Any exception is reported, and null is returned instead of a body.
         */
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,91770567580686L);
                if (proxyResult.isSupported)
                    return (HttpEntity) proxyResult.result;
            }
            try {
                // The username is Unicode-escaped by StringUtils2 before it goes into the map.
                params.put("username", StringUtils2.escapeUnicode(username));
                // Zero means unset, so type and return_type are omitted rather than sent as 0.
                if (type != 0)
                    params.put("type", type);
                if (returnType != 0)
                    params.put("return_type", returnType);
                String str = StringUtils2.mapToJsonString(params);
                StringEntity stringEntity = new StringEntity(str);
                if (KGLog.loggingActive)
                    KGLog.logInfoWithTag("Check", str);
                return stringEntity;
            } catch (Exception exception)
            {
                KGLog.reportError(exception);
            }
            return null;
        }

        public String getUrl()
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91783452483081L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }

            return "http://userinfo.user.service.example/check";
        }

        /**
         * No query string is added; every parameter travels in the JSON body.
         */
        public String getQueryString() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,91766272613389L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }
            return "";
        }

        public String getMethod() {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91774862547983L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }

            return "POST";
        }

        public ConfigKey getConfigKey()
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91787747450378L);
                if (proxyResult.isSupported)
                    return (ConfigKey) proxyResult.result;
            }

            return null;
        }
    }

    /**
     * Declares a JSON response, captures APM data through onApmData, and parses responseBody into
     * a CheckResult2 when setResult is called.
     */
    class CheckResponsePackage extends ApmResponse<CheckUserProtocol.CheckResult2>
    {
        public NetApmData errorInfo;

        CheckResponsePackage()
        {
        }

        public NetResult getNetResult()
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93342525634572L);
                if (proxyResult.isSupported)
                    return (NetResult) proxyResult.result;
            }

            return NetResult.JSON;
        }

        public void onApmData(NetApmData apmData)
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(apmData, this, 93351115569166L);
                if (proxyResult.isSupported)
                    return;

            }

            // Held here until check copies it onto the result.
            this.errorInfo = apmData;
        }

        /**
         * Does nothing for a null result or an empty body. It reads status; on 1 it takes data as
         * a string, otherwise it reads error_code. Missing keys or bad JSON are reported, and the
         * result keeps whatever was set before the failure. For example, status 2 without
         * error_code leaves errorCode at 0.
         */
        public void setResult(CheckUserProtocol.CheckResult2 checkResult)
        {
            if (SwordSwitches.switches1 != null)
            {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(checkResult, this, 93346820601869L);
                if (proxyResult.isSupported)
                    return;
            }

            if ((checkResult != null) && (!TextUtils.isEmpty(this.responseBody))) {
                try {
                    JSONObject jsonObject = new JSONObject(this.responseBody);
                    if (jsonObject.getString("status") == null)
                        return;

                    checkResult.status = jsonObject.getInt("status");
                    if (checkResult.status == 1) {
                        // The data field is kept as a string, which getRecommendations parses
                        // again as JSON.
                        checkResult.data = jsonObject.getString("data");
                    }
                    else {
                        checkResult.errorCode = jsonObject.getInt("error_code");
                    }
                } catch (Exception exception) {
                    KGLog.reportError(exception);
                }
            }
        }
    }

    /**
     * Status 1 means the call succeeded and data is set; any other status comes with errorCode.
     * errorInfo holds the APM data that check copies in.
     */
    public class CheckResult2
    {
        public int errorCode;
        public String data;
        public int status;
        public NetApmData errorInfo;

        public CheckResult2()
        {
        }
    }
}
