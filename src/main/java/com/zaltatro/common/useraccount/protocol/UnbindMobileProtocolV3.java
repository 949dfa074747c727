/*
 * Unbinds a mobile number from an account by POSTing a JSON body with the old number and code to
 * the first configured unbind URL, and returns the raw ResponseBody. unbindMobile gathers device
 * and app identifiers into the query params and gets the body from buildUnbindJson. It hands that
 * body to ParamGenerator along with the params, then sends the call synchronously. Both methods
 * first defer to the proxy hook when it reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import app.AppState;

import abtest.FeatureFlag;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import model.Info2;

import user.EnvManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class UnbindMobileProtocolV3 {
    interface IUnBindMobileService {
        @POST
        Call<ResponseBody> unBindMobile(@Url String url, @QueryMap Map<String, String> map, @Body RequestBody okRequestBody);
    }

    public ResponseBody unbindMobile(int businessId, String oldMobile, String oldCode, long userId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(Integer.valueOf(businessId), oldMobile, oldCode, Long.valueOf(userId), this, 92741230204424L);
            if (proxy4Arg.isSupported) {
                return (ResponseBody) proxy4Arg.result;
            }
        }
        String url = Utils.getUrlsOrDefault(KGConfigKeys.unbindMobileV5, "https://updateservice.example/v5/unbind_mobile")[0];
        // A trailing "/" is appended because Retrofit requires a base URL ending in a slash, and
        // the full URL is still supplied through @Url.
        IUnBindMobileService iUnBindMobileService = new Retrofit.Builder().baseUrl(url + "/").build().create(IUnBindMobileService.class);
        String formattedDfidForUploadDeviceInfo = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
        String appId = String.valueOf(SystemUtils.getAppId());
        ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppKey);
        String clientVersion = String.valueOf(SystemUtils.getVersionCode(AppState.getContext()));
        // The same clientTime goes into the "clienttime" query param and, multiplied by 1000, into
        // the body, so the two stay consistent.
        long clientTime = SystemUtils.getClientTime();
        String buildUnbindJson = buildUnbindJson(businessId, oldMobile, oldCode, userId, clientTime);
        // An empty device fingerprint is sent as "-" in dfid. buildWithBody receives the same body
        // string that is later sent, so the body must be built before the params.
        Map<String, String> params = ParamGenerator.getInstance().add("clienttime", String.valueOf(clientTime)).add("mid", SystemUtils.getMid(AppState.getContext())).add("dfid", TextUtils.isEmpty(formattedDfidForUploadDeviceInfo) ? "-" : formattedDfidForUploadDeviceInfo).add("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(74)).add("appid", appId).add("clientver", clientVersion).buildWithBody(buildUnbindJson);
        ResponseBody responseBody;
        try {
            // Retrofit's body() is null for a non-2xx reply, so the caller gets null both for
            // error statuses and for an IOException; other exceptions propagate.
            responseBody = iUnBindMobileService.unBindMobile(url, params, RequestBody.create(MediaType.parse("application/json"), buildUnbindJson)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            responseBody = null;
        }
        return responseBody;
    }

    public static String buildUnbindJson(int businessId, String oldMobile, String oldCode, long userId, long clientTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy5Arg = SwordProxy.proxy5Arg(Integer.valueOf(businessId), oldMobile, oldCode, Long.valueOf(userId), Long.valueOf(clientTime), null, 92745525171721L);
            if (proxy5Arg.isSupported) {
                return (String) proxy5Arg.result;
            }
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("plat", 1);
            jSONObject.put("userid", userId);
            // The seconds value is scaled to milliseconds, e.g. clientTime 5 gives 5000 here and
            // in pk.
            jSONObject.put("clienttime_ms", 1000 * clientTime);
            jSONObject.put("businessid", businessId);
            long clientTimeMs = 1000 * clientTime;
            // A fresh key encrypts "params" and is itself sent encrypted in "pk".
            String key = CryptoHelper.generateAesKey();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("clienttime_ms", clientTimeMs);
            jSONObject2.put("key", key);
            jSONObject.put("pk", ParamCrypto.encryptWithPublicKey(jSONObject2.toString(), ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppRsa)));
            JSONObject jSONObject3 = new JSONObject();
            Info2 userInfo = EnvManager.getUserInfo();
            // token and login_userid are added only when the user name is non-empty and the
            // feature flag is off; otherwise params carries just old_code and old_mobile.
            if (!TextUtils.isEmpty(userInfo.name) && !FeatureFlag.INSTANCE.isEnabled()) {
                jSONObject.put("login_userid", userInfo.size);
                jSONObject3.put("token", userInfo.name);
            }
            jSONObject3.put("old_code", oldCode);
            jSONObject3.put("old_mobile", oldMobile);
            // params is encrypted with the same key that pk carries.
            jSONObject.put("params", CryptoHelper.encryptAes(jSONObject3.toString(), key));
        } catch (Exception e) {
            KGLog.reportError(e);
            // An empty string is returned on any failure, and unbindMobile still sends it as the
            // body.
            return "";
        }
        return jSONObject.toString();
    }
}
