/*
 * Starts a password-retrieval request for a mobile or email account and returns the server's
 * answer in a DownloadItem2. doRetrieve stores the account, key, type and verification values on
 * the outer instance, then runs a RetrievePwdRequest and a RetrievePwdResponse through the shared
 * HttpClientFactory; both inner classes read those stored fields. The key is sent RSA-encrypted
 * inside p and later serves as the AES key that decrypts the reply's data. Most methods first
 * defer to SwordProxy when SwordSwitches.switches1 is non-null and it reports the call as
 * supported.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;

import account.AccountBaseRequest;
import account.DownloadItem2;
import app.net.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePwdProtocol {
    /**
     * Sent inside the encrypted p and reused to decrypt the data field of a successful reply, so
     * the request and the response must see the same value.
     */
    String key;
    /**
     * TYPE_MOBILE or TYPE_EMAIL; email requests omit the verification fields, and any other value
     * omits the type parameter altogether.
     */
    int type;
    String account;
    String verifyCode;
    String verifyKey;
    private String logTag = "RetrievePwdProtocol";
    /**
     * Sent to the server as the plain type parameter.
     */
    public static int TYPE_MOBILE = 1;
    public static int TYPE_EMAIL = 2;

    public RetrievePwdProtocol() {

    }

    /**
     * Sends no verification code or key, so getEntity substitutes empty strings for them unless
     * the type is email.
     */
    public DownloadItem2 retrieve(String account, String key, int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(account, key, type, this, 91886531699721L);
            if (proxyResult.isSupported) {
                return (DownloadItem2) proxyResult.result;
            }
        }
        return doRetrieve(account, null, null, key, type);
    }

    /**
     * Calls on the same instance overwrite these fields, so overlapping calls would let one
     * request or response read another call's account, key or type.
     */
    public DownloadItem2 doRetrieve(String account, String verifyCode, String verifyKey, String key, int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(account, verifyCode, verifyKey, key, type, this, 91890826667018L);
            if (proxyResult.isSupported) {
                return (DownloadItem2) proxyResult.result;
            }
        }
        this.account = account;
        this.key = key;
        this.type = type;
        this.verifyKey = verifyKey;
        this.verifyCode = verifyCode;
        DownloadItem2 result = new DownloadItem2();
        RetrievePwdRequest request = new RetrievePwdRequest();
        ResponsePackage responsePackage = new RetrievePwdResponse();

        AbsHttpClient.IRequestUrlReceiver urlReceiver = new AbsHttpClient.IRequestUrlReceiver() {
            String url = null;

            @Override
            public void onUrlChecked(String url, boolean onlyLAN) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy2Arg(url, onlyLAN, this, 93106302429709L);
                }
            }

            @Override
            public void onRequestUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 93097712495115L).isSupported) {
                    return;
                }
                this.url = url;
            }

            @Override
            public void onFinalUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 93093417527818L).isSupported) {
                    return;
                }
                this.url = url;
            }
        };
        // Exceptions from execution or parsing are swallowed and the result is returned as filled
        // so far; the body never returns null, so callers must inspect the status instead.
        try {
            HttpClientFactory client = HttpClientFactory.getInstance();
            client.setUrlReceiver(urlReceiver);
            client.execute(request, responsePackage);
            responsePackage.setResult(result);
        } catch (Exception e) {
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(logTag, logTag);
        }
        return result;
    }

    class RetrievePwdRequest extends AccountBaseRequest implements ISSARequest {

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92882964127241L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "User";
        }

        @Override
        public boolean isSsa() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92895849029132L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            // Always uses SSA, whatever the type.
            return true;
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92874374192143L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            try {
                // The account is passed through escapeUnicode before going into the plain body.
                params.put("username", StringUtils2.escapeUnicode(account));
                // Email retrieval sends no verifycode or verifykey; other types send both, using
                // empty strings for null or empty values.
                if (type != TYPE_EMAIL) {
                    params.put("verifycode", TextUtils.isEmpty(verifyCode) ? "" : verifyCode);
                    params.put("verifykey", TextUtils.isEmpty(verifyKey) ? "" : verifyKey);
                }
                // Only client time and key are encrypted; the type goes into the plain body, and
                // only for the two known types.
                HashMap<String, Object> pMap = new HashMap<String, Object>();
                pMap.put("clienttime", clientTime);
                pMap.put("key", key);
                if (type == TYPE_MOBILE || type == TYPE_EMAIL) {
                    params.put("type", type);
                }

                String pString = StringUtils2.mapToJsonString(pMap);

                // Encrypted with the RSA value from the puluAppRsa config key, the same scheme the
                // registration and mail requests use for p.
                String encryStr = ParamCrypto.encrypt(pString, ConfigManager2.getInstance().getValue(CommonConfigKeys.puluAppRsa));
                params.put("p", encryStr);
                String entityStr = StringUtils2.mapToJsonString(params);
                StringEntity entity =
                        new StringEntity(entityStr, HTTP.UTF_8);
                if (KGLog.isDebugEnabled()) {
                    KGLog.logInfoWithTag(logTag, entityStr);
                }
                return entity;
            } catch (Exception ex) {
                KGLog.reportError(ex);
                return null;
            }
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92891554061835L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The endpoint is the configured value for the key from getConfigKey, so changing that
            // key changes the URL.
            return ConfigManager2.getInstance().getValue(getConfigKey());
        }

        @Override
        public String getPathSuffix() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92870079224846L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "";
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92878669159944L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92887259094538L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            return CommonConfigKeys.retrievePwdV3Url;
        }

    }

    /**
     * Fills the DownloadItem2 by reusing its generic setters for the decrypted account fields.
     */
    class RetrievePwdResponse extends JsonResponseHandler<DownloadItem2> {

        public RetrievePwdResponse() {
            super();
        }

        @Override
        public void setResult(DownloadItem2 result) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 93295280993801L).isSupported) {
                return;
            }
            // status is stored first, so if a later required field is missing the caller still
            // sees the status while the remaining fields keep their defaults.
            try {
                JSONObject json = new JSONObject(text);
                result.setStatus(json.getInt("status"));
                // On success the data string is AES-decrypted with the outer key; a reply without
                // data leaves only the status set. Decrypted fields map msg to message, count to
                // count, mobile to name, email to url and type to size, and all but msg are
                // required, so a missing one stops filling at that point.
                if (json.getInt("status") == 1) {
                    if (json.has("data")) {
                        String dataJson = json.getString("data");
                        String rl = CryptoHelper.decryptAes(dataJson, key);
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logInfoWithTag(logTag, rl);
                        }
                        json = new JSONObject(rl);
                        result.setMessage(json.optString("msg"));
                        result.setCount(json.getInt("count"));
                        result.setName(json.getString("mobile"));
                        result.setUrl(json.getString("email"));
                        result.setSize(json.getInt("type"));
                    }
                } else {
                    // On failure only error_code is read, and it must be present.
                    result.setErrorCode(json.getInt("error_code"));
                }
            } catch (JSONException e) {
                KGLog.reportError(e);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

    }
}
