/*
 * Fetches an upload authorization for a bucket and path over HTTP. requestAuth builds an
 * UploadAuthRequest whose parameters carry client, device and login details plus a digest of app
 * key, bucket and path. It runs that request through the shared HttpClientFactory with retries
 * off, and UploadAuthResponse buffers the body as UTF-8 text. Only after execute returns does
 * setResult parse that text into the AuthResult handed back to the caller. Every method here
 * except getErrorCode and toString first offers its call to SwordProxy when
 * SwordSwitches.switches1 is set, and uses the proxy's result instead of its own body when the
 * proxy reports the call as supported.
 */
package com.zaltatro.pulu.videougc.protocol;

import android.text.TextUtils;

import net.ConfigUrlRequest;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import user.EnvManager;

import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BSS 授权获取接口
 */
public class UploadAuthApi {

    /**
     * 获取上传授权
     *
     * @param bucket 目标空间
     * @param path 上传目标路径
     */
    public static AuthResult requestAuth(String bucket, String path) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(bucket, path, null, 32688996576778L);
            if (proxyResult.isSupported) {
                return (AuthResult) proxyResult.result;
            }
        }
        UploadAuthRequest request = new UploadAuthRequest(bucket, path);
        ResponsePackage<AuthResult> response = new UploadAuthResponse();
        // Created up front so the caller always gets a non-null object; if anything fails it keeps
        // status 0, so isSuccess is false and getAuthorization is null.
        AuthResult result = new AuthResult();
        try {
            HttpClientFactory httpClientFactory = HttpClientFactory.getInstance();
            // Retries are switched off on the shared factory instance, not on this request, before
            // it runs.
            httpClientFactory.setRetryEnabled(false);
            httpClientFactory.execute(request, response);
            // Parsing must come after execute, because setContent stores the body during execute;
            // called earlier it would find no body and leave result at its defaults.
            response.setResult(result);
        } catch (Exception e) {
            // Network and parsing errors are reported and swallowed; the caller only sees them as
            // a non-success result.
            DebugLog.reportError(e);
        }
        return result;
    }

    /**
     * Request that puts every parameter into the inherited params table in its constructor; the
     * overrides fix the method, entity, config key, module name and URL.
     */
    private static class UploadAuthRequest extends ConfigUrlRequest {
        /**
         * @param bucket 目标空间
         * @param path 上传目标路径
         */
        public UploadAuthRequest(String bucket, String path) {
            // A missing or empty device fingerprint is sent as "-", so the dfid key is always
            // present.
            String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
            if (TextUtils.isEmpty(dfid)) {
                dfid = "-";
            }
            params = new Hashtable<>();
            params.put("bucket", bucket);
            params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
            params.put("loginType", 1);
            // 单位秒
            params.put("clienttime", System.currentTimeMillis() / 1000);
            // 校验码：appKey + bucket + path 的摘要
            String verifyCode = SystemUtils.getAppKey() + bucket + path;
            params.put("buVerifyCode", EncryptUtils.digest(verifyCode));
            params.put("extranet", 1);
            params.put("method", "POST");
            params.put("dfid", dfid);
            params.put("appid", DisplayUtils.getAppId());
            params.put("mid", SystemUtils.getMid(AppState.getContext()));
            // userid and token are added only for a logged-in user; anonymous requests leave both
            // keys out.
            if (EnvManager.isLoggedIn()) {
                params.put("userid", EnvManager.getUserId());
                params.put("token", EnvManager.getUsername());
            }
            // The shared common parameters are added last, after all request-specific keys.
            Utils.addCommonParams(params);
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32680406642184L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "GET";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32667521739789L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            // No request body is supplied.
            return null;
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32676111674383L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            // No config key is supplied; the URL comes from getUrl instead.
            return null;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32684701609481L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "ImageUploadProtocol";
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32671816707086L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Uses the configured value under ktvBssAuthorizationNew when one exists, otherwise
            // the fixed default URL.
            return Utils.getConfigOrDefault(CommonConfigKeys.ktvBssAuthorizationNew,
                "https://auth.example/v1/upload/auth");
        }
    }

    /**
     * Response handler that holds the raw body between two phases: setContent stores it during
     * execute, and setResult parses it afterwards.
     */
    private static class UploadAuthResponse implements ResponsePackage<AuthResult> {
        /**
         * UTF-8 text of the response; stays null when the payload was null or empty.
         */
        private String body;

        @Override
        public NetResult getNetResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32615982131721L);
                if (proxyResult.isSupported) {
                    return (NetResult) proxyResult.result;
                }
            }
            // No custom result handling; NetResult.DEFAULT is reported.
            return NetResult.DEFAULT;
        }

        /**
         * Outside the proxy path, content errors are ignored here; failures surface only as an
         * empty body.
         */
        @Override
        public void onContentException(int statusCode, String s, int reason, byte[] data) {
            if (SwordSwitches.switches1 != null) {
                SwordProxy.proxy4Arg(statusCode, s, reason, data, this, 32624572066315L);
            }
        }

        /**
         * Headers are not inspected outside the proxy path.
         */
        @Override
        public void onResponseHeaders(int statusCode, String reasonPhrase, int headersNum, Header[] headers) {
            if (SwordSwitches.switches1 != null) {
                SwordProxy.proxy4Arg(statusCode, reasonPhrase, headersNum, headers, this, 32620277099018L);
            }
        }

        @Override
        public void setContent(byte[] response) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(response, this, 32607392196623L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // A null or zero-length payload leaves body unset, which setResult then treats as
            // nothing to parse.
            if (response != null && response.length > 0) {
                try {
                    body = new String(response, "UTF-8");
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
            }
        }

        @Override
        public void setResult(AuthResult result) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 32611687164424L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // With no body there is nothing to parse, so result keeps its defaults.
            if (TextUtils.isEmpty(body)) {
                return;
            }
            try {
                // Malformed JSON throws in the JSONObject constructor before any field is written,
                // so result keeps its defaults.
                AuthResult.parseResponse(result, new JSONObject(body));
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Outcome of one authorization request; its fields start at 0 or null and are filled in place
     * by parseResponse.
     */
    public static class AuthResult {
        private int status;
        private int errorCode;
        private String errorMessage;
        private String authorization;

        /**
         * Writes into the given result instead of creating one, and returns that same object; a
         * null result or null JSON returns result unchanged. Example:
         * {"status":1,"error_code":0,"data":{"authorization":"abc"}} sets status 1, errorCode 0
         * and authorization "abc". A missing status or error_code reads as 0, and a missing data
         * object leaves authorization null.
         */
        public static AuthResult parseResponse(AuthResult result, JSONObject jsonObject) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(result, jsonObject, null, 32693291544075L);
                if (proxyResult.isSupported) {
                    return (AuthResult) proxyResult.result;
                }
            }
            if (jsonObject != null && result != null) {
                result.status = jsonObject.optInt("status");
                result.errorCode = jsonObject.optInt("error_code");
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // Inside data, a missing authorization key gives the empty string from
                    // optString, not null.
                    result.authorization = data.optString("authorization");
                }
            }
            return result;
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32697586511372L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            // Only status 1 counts as success; a missing status (parsed as 0) and a failed request
            // both give false.
            return status == 1;
        }

        /**
         * Value of error_code, or 0 when the key is absent or nothing was parsed.
         */
        public int getErrorCode() {
            return errorCode;
        }

        public String getAuthorization() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 32701881478669L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Null when no data object came back; empty when data lacked the key.
            return authorization;
        }

        @Override
        public String toString() {
            // Debug text of all four fields, with the string values in single quotes.
            return "Result{"
                + "status=" + status
                + ", errCode=" + errorCode
                + ", error='" + errorMessage + '\''
                + ", authorization='" + authorization + '\''
                + '}';
        }
    }
}
