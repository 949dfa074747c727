/*
 * Fetches the current user's VIP status with one POST request and turns the JSON reply into a
 * VipStatusResult. requestVipInfo runs VipInfoRequest through HttpClientFactory together with a
 * VipInfoResponsePackage. After execute returns, it creates the result and has the package fill it
 * from the response text it holds. The request body is a DES-encrypted form string of user and app
 * details sent as a single crypt parameter, and the URL comes from configuration. Any exception in
 * the request or in the fill yields null instead of a result.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import account.VipStatusResult;
import app.AppState;
import config3.ConfigManager2;
import model.Info2;
import net.BaseRequestPackage;
import app.net.response.JsonResponseHandler;
import user.EnvManager;
import app.util6.DesCipher;
import app.util6.StringUtils2;

/**
 * 获取VIP信息接口
 *
 */
public class VipInfoProtocol {
    /**
     * The result is null if anything throws. A non-null result can still carry no fields, when the
     * response text was empty.
     */
    public VipStatusResult requestVipInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localVipInfoResult = SwordProxy.proxy0Arg(this, 92560841574926L);
            if (localVipInfoResult.isSupported) {
                return (VipStatusResult) localVipInfoResult.result;
            }
        }
        VipInfoRequest request = new VipInfoRequest();
        ResponsePackage responsePackage = new VipInfoResponsePackage();
        VipStatusResult vipInfo = null;
        try {
            HttpClientFactory.getInstance()
                    .execute(request, responsePackage);
            // The result is created only after execute returns, so setResult reads the text that
            // this request left in the package.
            vipInfo = new VipStatusResult();
            responsePackage.setResult(vipInfo);
        } catch (Exception e) {
            KGLog.reportError(e);
            vipInfo = null;
        }
        return vipInfo;
    }

    public class VipInfoResponsePackage extends JsonResponseHandler<VipStatusResult> {

        @Override
        public void setResult(VipStatusResult paramVipInfoResult2) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult ProxyVoid = SwordProxy.proxy1Arg(paramVipInfoResult2, this, 91903711568909L);
                if (ProxyVoid.isSupported) {
                    return;
                }
            }
            // A null target or empty response text leaves the result untouched.
            if (paramVipInfoResult2 != null && !TextUtils.isEmpty(text)) {
                try {
                    JSONObject response = new JSONObject(text);
                    if (response.optString("returnCode") == null)
                        return;
                    String status = response.optString("status");
                    String errcode = response.optString("errcode");
                    String error = response.optString("error");

                    // Each field is copied only when non-empty, so the result's own defaults
                    // survive. For example, a reply of {"status":"1"} sets only the status.
                    if (!TextUtils.isEmpty(status)) {
                        paramVipInfoResult2.setStatus(status);
                    }
                    if (!TextUtils.isEmpty(errcode)) {
                        paramVipInfoResult2.setErrorCode(errcode);
                    }
                    if (!TextUtils.isEmpty(error)) {
                        paramVipInfoResult2.setError(error);
                    }
                } catch (Exception e) {
                    // A parse failure is reported and leaves whatever fields were already set.
                    KGLog.reportError(e);
                }
            }
        }
    }

    public class VipInfoRequest extends BaseRequestPackage {

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localString = SwordProxy.proxy0Arg(this, 92045445491726L);
                if (localString.isSupported) {
                    return (String) localString.result;
                }
            }

            // The module name reported for this request is "VIP".
            return "VIP";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localHttpEntity = SwordProxy.proxy0Arg(this, 92032560589835L);
                if (localHttpEntity.isSupported) {
                    return (HttpEntity) localHttpEntity.result;
                }
            }

            // Any exception while building the body is reported, and the method then returns null
            // instead of an entity.
            try {
                String channelId = SystemUtils.getChannelId(AppState.getContext());
                // The app id is stored in config as text and parsed to a long. A missing or
                // non-numeric value throws and ends in the null entity.
                long appId = Long.valueOf(ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId));
                Info2 info = EnvManager.getUserInfo();

                // The plat value is always "0".
                String simple = String.valueOf(0);
                int versionCode = StringUtils2.getVersionCode(AppState.getContext());
                // The uid is read from info.size and the token from info.name.
                long uid = info.size;
                String token = info.name;
                String name = EnvManager.getUserNickname();

                // The two decoded byte arrays are passed as the two key arguments of encryptDes.
                byte[] keyBytes1 = ByteCipher.decode(2037082486, "null".getBytes());
                byte[] keyBytes2 = ByteCipher.decode(1986619766, "null".getBytes());
                DesCipher desCipher = new DesCipher();

                // Fields are joined in a fixed order: plat, version, channel, uid, token, appid,
                // username. For example, "plat=0&version=..." is formed before encryption.
                String base4 = desCipher.encryptDes("plat=" + simple +
                        "&version=" + versionCode +
                        "&channel=" + channelId +
                        "&uid=" + uid +
                        "&token=" + token +
                        "&appid=" + appId +
                        "&username=" + name, keyBytes1, keyBytes2);
                // The only form field sent is crypt, which holds the cipher text, as a UTF-8,
                // form-urlencoded body.
                String postParamKgcrypt = "crypt=" + base4;

                StringEntity entity = new StringEntity(postParamKgcrypt, "utf-8");
                entity.setContentType("application/x-www-form-urlencoded");
                return entity;
            } catch (Exception ex) {
                KGLog.reportError(ex);
            }
            return null;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localString = SwordProxy.proxy0Arg(this, 92036855557132L);
                if (localString.isSupported) {
                    return (String) localString.result;
                }
            }

            // The endpoint is read from configuration on each call, not fixed in code.
            return ConfigManager2.getInstance().getConfig(CommonConfigKeys.channelPresentedVipUrl);
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult localString = SwordProxy.proxy0Arg(this, 92041150524429L);
                if (localString.isSupported) {
                    return (String) localString.result;
                }
            }

            return "POST";
        }
    }
}
