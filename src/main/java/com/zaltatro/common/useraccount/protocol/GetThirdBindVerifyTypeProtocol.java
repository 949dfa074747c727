/*
 * Returns, as an RxJava Observable, the server's answer on third-party binding and phone
 * verification type for the current user. fetchThirdBindVerifyType builds a Gson-backed Retrofit
 * service and takes the shared query parameters from ParamGenerator. It then builds an encrypted
 * JSON body stamped with the same clienttime, signs parameters and body together, and returns the
 * call without sending it. Nothing goes over the network until the Observable is subscribed.
 */
package com.zaltatro.common.useraccount.protocol;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.entity.ThirdBindVerifyTypeResponse;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import user.EnvManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 用于获取第三方绑定 和 手机绑定校验 的情况
 */

public class GetThirdBindVerifyTypeProtocol {
    private static String buildRequestBody(@IntRange(from = 0) long now) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(now, null, 91899416601612L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject json = new JSONObject();
        String ver = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa);
        // The config string and the key are obtained before the try, so a failure there reaches
        // the caller instead of producing an empty string.
        String key = CryptoHelper.generateAesKey();
        try {
            json.put("userid", EnvManager.getUserId());
            json.put("plat", "1");
            json.put("clienttime_ms", now);

            JSONObject pk = new JSONObject();
            pk.put("clienttime_ms", now);
            pk.put("key", key);
            json.put("pk", ParamCrypto.encrypt(pk.toString(), ver));

            JSONObject params = new JSONObject();
            params.put("token", EnvManager.getUsername());
            json.put("params", CryptoHelper.encryptAes(params.toString(), key));

        } catch (Exception e) {
            DebugLog.reportError(e);
            return "";
        }
        return json.toString();
    }

    /**
     * Builds a new Retrofit instance on every call.
     */
    public static Observable<ThirdBindVerifyTypeResponse> fetchThirdBindVerifyType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 91895121634315L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Uses the first configured URL, or else the default; the slash meets Retrofit's base URL
        // rule, while @Url carries the real address.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.THIRD_BIND_VERIFY_TYPE_URL,"https://gateway.musicapp.example/updateservice/v1/get_third_bind_verify_type")[0];
        Service service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url + "/")
                .build().create(Service.class);

        Map<String, String> allParamsMap = ParamGenerator.getInstance().newBuilder().build();

        String body = buildRequestBody(ImageUrlUtils.toLong(allParamsMap.get("clienttime"), 0L));

        // Signing happens after the body is final and before the signature joins the map, so the
        // signature does not cover itself.
        String signature = Utils.buildSignFromStrings(SystemUtils.getAppKey(), allParamsMap, body);
        allParamsMap.put("signature", signature);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);

        // The returned Observable is cold: the request is sent only when a subscriber arrives, and
        // failures reach it through onError.
        return service.getThirdBindVerifyType(url, allParamsMap, requestBody);
    }

    interface Service {
        @POST
        Observable<ThirdBindVerifyTypeResponse> getThirdBindVerifyType(@Url String url,
                @QueryMap Map<String, String> params, @Body RequestBody body);
    }
}
