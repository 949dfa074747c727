/*
 * Asks the server to send an email for the user returned by EnvManager.getUserInfo, with the kind
 * of email chosen by an integer type, and returns the parsed reply in a MediaItem2. sendMail
 * stores the type on the instance, then runs a SendMailRequest and a SendMailResponse through the
 * shared HttpClientFactory; the request reads the type when choosing its config key and reads the
 * user's token and id when building the body. Most methods first defer to SwordProxy when
 * SwordSwitches.switches1 is non-null and the call is supported.
 */
package com.zaltatro.common.useraccount.protocol;

import account.MediaItem2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;

import account.AccountBaseRequest;
import model.Info2;
import app.net.response.JsonResponseHandler;
import user.EnvManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMailProtocol {
    private String logTag = "SendMailProtocol";
    /**
     * 1, 2 or 3 select the email kind in getConfigKey; any other value leaves the request without
     * a config key.
     */
    private int type;

    /**
     * Returns the parsed result, or null when execution or parsing throws; setResult catches only
     * JSONException, so other exceptions from parsing also end here as null.
     */
    public MediaItem2 sendMail(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, this, 91916596471304L);
            if (proxyResult.isSupported) {
                return (MediaItem2) proxyResult.result;
            }
        }
        this.type = type;
        MediaItem2 result = new MediaItem2();
        SendMailRequest request = new SendMailRequest();
        ResponsePackage responsePackage = new SendMailResponse();
        // Registered on the client before execute so the client can report the URLs it uses;
        // onRequestUrl and onFinalUrl keep the latest one in url.
        AbsHttpClient.IRequestUrlReceiver urlReceiver = new AbsHttpClient.IRequestUrlReceiver() {
            String url = null;

            @Override
            public void onUrlChecked(String url, boolean onlyLAN) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy2Arg(url, onlyLAN, this, 92973158441486L);
                }
            }

            @Override
            public void onRequestUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 92964568506892L).isSupported) {
                    return;
                }
                this.url = url;
            }

            @Override
            public void onFinalUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 92960273539595L).isSupported) {
                    return;
                }
                this.url = url;
            }
        };
        try {
            HttpClientFactory client = HttpClientFactory.getInstance();
            client.setUrlReceiver(urlReceiver);
            client.execute(request, responsePackage);
            responsePackage.setResult(result);
        } catch (Exception e) {
            result = null;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(logTag, logTag);
        }
        return result;
    }

    /**
     * Does not implement ISSARequest, so it has no isSsa override like the other account requests.
     */
    class SendMailRequest extends AccountBaseRequest {

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92672510726664L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "User";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92663920791566L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            try {
                // The token is the user info's name and the userid its size; the token is
                // encrypted inside p while userid goes in the plain body. A null user info throws
                // on the first field access and yields a null entity.
                Info2 ui = EnvManager.getUserInfo();
                HashMap<String, Object> pMap = new HashMap<String, Object>();
                pMap.put("clienttime", clientTime);
                pMap.put("token", ui.name);
                String pString = StringUtils2.mapToJsonString(pMap);
                if (KGLog.isDebugEnabled()) {
                    KGLog.logInfoWithTag(logTag, pString);
                }

                String encryStr = ParamCrypto.encrypt(pString, ConfigManager2.getInstance()
                        .getValue(CommonConfigKeys.puluAppRsa));
                params.put("p", encryStr);
                params.put("userid", ui.size);

                String entityStr = StringUtils2.mapToJsonString(params);
                // Built without an explicit charset, so the library's default charset applies to
                // the body.
                StringEntity entity = new StringEntity(entityStr);

                if (KGLog.isDebugEnabled()) {
                    KGLog.logInfoWithTag(logTag, entityStr);
                }
                return entity;
            } catch (Exception e) {
                KGLog.reportError(e);
                return null;
            }
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92681100661258L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return ConfigManager2.getInstance().getValue(getConfigKey());
        }

        @Override
        public String getPathSuffix() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92659625824269L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "";
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92668215758863L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92676805693961L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            // Type 1 uses the security-email update URL, 2 the login-email update URL and 3 the
            // old-email URL; getUrl looks up whatever this returns, so any other type passes null
            // to ConfigManager2.
            if (type == 1) {
                return CommonConfigKeys.sendUpdateSecurityEmailUrl;
            } else if (type == 2) {
                return CommonConfigKeys.sendUpdateLoginEmailUrl;
            } else if (type == 3) {
                return CommonConfigKeys.sendOldEmailUrl;
            }
            return null;
        }

    }

    class SendMailResponse extends JsonResponseHandler<MediaItem2> {

        public SendMailResponse() {
            super();
        }

        @Override
        public void setResult(MediaItem2 result) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 91976726013966L).isSupported) {
                return;
            }
            try {
                JSONObject json = new JSONObject(text);
                result.setStatus(json.getInt("status"));
                // On status 1 the raw data string is first stored as the message, then parsed as a
                // JSON object whose msg (empty if absent) replaces it and whose count is required;
                // if data is not a JSON object the error is reported and the raw string stays as
                // the message.
                if (json.getInt("status") == 1) {
                    result.setMessage(json.getString("data"));
                    String data = json.getString("data");
                    JSONObject jsonObj = new JSONObject(data);
                    result.setMessage(jsonObj.optString("msg", ""));
                    result.setCount(jsonObj.getInt("count"));
                } else {
                    // On failure error_code is required, and data is kept as a raw string, empty
                    // if absent.
                    result.setErrorCode(json.getInt("error_code"));
                    result.setData(json.optString("data"));
                }
            } catch (JSONException in) {
                KGLog.reportError(in);
            }
        }

    }
}
