/*
 * Reads and updates the signed-in user's privacy visibility settings through a gateway. Both
 * public calls build the same encrypted body with buildRequest and post it with sendRequest to the
 * configured URL, or to a default URL. They parse the reply with one shared Gson. An empty reply
 * or a parse failure yields a fresh default result instead of null. Only the set call adds a
 * key/value pair, and every method defers to SwordProxy when the proxy supports it.
 */
package com.zaltatro.common.userCenter.protocol;

import android.text.TextUtils;

import app.util6.CryptoHelper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.userCenter.UserInfoPrivacyResult;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.audioad.protocol.AudioAdRequest;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.ParamCrypto;

import model.Info2;

import org.json.JSONObject;

import user.EnvManager;

public class PuluPrivacyProtocol {

    /**
     * Config keys that supply the get and set URLs; the default URLs are passed in at each call
     * site.
     */
    private static final ConfigKey getInfoVisibleKey = new ConfigKey("listen.ucenter.url.get_info_visible_v2");
    private static final ConfigKey setInfoVisibleKey = new ConfigKey("listen.ucenter.url.set_info_visible_v3");
    private static final Gson gson = new Gson();

    /**
     * Keeps the body and the timestamp inside it together, so sendRequest can send the same
     * clienttime in the headers.
     */
    private static final class RequestData {
        final String body;
        final long timestamp;

        RequestData(String body, long timestamp) {
            this.body = body;
            this.timestamp = timestamp;
        }
    }

    private static RequestData buildRequest(String key, Integer value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, null, 182304183026197L);
            if (result.isSupported) {
                return (RequestData) result.result;
            }
        }
        JSONObject requestBody = new JSONObject();
        // Seconds; this one value goes into the encrypted key info and later into the request
        // headers.
        long timestamp = SystemUtils.currentTimeMillis() / 1000;
        try {
            requestBody.put("plat", 1);
            requestBody.put("userid", EnvManager.getUserId());

            // A fresh AES key for each request; it travels inside "p", encrypted with the
            // configured RSA key, and is also the key that encrypts "params".
            String aesKey = CryptoHelper.generateAesKey();
            JSONObject keyInfo = new JSONObject();
            keyInfo.put("clienttime", timestamp);
            keyInfo.put("key", aesKey);
            String p = ParamCrypto.encrypt(keyInfo.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
            requestBody.put("p", p);

            JSONObject body = new JSONObject();
            Info2 userInfo = EnvManager.getUserInfo();
            // The token is added only when user info exists and has a non-empty name; otherwise
            // "params" encrypts an empty object "{}".
            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                body.put("token", userInfo.name);
            }
            // The setting goes into the plain outer body, not the encrypted params. It is skipped
            // when the key is empty or the value is null, which is the case for getInfoVisible.
            if (!TextUtils.isEmpty(key) && value != null) {
                requestBody.put(key, value);
            }
            String encryptParam = CryptoHelper.encryptAes(body.toString(), aesKey);
            requestBody.put("params", encryptParam);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return new RequestData(requestBody.toString(), timestamp);
    }

    private static String sendRequest(String tag, ConfigKey configKey, String defaultUrl, RequestData request) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(tag, configKey, defaultUrl, request, null, 182299888058900L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            String body = request.body;
            // A secure String request using the configured backup URLs. The headers add common
            // params plus the request's clienttime and are built over the body.
            AudioAdRequest<String> req = new AudioAdRequest<>(String.class);
            req.setSecure(true);
            return req.setBackupUrls(Utils.getUrlsOrDefault(configKey, defaultUrl)).setUrl(tag).setMethod("POST").setBody(body)
                    .setHeaders(ParamGenerator.create().withCommonParams().put("clienttime", request.timestamp).build(body))
                    .execute();
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            // Any failure returns null, which the callers treat like an empty reply.
            return null;
        }
    }

    /**
     * 获取隐私设置信息
     */
    public static UserInfoPrivacyResult getInfoVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 182291298124306L);
            if (result.isSupported) {
                return (UserInfoPrivacyResult) result.result;
            }
        }
        // Passes no key or value, so the body carries only plat, userid, p and params.
        RequestData request = buildRequest(null, null);
        String response = sendRequest("PuluGetInfoVisible", getInfoVisibleKey,
                "https://gateway.musicapp.example/usercenter/v2/get_info_visible", request);
        // A null or empty reply gives a new default result rather than null.
        if (TextUtils.isEmpty(response)) {
            return new UserInfoPrivacyResult();
        }
        try {
            return gson.fromJson(response, UserInfoPrivacyResult.class);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            return new UserInfoPrivacyResult();
        }
    }

    /**
     * 设置隐私信息
     */
    public static SetInfoVisibleResult setInfoVisible(String key, int value) {
        if (SwordSwitches.switches2 != null) {
            // The int value is boxed here for the two-argument proxy call.
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, null, 182295593091603L);
            if (result.isSupported) {
                return (SetInfoVisibleResult) result.result;
            }
        }
        // A boxed int is never null, so the setting is included whenever key is non-empty.
        RequestData request = buildRequest(key, value);
        String response = sendRequest("PuluSetInfoVisible", setInfoVisibleKey,
                "https://gateway.musicapp.example/usercenter/v3/set_info_visible", request);
        if (TextUtils.isEmpty(response)) {
            return new SetInfoVisibleResult();
        }
        try {
            return gson.fromJson(response, SetInfoVisibleResult.class);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            return new SetInfoVisibleResult();
        }
    }

    /**
     * Reply of the set call. errorCode starts at -1 so that a default or empty instance never
     * counts as success.
     */
    public static class SetInfoVisibleResult implements INoProguard {

        @SerializedName("error_code")
        public int errorCode = -1;

        @SerializedName("error_msg")
        public String errorMsg;

        public int status;

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 182587650871831L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Both conditions are needed: a reply with status 1 but no error_code keeps -1 and
            // returns false.
            return status == 1 && errorCode == 0;
        }
    }
}
