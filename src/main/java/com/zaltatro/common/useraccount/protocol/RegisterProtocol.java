/*
 * Registers a user account over HTTP: registerByUsername fixes the registration type and delegates
 * to doRegister, which runs a RegisterRequest through the shared HttpClientFactory and lets a
 * UserDataParser fill a fresh UserData. The inner request is not static, so its getEntity, getUrl
 * and isSsa read the outer regType, authCode and forceReg when the client calls them, and those
 * must be set before doRegister runs. Secret values go into a JSON map that is RSA-encrypted into
 * "p", or packed into "p2" for the phone-key type. Most methods first offer the call to SwordProxy
 * when SwordSwitches.switches1 is non-null, and return the proxy's result instead of running their
 * own body when it reports the call as supported.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.AccountTraceReporter;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;

import account.AccountBaseRequest;
import account.UserDataParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class RegisterProtocol {

    private String logTag = "RegUser";
    /**
     * Registration type codes stored in regType; they choose the account fields in getEntity and
     * the endpoint in getUrl, and only TYPE_PHONE_KEY turns on SSA in isSsa.
     */
    private static int TYPE_USERNAME = 1;
    private static int TYPE_EMAIL = 2;
    private static int TYPE_MOBILE = 3;
    private static int TYPE_PHONE_KEY = 4;

    /**
     * SMS or verification code that travels inside the encrypted payload for the two mobile types;
     * TYPE_MOBILE adds it only when non-empty, TYPE_PHONE_KEY adds it even when empty.
     */
    String authCode;
    /**
     * Starts at 0, which matches no type branch: getEntity then sends only the shared fields, and
     * getUrl falls back to regByUsernameV2.
     */
    private int regType = 0;
    /**
     * Sent as force_reg 1 or 0, and only for TYPE_MOBILE.
     */
    private boolean forceReg = false;

    /**
     * Sets regType before delegating because the request reads it lazily while the client builds
     * the URL and body; verifycode and verifykey reach the server only for this type.
     */
    public UserData registerByUsername(String username, int sex, String password, String nickname, String security_email, String id_card, String truename, String verifycode, String verifykey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{username, sex, password, nickname, security_email, id_card, truename, verifycode, verifykey}, this,
                    92401927782921L);
            if (proxyResult.isSupported) {
                return (UserData) proxyResult.result;
            }
        }
        regType = TYPE_USERNAME;
        return doRegister(username, sex, password, nickname, security_email, id_card, truename, verifycode, verifykey);
    }

    /**
     * Returns the filled UserData, or null when execution or parsing throws; the login-result
     * trace is reported in both cases together with the parser's prefs. A direct call uses
     * whatever regType is currently set.
     */
    public UserData doRegister(String username, int sex, String password, String nickname, String security_email, String id_card, String truename, String verifycode, String verifykey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{username, sex, password, nickname, security_email, id_card, truename, verifycode, verifykey}, this,
                    92397632815624L);
            if (proxyResult.isSupported) {
                return (UserData) proxyResult.result;
            }
        }
        UserData result = UserData.create();
        RegisterRequest request = new RegisterRequest(username, sex, password, nickname, security_email, id_card, truename, verifycode, verifykey);
        // After execute returns, setResult copies the parsed reply into result; if execute throws,
        // setResult is never reached.
        UserDataParser responsePackage = new UserDataParser();
        // Registered on the client before execute so the client can report the checked, requested
        // and final URL for this call; onRequestUrl and onFinalUrl keep the latest one in url.
        AbsHttpClient.IRequestUrlReceiver urlReceiver = new AbsHttpClient.IRequestUrlReceiver() {
            String url = null;

            @Override
            public void onUrlChecked(String url, boolean onlyLAN) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy2Arg(url, onlyLAN, this, 92788474845195L);
                }
            }

            @Override
            public void onRequestUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 92779884910601L).isSupported) {
                    return;
                }
                this.url = url;
            }

            @Override
            public void onFinalUrl(String url) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 92775589943304L).isSupported) {
                    return;
                }
                this.url = url;
            }
        };
        try {
            HttpClientFactory client = HttpClientFactory.getInstance();
            client.setUrlReceiver(urlReceiver);
            client.execute(request, (ResponsePackage) responsePackage);
            responsePackage.setResult(result);
        } catch (Exception e) {
            // A failure in either execute or setResult discards any partly filled data, so callers
            // see null rather than an incomplete UserData.
            result = null;
        }
        AccountTraceReporter.reportUserLoginResult("40026", result, responsePackage.prefs);
        if (KGLog.DEBUG) {
            KGLog.logDebugWithPrefix(logTag, logTag);
        }
        return result;
    }

    /**
     * Holds the raw form values; the encrypted password and the type-dependent fields are derived
     * later in getEntity from these plus the outer registration state. params, clientTime,
     * clientTimeMs, appId, appKey and clientVersion come from AccountBaseRequest.
     */
    class RegisterRequest extends AccountBaseRequest implements ISSARequest {
        String account;
        int sex;
        String password;
        String nickname;
        String securityEmail;
        String idCard;
        String trueName;
        String verifyCode;
        String verifyKey;
        /**
         * Not set by the constructor; it is sent only for TYPE_PHONE_KEY and only when non-empty.
         */
        String photo;

        public RegisterRequest(String username, int sex, String password, String nickname, String security_email, String id_card, String truename, String verifycode, String verifykey) {
            this.account = username;
            this.sex = sex;
            this.password = password;
            this.nickname = nickname;
            this.securityEmail = security_email;
            this.idCard = id_card;
            this.trueName = truename;
            this.verifyCode = verifycode;
            this.verifyKey = verifykey;
        }

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91839287058446L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "User";
        }

        @Override
        public boolean isSsa() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91852171960841L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            // SSA applies only to phone-key registration; every other type, including the initial
            // 0, returns false.
            if (regType == TYPE_PHONE_KEY) {
                return true;
            }
            return false;
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91830697123852L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            // pMap collects the values that are later encrypted together into p, while params is
            // the plain outer body; each value goes to one or the other.
            try {
                Map<String, Object> pMap = new HashMap<String, Object>();
                pMap.put("clienttime", clientTime);
                // A null password is replaced by an empty string in the field itself before
                // encryption, so every type still encrypts a pwd value.
                if (password == null) {
                    password = "";
                }
                String encryStr = new EncryptUtils().encrypt(password);
                pMap.put("pwd", encryStr);
                // At most one branch runs; a regType matching none of them, such as the initial 0,
                // adds no account field at all.
                if (regType == TYPE_EMAIL) {
                    params.put("email", account);
                } else if (regType == TYPE_MOBILE) {
                    params.put("mobile", account);
                    params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                    params.put("plat", 1);
                    // The code is carried only inside the encrypted p and is left out entirely
                    // when empty.
                    if (!TextUtils.isEmpty(authCode)) {
                        pMap.put("code", authCode);
                    }
                    params.put("force_reg", forceReg ? 1 : 0);
                } else if (regType == TYPE_USERNAME) {
                    params.put("username", account);
                    params.put("verifycode", verifyCode);
                    params.put("verifykey", verifyKey);
                } else if (regType == TYPE_PHONE_KEY) {
                    // The signature is the common one (appId, appKey, clientVersion) over the
                    // millisecond client time, so it is tied to the same clientTimeMs that goes
                    // into p2.
                    String sign = StringUtils2.signParams(appId, appKey, clientVersion, String.valueOf(clientTimeMs));
                    params.put("key", sign);
                    params.put("mobile", account);
                    // Here code is put even when empty, and it is also copied into p2, which is
                    // the encrypted payload this type actually sends.
                    pMap.put("code", authCode);
                    if (!TextUtils.isEmpty(photo)) {
                        params.put("photo", photo);
                    }
                    // p2 carries the millisecond client time, the same encrypted password and the
                    // code, encrypted by NativeParams rather than with the RSA key used for p.
                    Map<String, Object> p2Map = new HashMap<String, Object>();
                    p2Map.put("clienttime_ms", clientTimeMs);
                    p2Map.put("pwd", encryStr);
                    p2Map.put("code", authCode);
                    String text = NativeParams.getEncryptText(p2Map);
                    params.put("p2", text);
                    params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
                    params.put("plat", 1);
                    params.put("dev", !TextUtils.isEmpty(SystemUtils.getDeviceName()) ? SystemUtils.getDeviceName() : "");
                }
                // pJson and encryptedP are computed for every type, but encryptedP is added to the
                // body only when the type is not phone-key.
                String pJson = StringUtils2.mapToJsonString(pMap);
                String encryptedP = ParamCrypto.encrypt(pJson, ConfigManager2.getInstance()
                        .getValue(CommonConfigKeys.puluAppRsa));
                if (regType != TYPE_PHONE_KEY)
                    params.put("p", encryptedP);
                // The remaining fields are shared by all types: sex is always sent, the optional
                // profile fields only when non-empty, and businessid is always 5.
                params.put("sex", sex);
                if (!TextUtils.isEmpty(nickname)) {
                    params.put("nickname", nickname);
                }
                if (!TextUtils.isEmpty(securityEmail)) {
                    params.put("security_email", securityEmail);
                }
                if (!TextUtils.isEmpty(idCard)) {
                    params.put("id_card", idCard);
                }
                if (!TextUtils.isEmpty(trueName)) {
                    params.put("truename", trueName);
                }
                params.put("businessid", 5);
                String entityStr = StringUtils2.mapToJsonString(params);
                // Encoded as UTF-8 so non-ASCII nicknames and names keep their characters in the
                // JSON body.
                StringEntity entity = new StringEntity(entityStr, HTTP.UTF_8);
                if (KGLog.DEBUG) {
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
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91843582025743L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Mobile registration uses the regByMobile endpoint with the literal text "_code"
            // appended; for example a configured value ending in /reg becomes one ending in
            // /reg_code.
            if (regType == TYPE_MOBILE) {
                return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByMobile) + "_code";
            } else if (regType == TYPE_EMAIL) {
                return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByEmail);
            } else if (regType == TYPE_MOBILE) {
                return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByMobile);
            } else if (regType == TYPE_USERNAME) {
                return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByUsernameV2);
            } else if (regType == TYPE_PHONE_KEY) {
                return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByMobileCodeV4);
            }
            // A regType matching no branch, such as the initial 0, uses the username endpoint.
            return ConfigManager2.getInstance().getValue(CommonConfigKeys.regByUsernameV2);
        }

        @Override
        public String getPathSuffix() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91826402156555L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "";
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91834992091149L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91847876993544L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            // Returns null; getUrl picks the endpoint itself from regType rather than through this
            // key.
            return null;
        }

    }

}
