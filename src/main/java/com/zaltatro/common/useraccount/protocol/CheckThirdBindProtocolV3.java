/*
 * Asks the server, through a blocking signed POST, whether a third-party account is bound, and
 * parses the reply into ThirdBindInfo. checkThirdBind collects the plain and encrypted fields into
 * a map and serializes it with Gson. It then signs the common query parameters together with that
 * exact JSON text and runs the call on the current thread. CheckThirdBindConverter turns the body
 * into ThirdBindInfo, and fills the detailed fields only when data is a JSON object. Every method
 * first lets the SwordProxy hook return a result in its place.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import account.ThirdBindInfo;

import androidx.annotation.NonNull;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import com.google.gson.Gson;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import logging2.AppLogger;

import user.EnvManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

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
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 这个协议已经废弃
 */
@Deprecated
public class CheckThirdBindProtocolV3 {
    /**
     * Blocks on execute(), so it must not run on the Android main thread. Returns null on
     * IOException or when the response carries no body; otherwise it returns the converted info.
     */
    public ThirdBindInfo checkThirdBind(String openId, String partnerId, String accessToken,
                                        boolean isQQ) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(openId, partnerId, accessToken, Boolean.valueOf(isQQ), this, 92685395628555L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (ThirdBindInfo) swordProxyResult.result;
            }
        }
        ThirdBindInfo data = null;

        String url = Utils.getUrlsOrDefault
                (CommonConfigKeys.checkThirdBindV3Url, "https://userinfoservice.musicapp.example/v3/check_third_bind")[0];
        // No call adapter is added, because the service returns a plain Call that Retrofit handles
        // itself; only the custom converter parses bodies.
        Retrofit retrofit2 = new Retrofit.Builder().baseUrl(url + "/")
                .addConverterFactory(new CheckThirdBindConverter()).build();
        CheckThirdBindStatusInterface checkThirdBindService =
                retrofit2.create(CheckThirdBindStatusInterface.class);

        Map<String, String> params = ParamGenerator.getInstance().withCommonParams().toMap();
        // The common clienttime is used as clienttime_ms both at the top level and inside pk.
        long nowMsec = ImageUrlUtils.parseLong(params.get("clienttime"), 0);

        //加密参数列表：
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put("plat", "1");

        /*写死openid为“-”，并带上third_appid*/
        if (isQQ) {
            keyValues.put("openid", "-");
            keyValues.put("third_appid", "YOUR_WECHAT_APP_ID");
        } else {
            keyValues.put("openid", openId);
        }

        keyValues.put("partnerid", partnerId);
        keyValues.put("clienttime_ms", nowMsec);
        keyValues.put("userid", EnvManager.getUserId());
        keyValues.put("type", 3);

        String key = CryptoHelper.generateAesKey();

        JSONObject jk = new JSONObject();
        // If building or encrypting fails, the error is only logged and the request still goes
        // out, with pk, params or both absent from the body.
        try {
            jk.put("clienttime_ms", nowMsec);
            jk.put("key", key);
            keyValues.put("pk", ParamCrypto.encrypt(jk.toString(),
                    ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));

            JSONObject jp = new JSONObject();
            jp.put("token", EnvManager.getUsername());
            jp.put("access_token", accessToken);

            /*仅当 isQQ 时才有这字段*/
            if (isQQ) {
                jp.put("third_code", openId);
            }

            // The key sealed in pk is the one that encrypts jp, so both use the single
            // generateAesKey value.
            keyValues.put("params", CryptoHelper.encryptAes(jp.toString(), key));

        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorWithThrowable("checkThirdBind", e, "mk1 req err");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorWithThrowable("checkThirdBind", e, "mk2 req err");
        }

        // Gson writes HashMap entries in no fixed order; this causes no mismatch, because this
        // same string is both signed and posted. nowMsec is written as a JSON number.
        String json = new Gson().toJson(keyValues);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), json);
        // The signature is put in after it is computed, so it covers the other query parameters
        // and the body but not itself.
        params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, json));
        Response<ThirdBindInfo> response = null;
        try {
            response = checkThirdBindService.checkThirdBindStatus(url, params, reqBody).execute();
            if (response != null) {
                AppLogger.info("checkThirdBind", "response:%b, %s", response.isSuccessful(), response.toString());
            } else {
                AppLogger.info("checkThirdBind", "response is null");
            }
        } catch (IOException e) {
            // On IOException, response stays null and the method returns null; other exception
            // types are not caught here.
            KGLog.reportError(e);
            AppLogger.errorWithThrowable("checkThirdBind", e, "rsp err");
        }
        // A non-null response only means the call completed. body() can still be null.
        if (response != null) {
            data = response.body();
        }

        return data;
    }

    private interface CheckThirdBindStatusInterface {
        @POST
        Call<ThirdBindInfo> checkThirdBindStatus(@Url String url, @QueryMap Map<String, String> params,
                                                 @Body RequestBody data);
    }

    /**
     * An inner, non-static class, so it can only be created from a CheckThirdBindProtocolV3
     * instance, which checkThirdBind has as an instance method. It returns the same converter for
     * any requested type.
     */
    public class CheckThirdBindConverter extends Converter.Factory {

        @Nullable
        @Override
        public Converter<ResponseBody, ThirdBindInfo> responseBodyConverter(Type type, Annotation[] annotations,
                                                        Retrofit retrofit) {
            boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
            if (helios_swordswitch_proxy) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92011085752846L);
                boolean swordProxy = swordProxyResult.isSupported;
                if (swordProxy) {
                    return (Converter<ResponseBody, ThirdBindInfo>) swordProxyResult.result;
                }
            }
            return new Converter<ResponseBody, ThirdBindInfo>() {
                @Override
                public ThirdBindInfo convert(@NonNull ResponseBody value) throws IOException {
                    boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
                    if (helios_swordswitch_proxy) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(value, this, 93153547070984L);
                        boolean swordProxy = swordProxyResult.isSupported;
                        if (swordProxy) {
                            return (ThirdBindInfo) swordProxyResult.result;
                        }
                    }

                    String result = value.string();
                    ThirdBindInfo limitVipInfo = new ThirdBindInfo();
                    AppLogger.info("checkThirdBind", "rsp: %s", result);
                    // An empty body yields a ThirdBindInfo with all defaults, rather than null or
                    // a parse error.
                    if (TextUtils.isEmpty(result)) {
                        return limitVipInfo;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 for absent keys, so a status or errorCode of 0 may also
                        // mean the key was missing.
                        limitVipInfo.status = jsonObject.optInt("status");
                        limitVipInfo.errorCode = jsonObject.optInt("error_code");
                        // data is first kept as text; if the server sent a string or nothing, that
                        // text (or "") is what stays in data.
                        limitVipInfo.data = jsonObject.optString("data");

                        // Only a data object fills the detailed fields, and data is then reset to
                        // "", so a caller sees either raw text or parsed fields, never both.
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            return limitVipInfo;
                        }
                        limitVipInfo.duration = dataJson.optLong("duration");
                        limitVipInfo.mType = dataJson.optInt("m_type");
                        limitVipInfo.nickname = dataJson.optString("nickname");
                        limitVipInfo.pGrade = dataJson.optInt("p_grade");
                        limitVipInfo.pic = dataJson.optString("pic");
                        limitVipInfo.songCount = dataJson.optInt("song_count");
                        limitVipInfo.songlistCount = dataJson.optInt("songlist_count");
                        limitVipInfo.userId = dataJson.optString("userid");
                        limitVipInfo.vipType = dataJson.optInt("vip_type");
                        limitVipInfo.yType = dataJson.optInt("y_type");
                        limitVipInfo.vipStatus = dataJson.optInt("vip_statu");
                        limitVipInfo.userType = dataJson.optInt("user_type");
                        limitVipInfo.data = "";
                    } catch (JSONException e) {
                        AppLogger.errorWithThrowable("checkThirdBind", e, "resp parse err");
                        KGLog.reportError(e);
                    }
                    return limitVipInfo;
                }
            };
        }
    }
}
