/*
 * Resets a password through a mobile number and verification code with one signed POST. resetPwd
 * builds a Retrofit service for the configured URL and takes clienttime from the common query
 * parameters. It gets a JSON body from buildResetPwdParams, signs the query and body together, and
 * executes the call synchronously. ResetPwdConverter turns the reply into a ResetPwdResult with
 * status, error code and data. Each method first defers to SwordProxy when SwordSwitches.switches1
 * is set and the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import config3.ConfigManager2;
import user.EnvManager;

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
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class ResetPwdMobileProtocolV2 {
    interface IResetPwdMobileService {
        @POST
        Call<ResetPwdResult> resetPwdMobile(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody requestBody);
    }

    private String protocolName = "ResetPwdMobileProtocolV2";

    /**
     * Builds the body with plain plat, userid, a masked mobile, clienttime_ms and businessid
     * fields. pk holds the encrypted JSON of clienttime_ms and a fresh AES key. params holds the
     * code, the username, the full mobile and the token argument under pwd, all AES-encrypted
     * under that key. If any step throws, the error is reported and the partly built object is
     * still returned.
     */
    private static String buildResetPwdParams(long clienttime, String mobile, String token, String code, int businessId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy5Arg(clienttime, mobile, token, code, businessId, null, 92530776803343L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject obj = new JSONObject();
        JSONObject paramObj = new JSONObject();

        try {
            // body参数
            obj.put("plat", "1");
            obj.put("userid", EnvManager.getUserId());
            // Only the masked number from RetrievePwdHelper.maskPhone appears in plain text; the
            // full number is sent only inside the encrypted params.
            obj.put("mobile", RetrievePwdHelper.maskPhone(mobile));
            obj.put("clienttime_ms", clienttime);
            obj.put("businessid", businessId);

            // params参数
            String key = CryptoHelper.generateAesKey();
            // pk参数
            JSONObject pkObj = new JSONObject();
            pkObj.put("clienttime_ms", clienttime);
            pkObj.put("key", key);
            // pk is encrypted by ParamCrypto with the key string read from ConfigManager2.
            obj.put("pk", ParamCrypto.encrypt(pkObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));

            paramObj.put("code", code);
            paramObj.put("token", EnvManager.getUsername());
            paramObj.put("mobile", mobile);
            paramObj.put("pwd", token);

            obj.put("params", CryptoHelper.encryptAes(paramObj.toString(), key));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        return obj.toString();
    }

    /**
     * Returns the parsed reply for a successful HTTP status with a non-null body, and null on a
     * failed status or any exception. The call blocks the calling thread.
     */
    public ResetPwdMobileProtocolV2.ResetPwdResult resetPwd(String mobile, String token, String code, String extra, int businessId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy5Arg(mobile, token, code, extra, businessId, this, 92526481836046L);
            if (proxy.isSupported) {
                return (ResetPwdMobileProtocolV2.ResetPwdResult) proxy.result;
            }
        }
        // Uses the first configured URL, or the default when none is configured.
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.resetPwdMobileV3,"https://updateservice.service.example/v3/reset_pwd_mobile");
        // The base URL is the root of the first URL, obtained with resolve("/"); the request
        // itself goes to the full URL passed through @Url.
        ResetPwdMobileProtocolV2.IResetPwdMobileService service = (new Retrofit.Builder()).addConverterFactory(new ResetPwdMobileProtocolV2.ResetPwdConverter()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ResetPwdMobileProtocolV2.IResetPwdMobileService.class);
        Map<String, String> umap = ParamGenerator.getInstance().withCommonParams().toMap();
        // clienttime comes from the common parameters (0L if missing) so that body and query
        // agree.
        long clienttime = ImageUrlUtils.parseLong(umap.get("clienttime"), 0L);
        String params = buildResetPwdParams(clienttime, mobile, token, code, businessId);
        // The signature covers the query map and the body string, so neither may change after this
        // point.
        umap.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), umap, params));
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json"), params);

        try {
            // Runs synchronously on the calling thread.
            Response<ResetPwdResult> wrapper = service.resetPwdMobile(urls[0], umap, requestParams).execute();
            if (wrapper.isSuccessful() && wrapper.body() != null) {
                return wrapper.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parsed reply; absent keys leave status and errorCode at 0 and data as "".
     */
    public static class ResetPwdResult {
        public int status;
        public int errorCode;
        public String data;

        public ResetPwdResult() {
        }
    }

    public static class ResetPwdConverter extends Converter.Factory {

        @Override
        @Nullable
        public Converter<ResponseBody, ResetPwdMobileProtocolV2.ResetPwdResult> responseBodyConverter(
                Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy =
                        SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92015380720143L);
                if (proxy.isSupported) {
                    return (Converter<ResponseBody, ResetPwdResult>) proxy.result;
                }
            }
            // Returned for every response type on this Retrofit instance.
            return new Converter<ResponseBody, ResetPwdMobileProtocolV2.ResetPwdResult>() {
                @Override
                @Nullable
                public ResetPwdMobileProtocolV2.ResetPwdResult convert(ResponseBody value) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy1 = SwordProxy.proxy1Arg(value, this, 93256626287624L);
                        if (proxy1.isSupported) {
                            return (ResetPwdMobileProtocolV2.ResetPwdResult) proxy1.result;
                        }
                    }
                    // Reads the whole body once. Invalid JSON is reported and the default-valued
                    // result is returned instead of null.
                    String e = value.string();
                    ResetPwdMobileProtocolV2.ResetPwdResult info = new ResetPwdMobileProtocolV2.ResetPwdResult();

                    try {
                        JSONObject json2 = new JSONObject(e);
                        info.status = json2.optInt("status");
                        info.errorCode = json2.optInt("error_code");
                        info.data = json2.optString("data");
                    } catch (JSONException ex) {
                        DebugLog.reportError(ex);
                    }

                    return info;
                }
            };
        }

    }
}
