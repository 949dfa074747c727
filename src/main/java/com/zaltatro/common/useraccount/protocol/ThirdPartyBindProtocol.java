/*
 * Sends a request that binds the current account to an open-platform or third-party identity and
 * parses the reply into a BindResponse. bindThirdParty stores its arguments in package fields.
 * execute then builds a ThirdPartyBindRequest and a BindResponseHandler, runs them through the
 * shared HTTP client, and copies the parsed body into a new BindResponse. The inner request reads
 * the outer fields when it is constructed and when it builds its entity, so those fields must be
 * set before execute runs. Both the endpoint choice and the nickname field depend on bindType.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import account.AccountBaseRequest;
import account.BindResponse;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;
import config3.ConfigManager2;
import app.codec2.BaseResponsePackage;
import user.EnvManager;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ThirdPartyBindProtocol {
    /**
     * Request state read by the inner classes; bindThirdParty overwrites every one of these fields
     * on each call, before execute reads them.
     */
    String accessToken;
    /**
     * The value 1 selects the bind endpoint and adds the nickname; any other value, including the
     * default 0, selects the unbind endpoint.
     */
    int bindType;
    private boolean copySonglist;
    private boolean forceBind;
    int partnerId;
    String openId;
    private boolean thirdParty;
    String nickname;

    /**
     * These static accessors let the inner classes read the private flags through an explicit
     * outer instance.
     */
    static boolean isThirdParty(ThirdPartyBindProtocol protocol) {
        return protocol.thirdParty;
    }

    static boolean isForceBind(ThirdPartyBindProtocol protocol) {
        return protocol.forceBind;
    }

    static boolean isCopySonglist(ThirdPartyBindProtocol protocol) {
        return protocol.copySonglist;
    }

    /**
     * Returns null if building, sending or parsing throws. Otherwise it returns a BindResponse
     * whose fields stay at their defaults when the handler had no body to parse.
     */
    private BindResponse execute() {
        // When SwordSwitches.switches1 is set and the proxy reports support, the proxy result
        // replaces the rest of the method; the same guard recurs below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 92101280067595L);
            if (proxy.isSupported) {
                return (BindResponse) proxy.result;
            }
        }
        try {
            ThirdPartyBindRequest request = new ThirdPartyBindRequest();
            ResponsePackage<BindResponse> pkg = new BindResponseHandler();
            HttpClientFactory.getInstance().execute(request, pkg);
            BindResponse bindResponse = new BindResponse();
            // setResult reads the handler's body field, so it is called only after the client has
            // executed the request with this handler.
            pkg.setResult(bindResponse);
            return bindResponse;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores all arguments for the inner request, always with bindType 1 so the bind URL and
     * nickname are used, then runs execute. For third-party logins, openId carries the
     * authorization code, which getEntity sends as third_code.
     */
    public BindResponse bindThirdParty(@IntRange(from = -2147483648L, to = 2147483647L) int partnerId, String openId, String accessToken, String nickname, boolean forceBind, boolean copySonglist, boolean isThirdParty) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy7Arg(partnerId, openId, accessToken, nickname, forceBind, copySonglist, isThirdParty, this, 92092690133001L);
            if (proxy.isSupported) {
                return (BindResponse) proxy.result;
            }
        }
        this.partnerId = partnerId;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.forceBind = forceBind;
        this.copySonglist = copySonglist;
        this.thirdParty = isThirdParty;
        this.bindType = 1;
        return execute();
    }

    class ThirdPartyBindRequest extends AccountBaseRequest {
        private boolean wechatBind = false;

        public ThirdPartyBindRequest() {
            // This is true only for a bind call with isThirdParty set and partnerId 36, evaluated
            // once from the outer fields as they stand at construction.
            this.wechatBind = ThirdPartyBindProtocol.this.bindType == 1 && ThirdPartyBindProtocol.isThirdParty(ThirdPartyBindProtocol.this) && ThirdPartyBindProtocol.this.partnerId == 36;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93063352756235L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            // The endpoint is read from configuration under the key that getConfigKey picks, so
            // bind and unbind share this request class.
            return ConfigManager2.getInstance().getString(getConfigKey());
        }

        @Override
        public String getMethod() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93067647723532L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            return "POST";
        }

        @Override
        public String getServiceName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93071942690829L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            return "User";
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93054762821641L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            // This class adds no query string; all of its parameters go in the JSON body.
            return "";
        }

        /**
         * Builds the JSON body from the inherited params map and returns it as a UTF-8
         * StringEntity. Any exception is reported and yields a null entity.
         */
        @Override
        public HttpEntity getEntity() {
            String p_openid;
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93059057788938L);
                if (proxy.isSupported) {
                    return (HttpEntity) proxy.result;
                }
            }
            try {
                // this.params becomes the body. The local map, also named params, is used only to
                // build the two RSA-encrypted blobs p and p_openid.
                this.params.put("userid", EnvManager.getUserId());
                HashMap params = new HashMap<>();
                // The first blob, p, holds the client time and the username under the key token,
                // encrypted with the configured RSA key.
                params.put("clienttime", this.clientTime);
                params.put("token", EnvManager.getUsername());
                String p = ParamCrypto.rsaEncrypt(StringUtils2.toJson2(params), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                this.params.put("p", p);
                // The local map is cleared and reused, so p_openid carries only userid, partnerid
                // and openid.
                params.clear();
                params.put("userid", EnvManager.getUserId());
                params.put("partnerid", ThirdPartyBindProtocol.this.partnerId);
                // Third-party logins send the authorization code separately instead of an open id
                if (ThirdPartyBindProtocol.isThirdParty(ThirdPartyBindProtocol.this)) {
                    p_openid = "-";
                } else {
                    p_openid = ThirdPartyBindProtocol.this.openId;
                }
                params.put("openid", p_openid);
                // dfid and plat go straight into the body map, not into the encrypted p_openid
                // blob, even though they sit between its entries.
                this.params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash());
                this.params.put("plat", 1);
                String p_content = ParamCrypto.rsaEncrypt(StringUtils2.toJson2(params), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                this.params.put("p_openid", p_content);
                this.params.put("access_token", ThirdPartyBindProtocol.this.accessToken);
                if (ThirdPartyBindProtocol.isThirdParty(ThirdPartyBindProtocol.this)) {
                    this.params.put("third_appid", "YOUR_WECHAT_APP_ID");
                    this.params.put("third_code", ThirdPartyBindProtocol.this.openId);
                }
                // Only the bind path sends a nickname. A null nickname throws here, and the catch
                // below returns null.
                if (ThirdPartyBindProtocol.this.bindType == 1) {
                    String nickName = ThirdPartyBindProtocol.this.nickname;
                    // Each double quote gains a preceding backslash, so the nickname Al "X" is
                    // stored as Al \"X\".
                    if (nickName.contains("\"")) {
                        nickName = ThirdPartyBindProtocol.this.nickname.replace("\"", "\\\"");
                    }
                    this.params.put("nickname", nickName);
                }
                // force_bind is always sent, as 1 or 0, while copy_songlist is sent only when
                // true.
                this.params.put("force_bind", ThirdPartyBindProtocol.isForceBind(ThirdPartyBindProtocol.this) ? 1 : 0);
                if (ThirdPartyBindProtocol.isCopySonglist(ThirdPartyBindProtocol.this)) {
                    this.params.put("copy_songlist", 1);
                }
                String params2 = StringUtils2.toJson2(this.params);
                return new StringEntity(params2, "utf-8");
            } catch (Exception e) {
                DebugLog.reportError(e);
                return null;
            }
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 93076237658126L);
                if (proxy.isSupported) {
                    return (ConfigKey) proxy.result;
                }
            }
            // bindThirdParty always sets 1, so the unbind key is reached only through some other
            // bindType value.
            if (ThirdPartyBindProtocol.this.bindType == 1) {
                return CommonConfigKeys.bindOpenplatIdUrl;
            }
            return CommonConfigKeys.unbindOpenplatIdUrl;
        }
    }

    class BindResponseHandler extends BaseResponsePackage<BindResponse> {
        @Override
        public void setResult(BindResponse d) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(d, this, 92028265622538L).isSupported) {
                if (d != null && !TextUtils.isEmpty(this.body)) {
                    try {
                        JSONObject json = new JSONObject(this.body);
                        int status = json.getInt("status");
                        d.setStatus(status);
                        if (status != 1) {
                            // getInt throws if error_code is missing; that skips the data fields
                            // but keeps the status already set.
                            d.setErrorCode(json.getInt("error_code"));
                        }
                        String data2 = json.optString("data");
                        // setData receives the raw text, including the literal string null that
                        // optString returns for a JSON null; only the local copy is blanked below.
                        d.setData(data2);
                        if ("null".equals(data2)) {
                            data2 = "";
                        }
                        if (!TextUtils.isEmpty(data2)) {
                            JSONObject data3 = new JSONObject(data2);
                            // optString yields an empty string for a missing key, so absent
                            // account fields become empty strings rather than null.
                            d.setUsername(data3.optString("kgusername"));
                            d.setNickname(data3.optString("kgnickname"));
                            d.setKugouId(data3.optString("kugouid"));
                            d.setPic(data3.optString("pic"));
                        }
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
    }
}
