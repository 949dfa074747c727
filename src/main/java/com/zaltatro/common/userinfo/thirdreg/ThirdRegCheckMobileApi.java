/*
 * Sends a check-mobile request and parses its reply into a ResultGroup. checkMobile builds a
 * CheckMobileRequest from an AccountSelectionState and runs it through the shared HTTP client. A
 * CheckMobileResponseHandler writes into the same ResultGroup, which checkMobile then returns. The
 * request keeps plain fields in JSON, encrypts the phone with its code or token under a
 * per-request AES key, and sends that key wrapped with a configured public key. The reply's data
 * field is itself a JSON string listing the accounts tied to the phone.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;
import account.AccountSelectionState;
import account.ResultGroup;
import net.ConfigUrlRequest;

import android.text.TextUtils;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import config3.ConfigManager2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.net.response.JsonResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校验手机号是否需要绑定的接口
 */
public class ThirdRegCheckMobileApi {

    /**
     * The group is returned after execute returns or throws; exceptions are only reported, so the
     * caller can get a group with some or none of its fields filled and must check status itself.
     */
    public ResultGroup checkMobile(AccountSelectionState state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(state, this, 113047834346512L);
            if (proxyResult.isSupported) {
                return (ResultGroup) proxyResult.result;
            }
        }
        ResultGroup resultGroup = new ResultGroup();
        // A null state gives a request with no body and no params; see the constructor.
        final CheckMobileRequest checkMobileRequest = new CheckMobileRequest(state);
        final CheckMobileResponseHandler result = new CheckMobileResponseHandler(resultGroup);
        try {
            HttpClientFactory.getInstance().execute(checkMobileRequest, result);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // The handler already holds this group and fills it in setContent; setResult adds nothing
        // here beyond its proxy check.
        result.setResult(resultGroup);
        return resultGroup;
    }

    /**
     * Builds the whole POST body once in the constructor; the getters afterwards only return the
     * module name, method, URL, query string and the body wrapped as an entity.
     */
    private static final class CheckMobileRequest extends ConfigUrlRequest {
        private String body;

        public CheckMobileRequest(AccountSelectionState state) {
            // With a null state the constructor returns before anything is set, so body and params
            // stay null and getQueryString yields an empty string.
            if (state == null) {
                return;
            }
            // One timestamp feeds clienttime_ms in the body, clienttime_ms inside pk and
            // clienttime in seconds in the query, so all three agree; for example 12345678 ms
            // gives clienttime 12345.
            long serverNow = System.currentTimeMillis();
            try {
                JSONObject bodyJson = new JSONObject();
                bodyJson.put("plat", 1+"");
                // The plain mobile field is masked when isValidPhone accepts the number and is
                // otherwise sent as given; the unmasked number appears only in the encrypted
                // params.
                bodyJson.put("mobile",
                        RetrievePwdHelper.isValidPhone(state.mobile) ?
                                RetrievePwdHelper.maskPhone(state.mobile) :
                                state.mobile);
                // The access fields are sent in plain form only in token mode.
                if (state.useAccessToken) {
                    bodyJson.put("access_token", state.accessToken);
                    bodyJson.put("access_id", state.accessId);
                    bodyJson.put("access_key", state.accessKey);
                    bodyJson.put("comm_oper", state.commOper);
                }
                bodyJson.put("businessid", state.businessId);
                JSONObject paramJson = new JSONObject();
                paramJson.put("duration", 1);
                paramJson.put("p_grade", 1);
                paramJson.put("third_bind", 1);
                bodyJson.put("query", paramJson);
                bodyJson.put("clienttime_ms", String.valueOf(serverNow));
                // a fresh key encrypts "params"; the key itself travels in "pk", encrypted with the configured public key
                final String encryptKey = CryptoHelper.generateAesKey();
                JSONObject pk = new JSONObject();
                pk.put("clienttime_ms", serverNow);
                pk.put("key", encryptKey);
                String pkStr = pk.toString();
                // The public key is read from config on each request. Any exception in this block
                // skips the assignment of body at its end, so body stays null while params are
                // still built below.
                String encryptRet = ParamCrypto.encryptWithPublicKey(pkStr, ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                bodyJson.put("pk", encryptRet);

                JSONObject paramSecret = new JSONObject();
                paramSecret.put("mobile", state.mobile);
                // The secret part carries the access token in token mode and the verification code
                // otherwise, never both.
                if (state.useAccessToken) {
                    paramSecret.put("access_token", state.accessToken);
                } else {
                    paramSecret.put("code", state.code);
                }
                // country_code is added only when it is non-empty.
                if (!TextUtils.isEmpty(state.countryCode)) {
                    paramSecret.put("country_code", state.countryCode);
                }
                String paramEncrypt = paramSecret.toString();
                paramEncrypt = CryptoHelper.encryptAes(paramEncrypt, encryptKey);
                bodyJson.put("params", paramEncrypt);
                body = bodyJson.toString();
            } catch (Exception e) {
            }
            // params is built even when the body failed; buildWithBody receives the body, possibly
            // null, together with clienttime in whole seconds.
            params = new Hashtable<>();
            final Map<String, String> keyValueList = ParamGenerator.getInstance().newBuilder()
                    .add("clienttime", serverNow / 1000)
                    .buildWithBody(body);
            params.putAll(keyValueList);
        }

        @Override
        public String getRequestModuleName() {
            // Like every getter here, this returns the proxy's value when the proxy supports the
            // call, otherwise a fixed value.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112824496043540L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "check_mobile_v4";
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112820201076243L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "POST";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112807316174352L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
            try {
                // The body is sent as UTF-8; a RuntimeException while building the entity is
                // reported and null is returned.
                StringEntity stringEntity = new StringEntity(body, "utf-8");
                return stringEntity;
            } catch (RuntimeException e) {
                DebugLog.reportError(e);
            }
            return null;
        }

        @Override
        public String getUrl() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112811611141649L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The URL comes from the config entry named by getConfigKey, with the given gateway
            // address as the fallback.
            return Utils.getConfigOrDefault(getConfigKey(), "https://gateway.service.example/userinfoservice/v4/check_mobile");
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112803021206551L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            if (params == null || params.size() < 0) {
                return "";
            }
            // Produces "?k=v&k=v" with the trailing '&' removed. Keys are sorted when
            // isSortedKeys() is true, e.g. {b=2, a=1} gives "?a=1&b=2". Values are appended
            // as-is, without URL encoding. With empty params, the removed character is the '?'
            // itself, giving "".
            StringBuilder sb = new StringBuilder("");
            sb.append("?");
            // Hashtable keys come in no fixed order, hence the optional sort.
            Set set = params.keySet();
            if (isSortedKeys()) {
                set = new TreeSet(set);
            }
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 112815906108946L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
            return CommonConfigKeys.userinfoCheckMobileV4Url;
        }
    }

