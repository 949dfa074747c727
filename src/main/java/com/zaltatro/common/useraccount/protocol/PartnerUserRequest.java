/*
 * Fetches a user's info for one partner ID from a configured account endpoint and returns it as a
 * BindResponse. fetchForPartner stores the ID in a field, then execute builds a UserInfoRequest
 * and hands it to the shared HTTP client along with a UserInfoResponse; the request body reads
 * that field through the outer instance. Afterward execute creates a fresh BindResponse and lets
 * the response handler fill its status, error code and data from the raw reply text. Every method
 * first asks SwordProxy and returns its result instead when one is reported as supported.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;
import user.EnvManager;
import app.net.response.JsonResponseHandler;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class PartnerUserRequest {
    /**
     * Written by fetchForPartner and read by UserInfoRequest.getEntity through
     * PartnerUserRequest.this, so it must be set before execute runs; two calls on the same
     * instance share this one field.
     */
    int partnerId;

    public account.BindResponse fetchForPartner(int partnerId) {
        // When the switch table is present and the proxy reports support, its result replaces the
        // whole method body; the same guard opens every method below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(partnerId, this, 93110597397006L);
            if (result.isSupported) {
                return (account.BindResponse) result.result;
            }
        }
        this.partnerId = partnerId;
        return execute();
    }

    private account.BindResponse execute() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 93114892364303L);
            if (result.isSupported) {
                return (account.BindResponse) result.result;
            }
        }
        try {
            // Any exception from building or sending the request, or from filling the result, is
            // caught below and turns into a null return rather than a BindResponse.
            UserInfoRequest req = new UserInfoRequest();
            UserInfoResponse response = new UserInfoResponse();
            HttpClientFactory.getInstance().execute(req, response);
            // The BindResponse is created only after the call completes; if the reply text is
            // empty the handler leaves it untouched, so the caller gets one with default fields.
            account.BindResponse result = new account.BindResponse();
            response.setResult(result);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    class UserInfoRequest extends account.AccountBaseRequest {
        UserInfoRequest() {
        }

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92595201313806L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "User";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92582316411915L);
                if (result.isSupported) {
                    return (HttpEntity) result.result;
                }
            }
            try {
                // Parameters are put again on each call, so a second getEntity call overwrites the
                // same keys with a fresh user ID and token rather than adding new ones.
                params.put("userid", EnvManager.getUserId());
                // client time and token are sent encrypted with the configured key
                HashMap<String, Object> map = new HashMap<>();
                map.put("clienttime", this.clientTime);
                map.put("token", EnvManager.getToken());
                // The token travels only inside the encrypted "p" field, keyed by the app's RSA config
                // string; a failure in encryption falls to the catch and yields a null entity.
                params.put("p", ParamCrypto.encrypt(StringUtils2.toJson2(map), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
                // Read from the outer instance when the body is built, so the value stored by
                // fetchForPartner is the one sent.
                params.put("partnerid", PartnerUserRequest.this.partnerId);
                params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                params.put("plat", 1);
                String json = StringUtils2.toJson2(params);
                // The JSON body is encoded as UTF-8 explicitly.
                return new StringEntity(json, "utf-8");
            } catch (Exception e) {
                KGLog.reportError(e);
                return null;
            }
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92586611379212L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // The URL is looked up by whatever key getConfigKey returns, so changing that method
            // also changes the endpoint.
            return ConfigManager2.getInstance().getString(getConfigKey());
        }

        @Override
        public String getPathSuffix() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92578021444618L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "";
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92590906346509L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 92599496281103L);
                if (result.isSupported) {
                    return (ConfigKey) result.result;
                }
            }
            return CommonConfigKeys.partnerUserInfoUrl;
        }
    }

    class UserInfoResponse extends JsonResponseHandler<account.BindResponse> {
        UserInfoResponse() {
        }

        @Override
        public void setResult(account.BindResponse t) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(t, this, 92109870002189L).isSupported) {
                return;
            }
            // Nothing is parsed for a null target or an empty reply, leaving the target as it was.
            if (t != null && !TextUtils.isEmpty(text)) {
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing or non-integer status throws here and is only reported, so no
                    // field is set at all. For example {"status":0,"error_code":20018,"data":"x"}
                    // sets status 0, error code 20018 and data x, while {"status":1} sets only the
                    // status.
                    int status = json.getInt("status");
                    t.setStatus(status);
                    if (status != 1) {
                        // The status is already stored before this line, so a failure reply
                        // lacking error_code keeps its status but gets no code or data; optString
                        // tolerates a missing data field.
                        t.setErrorCode(json.getInt("error_code"));
                        t.setData(json.optString("data"));
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        }
    }
}
