/*
 * Sends a request to unbind a mobile number from the current user, given the number, its
 * verification code and a source type, and returns the server's answer as a ServerResponse.
 * unbindMobile builds an UnbindMobileRequest, whose constructor fills and encrypts every parameter
 * at once. It then runs that request through the shared HTTP client with a RegisterResponse
 * handler and has the handler fill a fresh ServerResponse. Each method first asks SwordProxy and
 * returns its result instead when one is reported as supported.
 */
package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import com.zaltatro.android.app.config.KGConfigKeys;
import app.util6.StringUtils2;
import config3.ConfigManager2;
import user.EnvManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class UnbindMobileApi {
    public account.ServerResponse unbindMobile(String mobile, String code, int source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(mobile, code, source, this, 93402655177738L);
            if (result.isSupported) {
                return (account.ServerResponse) result.result;
            }
        }
        // Created before the call so that a non-null response is returned even when the request
        // fails.
        account.ServerResponse response = new account.ServerResponse();
        UnbindMobileRequest req = new UnbindMobileRequest(mobile, code, source);
        RegisterResponse rsp = new RegisterResponse();
        try {
            HttpClientFactory.getInstance().execute(req, (ResponsePackage) rsp);
        } catch (Exception e) {
            // A failed call is only reported; execution continues, so setResult below still runs
            // on whatever the handler holds.
            KGLog.reportError(e);
        }
        rsp.setResult(response);
        return response;
    }

    private static final class UnbindMobileRequest extends account.AccountBaseRequest {
        public UnbindMobileRequest(String mobile, String code, int source) {
            HashMap<String, Object> map = new HashMap<>();
            String mKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa);
            long userId = EnvManager.getUserId();
            // Client time is whole seconds since the epoch, truncated to int; for example 1234567
            // ms becomes 1234. The same value goes into both encrypted payloads.
            int now = (int) (System.currentTimeMillis() / 1000);
            this.params.put("userid", userId);
            // The source argument is sent unencrypted as the type field.
            this.params.put("type", source);
            // token and mobile/code are each sent encrypted with the configured key
            map.clear();
            map.put("clienttime", now);
            map.put("token", EnvManager.getToken());
            // Token and mobile/code are encrypted separately into "p" and "p_code" with the same
            // app's RSA key; both are computed once at construction, so a request built early carries
            // that moment's token.
            this.params.put("p", ParamCrypto.encrypt(StringUtils2.toJson2(map), mKey));
            // Clearing drops the token, so p_code carries only clienttime, mobile and code;
            // without it the token would be encrypted into p_code as well.
            map.clear();
            map.put("clienttime", now);
            map.put("mobile", mobile);
            map.put("code", code);
            this.params.put("p_code", ParamCrypto.encrypt(StringUtils2.toJson2(map), mKey));
        }

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 93338230667275L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "unbind_mobile";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 93321050797583L);
                if (result.isSupported) {
                    return (HttpEntity) result.result;
                }
            }
            // params is fixed at construction, so every call serializes the same body; an encoding
            // failure is reported and yields a null entity.
            String json = StringUtils2.toJson2(this.params);
            try {
                return new StringEntity(json);
            } catch (UnsupportedEncodingException e) {
                KGLog.reportError(e);
                return null;
            }
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 93325345765384L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // Reads the same key that getConfigKey() returns, so both must change together.
            return ConfigManager2.getInstance().getString(KGConfigKeys.unbindMobileV5);
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 93333935699978L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // Sent as POST, carrying the JSON body built by getEntity.
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 93329640732681L);
                if (result.isSupported) {
                    return (ConfigKey) result.result;
                }
            }
            return KGConfigKeys.unbindMobileV5;
        }
    }
}
