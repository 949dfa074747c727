/*
 * Checks a mobile verification code with a blocking POST and turns the JSON reply into a
 * ResultInfo. checkMobile2 builds a Retrofit service whose only body converter is
 * CheckMobileV3Converter, and posts the string from buildCheckMobileParams. No query parameters or
 * signature are sent. When the user is logged in, the body carries a digest key and two encrypted
 * blocks. Each method first lets the SwordProxy hook return a result in its place.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import app.AppState;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import user.EnvManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Url;
import retrofit2.http.POST;

/**
 * 验证手机号 协议
 */
public class CheckMobileV3Protocol {
    private String tag = "CheckMobileV3Protocol";

    int businessId;
    String encryptKey;

    /**
     * Runs call.execute() on the calling thread, so it must stay off the Android main thread.
     * Returns the converted body only for a successful response that has a body; otherwise, or on
     * any exception, it returns null.
     */
    public ResultInfo checkMobile2(int businessId, String code) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(businessId, code, this, 93033287984652L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (ResultInfo) swordProxyResult.result;
            }
        }
        this.businessId = businessId;
        encryptKey = CryptoHelper.generateAesKey();
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.loginCheckMobileCode,
                        "http://login.user.musicapp.example/v3/check_mobile_code")[0];
        // Every response body goes through CheckMobileV3Converter. The service returns a plain
        // Call, so Retrofit's built-in adapter handles it rather than the RxJava one.
        ICheclMobileV3Service iCheclMobileV3Service = (new Retrofit.Builder())
                .addConverterFactory(new CheckMobileV3Converter()).baseUrl(url + "/").addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ICheclMobileV3Service.class);
        String json = buildCheckMobileParams(businessId, code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            Call<ResultInfo> call = iCheclMobileV3Service.checkMobile(url, requestBody);
            Response<ResultInfo> response = call.execute();
            return response.isSuccessful() && response.body() != null ? response.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On JSONException it reports the error and returns "", and checkMobile2 still posts that
     * empty body.
     */
    private static String buildCheckMobileParams(int bizId, String code) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(bizId, code, null, 93037582951949L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (String) swordProxyResult.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject params;
        try {
            jsonObject.put("businessid", bizId);
            // When logged out, this whole block is skipped: the body holds only businessid, and
            // the code argument is never sent.
            if (EnvManager.isLoggedIn()) {
                String puluAppId = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
                String puluAppKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
                String clientVer = String.valueOf(SystemUtils.getVersionCode(AppState.getContext()));
                // Whole seconds, not milliseconds: 123456789012 ms gives "123456789". This one
                // value goes into the digest, the clienttime field and both encrypted blocks, so
                // they always agree.
                String clientTime = String.valueOf(System.currentTimeMillis() / 1000);
                // The four strings are joined with no separator, in this order; any change to
                // their order or content gives a different key.
                String sigSource = puluAppId + puluAppKey + clientVer + clientTime;
                String key = new EncryptUtils().digest(sigSource);
                jsonObject.put("key", key);

                String deviceFingerIdDate = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
                jsonObject.put("clienttime", clientTime);
                jsonObject.put("mid", SystemUtils.getMid(AppState.getContext()));
                // An empty stored value is sent as "-".
                jsonObject.put("dfid", TextUtils.isEmpty(deviceFingerIdDate) ? "-" : deviceFingerIdDate);
                jsonObject.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(71));
                jsonObject.put("appid", puluAppId);
                jsonObject.put("clientver", clientVer);


                params = new JSONObject();
                params.put("clienttime", clientTime);
                params.put("token", EnvManager.getUsername());

                // p carries the token and p_code carries the code; each is sealed with the
                // puluAppRsa config value next to the same clientTime.
                String ppp = ParamCrypto.encrypt(params.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                jsonObject.put("p", ppp);


                // A new object replaces params, so p_code holds only clienttime and code, not the
                // token.
                params = new JSONObject();
                params.put("clienttime", clientTime);
                params.put("code", code);

                String ppp2 = ParamCrypto.encrypt(params.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                jsonObject.put("p_code", ppp2);
                jsonObject.put("userid", EnvManager.getUserId());
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
            return "";
        }
        return jsonObject.toString();
    }

    interface ICheclMobileV3Service {
        @POST
        Call<ResultInfo> checkMobile(@Url String url, @Body RequestBody body);
    }

    /**
     * Hands back the same converter whatever type Retrofit asks for, so it suits only services
     * whose calls return ResultInfo.
     */
    public static class CheckMobileV3Converter extends Converter.Factory {
        @Nullable
        @Override
        public Converter<ResponseBody, ResultInfo> responseBodyConverter(Type type, Annotation[] annotations,
                                                     Retrofit retrofit) {
            boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
            if (helios_swordswitch_proxy) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 93209381646349L);
                boolean swordProxy = swordProxyResult.isSupported;
                if (swordProxy) {
                    return (Converter<ResponseBody, ResultInfo>) swordProxyResult.result;
                }
            }
            return new Converter<ResponseBody, ResultInfo>() {
                @Nullable
                @Override
                public ResultInfo convert(ResponseBody value) throws IOException {
                    boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
                    if (helios_swordswitch_proxy) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(value, this, 92822834584075L);
                        boolean swordProxy = swordProxyResult.isSupported;
                        if (swordProxy) {
                            return (ResultInfo) swordProxyResult.result;
                        }
                    }

                    // Reads the whole body into memory, and the body can be consumed only once.
                    String result = value.string();

                    ResultInfo checkMobileData = new ResultInfo();
                    try {
                        // Non-JSON text, or a missing or non-numeric status, throws before any
                        // field is set; after logging, a ResultInfo with default fields is still
                        // returned, never null.
                        JSONObject jsonObject = new JSONObject(result);
                        checkMobileData.errorCode = jsonObject.getInt("status");
                        checkMobileData.status = jsonObject.optInt("error_code");
                        // optString gives "" when data is absent, and the JSON text when data is
                        // an object or an array.
                        checkMobileData.message = jsonObject.optString("data");
                    } catch (JSONException e) {
                        KGLog.reportError(e);
                    }
                    return checkMobileData;
                }
            };
        }
    }
}
