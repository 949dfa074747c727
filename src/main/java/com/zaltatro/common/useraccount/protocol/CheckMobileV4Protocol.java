/*
 * Checks a verification code for a given phone number with a blocking, signed POST, and parses the
 * reply into a ResultInfo. checkMobile3 takes the common query parameters and hands their
 * clienttime to buildCheckMobileParams, which builds the JSON body. It then signs the query map
 * together with that exact body and sends both. The full number and the code travel only inside
 * params. params is encrypted under a per-request key, and that key is itself sealed into pk.
 */
package com.zaltatro.common.useraccount.protocol;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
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
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Url;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 验证手机号 协议
 */
public class CheckMobileV4Protocol {
    private String tag = "CheckMobileV4Protocol";

    int businessId;

    /**
     * Blocks on call.execute(), so keep it off the Android main thread. Returns the converted body
     * for a successful response that has a body, and null otherwise; exceptions are printed and
     * also give null.
     */
    public ResultInfo checkMobile3(String mobile, String code, int businessId) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(mobile, code, businessId, this, 92814244649481L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (ResultInfo) swordProxyResult.result;
            }
        }
        this.businessId = this.businessId;
        // Reads the v4 config key and its default, and uses only the first address.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.loginCheckMobileCodeV4,
                        "http://login.user.musicapp.example/v4/check_mobile_code")[0];
        ICheclMobileV4Service iCheclMobileV3Service = (new Retrofit.Builder())
                .addConverterFactory(new CheckMobileV4Converter()).baseUrl(url + "/").addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ICheclMobileV4Service.class);

        Map<String, String> params = ParamGenerator.getInstance().withCommonParams().toMap();
        // This one clienttime becomes clienttime_ms both at the top of the body and inside pk.
        long nowTime = ImageUrlUtils.parseLong(params.get("clienttime"), 0);
        String json = buildCheckMobileParams(nowTime, mobile, code, businessId);
        // Must come after the body is built: the signature covers the query map and this exact
        // JSON text, and requestBody is made from the same string. If the build failed, "" is
        // signed and sent.
        params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, json));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            Call<ResultInfo> call = iCheclMobileV3Service.checkMobile(url, params, requestBody);
            Response<ResultInfo> response = call.execute();
            return response.isSuccessful() && response.body() != null ? response.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the v3 builder, it adds businessid whatever the login state, and it sends no userid
     * or token.
     */
    private static String buildCheckMobileParams(long nowTime, String mobile, String code, int businessId) {
        boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
        if (helios_swordswitch_proxy) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(nowTime, mobile, code, businessId, null, 92818539616778L);
            boolean swordProxy = swordProxyResult.isSupported;
            if (swordProxy) {
                return (String) swordProxyResult.result;
            }
        }
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        try {

            // plat is a number here, while the bind request sends the string "1".
            json.put("plat", 1);
            json.put("clienttime_ms", nowTime);
            json.put("businessid", businessId);
            // Only the maskPhone form of the number is readable at the top level; the full number
            // goes into the encrypted params.
            json.put("mobile", RetrievePwdHelper.maskPhone(mobile));

            String key = CryptoHelper.generateAesKey();
            JSONObject pk = new JSONObject();
            pk.put("clienttime_ms", nowTime);
            pk.put("key", key);
            // pk is sealed with SystemUtils.getRsaKey(), not with the puluAppRsa config value that
            // the other protocols read.
            json.put("pk", ParamCrypto.encrypt(pk.toString(), SystemUtils.getRsaKey()));

            params.put("mobile", mobile);
            params.put("code", code);
            // The key sealed in pk is the one that encrypts params, so both must come from the
            // single generateAesKey call above.
            json.put("params", CryptoHelper.encryptAes(params.toString(), key));

        } catch (Exception e) {
            KGLog.reportError(e);
            return "";
        }
        return json.toString();
    }

    interface ICheclMobileV4Service {
        @POST
        Call<ResultInfo> checkMobile(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    /**
     * Hands back one converter for every requested type; it reads the whole body once and maps
     * status, error_code and data into a ResultInfo.
     */
    public static class CheckMobileV4Converter extends Converter.Factory {
        @Nullable
        @Override
        public Converter<ResponseBody, ResultInfo> responseBodyConverter(Type type, Annotation[] annotations,
                                                     Retrofit retrofit) {
            boolean helios_swordswitch_proxy = SwordSwitches.switches1 != null;
            if (helios_swordswitch_proxy) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 91761977646092L);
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
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(value, this, 93041877919246L);
                        boolean swordProxy = swordProxyResult.isSupported;
                        if (swordProxy) {
                            return (ResultInfo) swordProxyResult.result;
                        }
                    }

                    String result = value.string();

                    ResultInfo checkMobileData = new ResultInfo();
                    try {
                        // Non-JSON text, or a missing or non-numeric status, jumps to the catch
                        // before any field is set, and a default ResultInfo is returned instead of
                        // null.
                        JSONObject jsonObject = new JSONObject(result);
                        checkMobileData.errorCode = jsonObject.getInt("status");
                        checkMobileData.status = jsonObject.optInt("error_code");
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
