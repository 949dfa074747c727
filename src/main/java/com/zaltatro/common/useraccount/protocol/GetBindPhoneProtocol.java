/*
 * Asks the server whether the signed-in account has a bound mobile number and a third-party
 * entrance, and returns the answer as a BindPhoneStatus. requestBindStatus builds a Retrofit
 * service on each call and takes the shared query parameters from ParamGenerator. It then builds
 * an encrypted JSON body stamped with the same clienttime, signs query and body together, and
 * executes the POST synchronously. The response goes through BindPhoneConverterFactory, which
 * hands the text to parseBindStatus and marks the result failed when parsing yields null. Methods
 * that begin with a SwordSwitches check first pass their arguments to SwordProxy and return its
 * result instead whenever it reports isSupported.
 */
package com.zaltatro.common.useraccount.protocol;

import android.content.Context;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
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
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 获取手机绑定情况
 */

public class GetBindPhoneProtocol {

    /**
     * A plain result holder whose three flags default to false, so a fresh instance reads as not
     * bound and not failed; in this class only the converter sets failed.
     */
    public static class BindPhoneStatus {
        public boolean bindMobile;
        public boolean bindThirdEntrance;
        public boolean failed;
    }

    /**
     * Puts plat, clienttime_ms and userid in clear, encrypts a fresh key and the same timestamp
     * into pk with ParamCrypto and the puluAppRsa config string, and encrypts the token into
     * params with that key. Any exception, including one from either encryption, is reported and
     * yields an empty string, which requestBindStatus still signs and sends.
     */
    private static String buildRequestBody(final long now) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(now, null, 91989610916361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            json.put("plat", 1);
            json.put("clienttime_ms", now);
            Info2 userInfo = EnvManager.getUserInfo();
            // userid comes from userInfo.size and the token below from userInfo.name.
            json.put("userid", userInfo.size);
            // A new key is made for each request and reaches the server only inside pk, while the
            // same key encrypts params, so pk and params must come from the same call.
            String key = CryptoHelper.generateAesKey();
            JSONObject pk = new JSONObject();
            pk.put("clienttime_ms", now);
            pk.put("key", key);
            json.put("pk", ParamCrypto.encrypt(pk.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
            params.put("token", userInfo.name);
            json.put("params", CryptoHelper.encryptAes(params.toString(), key));
        } catch (Exception e) {
            DebugLog.reportError(e);
            return "";
        }
        return json.toString();
    }

    /**
     * Returns null when status is 0 or missing (optInt gives 0 for an absent key) or data is
     * missing, and the converter turns that into a failed status. Example:
     * {"status":1,"data":{"bindmobile":1}} gives bindMobile true and bindThirdEntrance false.
     * Malformed JSON is reported and returns the all-false default, which the converter treats as
     * not failed.
     */
    private static BindPhoneStatus parseBindStatus(String body) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(body, null, 91993905883658L);
            if (result.isSupported) {
                return (BindPhoneStatus) result.result;
            }
        }
        BindPhoneStatus status = new BindPhoneStatus();
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("status") == 0) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // Only the exact value 1 counts as bound; any other number or a missing key gives
            // false.
            status.bindMobile = data.optInt("bindmobile") == 1;
            // bindthird is optional; when it is absent, bindThirdEntrance stays false.
            JSONObject bindThirdEntrance = data.optJSONObject("bindthird");
            if (bindThirdEntrance != null) {
                status.bindThirdEntrance = bindThirdEntrance.optInt("uentrance") == 1;
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return status;
    }

    /**
     * Calls requestBindStatus with onlyReturnResult false, so a failed request gives an empty
     * status rather than null.
     */
    public BindPhoneStatus queryBindStatus(final Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 91981020981263L);
            if (result.isSupported) {
                return (BindPhoneStatus) result.result;
            }
        }
        return requestBindStatus(context, false);
    }

    /**
     * onlyReturnResult decides what a failed request returns: true gives null, and false gives a
     * new all-false status whose failed flag is also false. A body that cannot be parsed still
     * counts as a successful response and returns the converter's status with failed true.
     */
    public BindPhoneStatus requestBindStatus(Context context, boolean onlyReturnResult) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, onlyReturnResult, this, 91985315949064L);
            if (result.isSupported) {
                return (BindPhoneStatus) result.result;
            }
        }
        // Uses the first configured getBindV4Url, or else the built-in default. Retrofit needs a
        // base URL ending in a slash, which is why one is appended; the real address is passed
        // again through @Url.
        String url = Utils.getUrlsOrDefault(KGConfigKeys.getBindV4Url,"https://userinfoservice.musicapp.example/v4/get_bind")[0];
        IGetBindMobileV4Service bindMobileService = new Retrofit.Builder()
                .addConverterFactory(new BindPhoneConverterFactory())
                .baseUrl(url + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IGetBindMobileV4Service.class);

        // The shared clienttime is reused as clienttime_ms in the body, so both carry the same
        // timestamp; a missing value falls back to 0.
        Map<String, String> allParamsMap = ParamGenerator.getInstance().newBuilder().build();
        String body = buildRequestBody(ImageUrlUtils.toLong(allParamsMap.get("clienttime"), 0L));
        // The signature covers the app key, every query parameter and the exact body string, so it
        // is computed only after the body is final and added to the map after signing.
        String sign = Utils.buildSignFromStrings(SystemUtils.getAppKey(), allParamsMap, body);
        allParamsMap.put("signature", sign);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        try {
            // execute() blocks the calling thread until the response arrives; IO and other
            // exceptions are printed and fall through to the fallback below.
            Response<BindPhoneStatus> response = bindMobileService.getBindMobile(url, allParamsMap, requestBody).execute();
            if (response.isSuccessful() && null != response.body()) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onlyReturnResult) {
            return null;
        }

        return new BindPhoneStatus();
    }

    interface IGetBindMobileV4Service {
        @POST
        Call<BindPhoneStatus> getBindMobile(@Url String url,
                @QueryMap Map<String, String> params, @Body RequestBody bodyParams);
    }

    /**
     * The factory ignores the requested type and returns its converter for every call, so it fits
     * only services whose calls return BindPhoneStatus.
     */
    public static class BindPhoneConverterFactory extends Converter.Factory {
        public BindPhoneConverterFactory() {
        }

        @Override
        @Nullable
        public Converter<ResponseBody, BindPhoneStatus> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92934503735309L);
                if (result.isSupported) {
                    return (Converter) result.result;
                }
            }
            return new Converter<ResponseBody, BindPhoneStatus>() {

                @Override
                @Nullable
                public BindPhoneStatus convert(ResponseBody body) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 93119187332104L);
                        if (result.isSupported) {
                            return (BindPhoneStatus) result.result;
                        }
                    }
                    // A null from the parser becomes a fresh status with failed true; otherwise
                    // failed is cleared on the parsed result.
                    BindPhoneStatus parseBindPhone = GetBindPhoneProtocol.parseBindPhone(body.string());
                    if (parseBindPhone != null) {
                        parseBindPhone.failed = false;
                    } else {
                        parseBindPhone = new BindPhoneStatus();
                        parseBindPhone.failed = true;
                    }
                    return parseBindPhone;
                }
            };
        }
    }

    /**
     * Gives the converter, which lives in a nested class, package-level access to the private
     * parser.
     */
    static BindPhoneStatus parseBindPhone(String body) {
        return GetBindPhoneProtocol.parseBindStatus(body);
    }
}