    /**
     * Fills the ResultGroup passed in at construction. checkMobile returns that same instance, so
     * parsed values reach the caller through shared state rather than through a return value.
     */
    private static final class CheckMobileResponseHandler
            extends JsonResponseHandler<ResultGroup> {
        private ResultGroup result;

        public CheckMobileResponseHandler(ResultGroup result) {
            this.result = result;
        }

        @Override
        public void setContent(byte[] bArr) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bArr, this, 112996294737940L).isSupported) {
                return;
            }
            try {
                // status and error_code default to 0 when absent, and data defaults to an empty
                // string.
                String jsonStr = new String(bArr, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonStr);
                result.status = jsonObject.optInt("status");
                result.code = jsonObject.optInt("error_code");
                String msg = jsonObject.optString("data");
                result.message = msg;
                // parse jsonObject
                JSONObject msgObj = TextUtils.isEmpty(msg)
                        ? null : new JSONObject(msg);
                if (msgObj != null) {
                    // expanded is true only when isreg equals 1; a missing or different value
                    // gives false.
                    result.expanded = msgObj.optInt("isreg", 0) == 1;
                    JSONArray info_list = msgObj.optJSONArray("info_list");
                    // items is only replaced when info_list is present; otherwise it keeps
                    // whatever value ResultGroup started with.
                    if (info_list != null) {
                        result.items = new ArrayList<>();
                        for (int i = 0; i < info_list.length(); i++) {
                            Account acc = new Account();
                            // Each entry is expected to be a JSON object. For a non-object entry
                            // this returns null, and the next call throws, which ends the loop.
                            // Accounts already added stay in items, and the catch reports the
                            // error.
                            JSONObject infoObj = info_list.optJSONObject(i);
                            String userId = infoObj.optString("userid");
                            String mobile = infoObj.optString("username");
                            String pic = infoObj.optString("pic");
                            String nickname = infoObj.optString("nickname");
                            int vip_status = infoObj.optInt("vip_statu");
                            // Fields missing from an entry fall back to the opt defaults: 0, an
                            // empty string or false.
                            long leftVipDayCount = infoObj.optLong("duration");
                            acc.setDuration(leftVipDayCount);
                            acc.setUserId(userId);
                            acc.setNickname(nickname);
                            acc.setPic(pic);
                            acc.setUsername(mobile);
                            acc.setVipStatus(vip_status);
                            acc.setUserType(infoObj.optInt("user_type"));
                            acc.setNameplateId(infoObj.optInt("nameplate_id"));
                            acc.setNameplateUrl(infoObj.optString("nameplate_url"));
                            acc.setNameplateDynamic(infoObj.optString("nameplate_dynamic"));
                            acc.setNameplateType(infoObj.optInt("nameplate_type"));
                            acc.setNameplateUrlV1(infoObj.optString("nameplate_url_v1"));
                            acc.setNameplateDynamicV1(infoObj.optString("nameplate_dynamic_v1"));
                            acc.setLoversPic(infoObj.optString("lovers_pic"));
                            acc.setUserYType(infoObj.optInt("user_y_type"));
                            // The deleted, QQ and WeChat flags are true only when the field equals
                            // 1, and default to 0 when absent.
                            acc.setDeleted(infoObj.optInt("delete_status", 0) == 1);
                            acc.setQqBound(infoObj.optInt("qq", 0) == 1);
                            acc.setWechatBound(infoObj.optInt("wechat", 0) == 1);

                            result.items.add(acc);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error keeps whatever was set before it, so status may be filled while
                // items is not.
                DebugLog.reportError(e);
            }
        }

        @Override
        public void setResult(ResultGroup resultGroup) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resultGroup, this, 113000589705237L).isSupported) {
                return;
            }

        }
    }
}
