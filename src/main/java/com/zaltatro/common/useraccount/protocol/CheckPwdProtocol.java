/*
 * Sends a password to the URL configured under CommonConfigKeys.pwdStrengthUrl and reads the JSON
 * reply into a CheckPwdResult. checkPassword stores the password and callback in outer fields,
 * which the inner CheckPwdRequest reads through getStr and getCallback while building its GET
 * query. It then runs the request with a CheckPwdParser and lets that parser fill the result. The
 * client obtained there is kept in a field so cancel can disable it. Each method first defers to
 * SwordProxy when SwordSwitches.switches1 is set and the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm.ApmResponse;
import app.apm2.NetApmData;
import net.ConfigUrlRequest;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class CheckPwdProtocol {
    private String logTag = "CheckPwdProtocol";

    /**
     * Null until the first checkPassword call, so calling cancel before that does nothing.
     */
    private HttpClientFactory httpClient = null;


    /**
     * 检查密码
     * 
     * @param callback 回调字符串
     */
    public CheckPwdResult checkPassword(String password, String callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(password, callback, this, 92565136542223L);
            if (proxyResult.isSupported) {
                return (CheckPwdResult) proxyResult.result;
            }
        }
        // These must be set before the request runs, since the query string is built from them; a
        // second call overwrites the values of the first.
        this.callback = callback;
        this.str = password;
        CheckPwdResult result = new CheckPwdResult();
        CheckPwdRequest checkPwdRequest = new CheckPwdRequest();
        CheckPwdParser checkPwdParser = new CheckPwdParser();


        try {
            httpClient = HttpClientFactory.getInstance();
            httpClient.request(checkPwdRequest, (ResponsePackage) checkPwdParser);
            // Parsing happens only after request returns without throwing, and it reads the body
            // the parser captured.
            checkPwdParser.setResult(result);
        } catch (Exception e) {
            if (DebugLog.loggingActive)
                DebugLog.logErrorWithTag(logTag, e.toString());
            // An exception forces status 0 and skips parsing, though any APM data captured so far
            // is still copied below.
            result.status = 0;
        }

        if (DebugLog.loggingActive)
            DebugLog.logDebugWithPrefix(logTag, result.toString());
        result.response = checkPwdParser.response;
        return result;
    }

    class CheckPwdRequest extends ConfigUrlRequest {
        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92809949682184L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            return CommonConfigKeys.pwdStrengthUrl;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92801359747086L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "GET";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92797064779789L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            return null;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92805654714383L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "User";
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92792769812492L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: password "a b", app id 7 and callback "cb" give
            // "?str=a%20b&appid=7&callback=cb".
            long appid = SystemUtils.getAppId();
            // The password is URL encoded; the callback is appended without URL encoding.
            return "?str=" + Uri.encode(getStr()) + "&appid=" + appid + "&callback=" + getCallback();
        }
    }
    /**
     * Written only by checkPassword and read by the inner request through the accessors at the end
     * of the class.
     */
    private String callback;
    private String str;

    class CheckPwdParser extends ApmResponse<CheckPwdResult> {

        public NetApmData response;

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92827129551372L);
                if (proxyResult.isSupported) {
                    return (NetResult) proxyResult.result;
                }
            }
            return NetResult.DEFAULT;
        }

        @Override
        public void onApmData(final NetApmData inData) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(inData, this, 92835719485966L).isSupported) {
                return;
            }
            // Kept so checkPassword can attach this APM data to its result.
            response = inData;
        }

        @Override
        public void setResult(CheckPwdResult result) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 92831424518669L).isSupported) {
                return;
            }
            // A null result or an empty body leaves every field at its default of 0.
            if (null == result || TextUtils.isEmpty(responseBody)) {
                return;
            }
            // Any parse failure, such as a missing status, data or error_code key or a non-integer
            // value, is reported and keeps the fields set before it. So status can be set while
            // data or errorCode stays 0.
            try {
                JSONObject obj = new JSONObject(responseBody);
                if(obj.getString("status") == null){
                    return;
                }
                result.status = obj.getInt("status");
                // Status 1 reads the integer data field; any other status reads error_code
                // instead.
                if (result.status == 1) {
                    result.data = obj.getInt("data");
                } else {
                    result.errorCode = obj.getInt("error_code");
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }

    }

    /**
     * All fields default to 0, so status 0 results from an exception, an empty or unparsed body,
     * or a reply that said 0.
     */
    public class CheckPwdResult {
        public int status;

        public int data;

        /**
         * 错误码
         */
        public int errorCode;

        public NetApmData response;
    }

    /**
     * 取消 Cancels checkPassword request
     */
    public void cancel() {
        // Only turns off the client held from the last checkPassword call via setEnabled(false);
        // nothing else is reset.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 92569431510024L).isSupported) {
            return;
        }
        if (null != httpClient)
            httpClient.setEnabled(false);
    }

    String getCallback() {
        return callback;
    }

    String getStr() {
        return str;
    }
}
