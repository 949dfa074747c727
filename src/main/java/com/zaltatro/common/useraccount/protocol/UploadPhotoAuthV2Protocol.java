/*
 * Requests an upload authorization for a photo bucket. fetchAuthorization builds an encrypted,
 * signed JSON request, posts it through a Retrofit Services client with Gson conversion, and
 * returns the decoded AuthorizationResult. The result carries a status, an error code, and data
 * holding a code plus download and upload URLs; isSuccess tests the status. Any failure while
 * building or sending the request yields null.
 */
package com.zaltatro.common.useraccount.protocol;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.CryptoHelper;
import logging2.AppLogger;
import music.util.MapJsonConverter;
import user.EnvManager;
import config3.ConfigManager2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.util6.ParamCrypto;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Retrofit;

public class UploadPhotoAuthV2Protocol {

    public static class AuthorizationResult {
        @SerializedName("data")
        public AuthorizationData data;
        @SerializedName("errcode")
        public int errorCode;
        @SerializedName("status")
        public int status;

        /**
         * Status 1 means success; any other value is not, including the default 0 when the key is
         * missing.
         */
        public boolean isSuccess() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 92904438963726L);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
            }
            return this.status == 1;
        }

        public static class AuthorizationData {
            @SerializedName("code")
            public String code;
            @SerializedName("dl")
            public String downloadUrl;
            @SerializedName("ul")
            public String uploadUrl;
        }
    }

    public interface Services {
        @POST
        Call<AuthorizationResult> getAuthorizationResultV2(@Url String url, @HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2, @Body RequestBody requestBody);
    }

    public static AuthorizationResult fetchAuthorization(String bucket) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(bucket, null, 93080532625423L);
            if (proxy.isSupported) {
                return (AuthorizationResult) proxy.result;
            }
        }
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.ucenterAuthJsonV2Url, "https://usercenter.example/v2/get_auth")[0];
        Services services = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(url + "/").build().create(Services.class);
        // Seconds since the epoch, cast to int and then widened back to long.
        long clienttime = (int) (System.currentTimeMillis() / 1000);
        // A fresh AES key for each call: it travels RSA-encrypted inside p, and it encrypts the
        // token that is sent as params.
        String key = CryptoHelper.generateAesKey();
        String json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("clienttime", clienttime);
            obj.put("key", key);
            String objJson = obj.toString();
            String p = ParamCrypto.encrypt(objJson, ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
            String token = EnvManager.getToken();
            JSONObject tokenObj = new JSONObject();
            tokenObj.put("token", token);
            // The body holds plat via include, userid, bucket, p and params.
            json = MapJsonConverter.mapToJson(ParamGenerator.create().include("plat").add("userid", EnvManager.getUserId()).put("bucket", bucket).put("p", p).put("params", CryptoHelper.encryptAes(tokenObj.toString(), key)).toMap()).toString();
        } catch (Exception e) {
            // A failure while building the body returns null without logging.
            return null;
        }
        // Despite its name, this generator (clienttime plus whatever signBody adds from the body)
        // is passed as the query map; headerParams supplies the headers.
        ParamGenerator header = ParamGenerator.create().add("clienttime", clienttime).signBody(json);
        final ParamGenerator headerParams = ParamGenerator.create().put("KG-TID", "42").withKey("userid");
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        try {
            // A synchronous Retrofit call. A non-success status or null body is logged as a
            // failure and falls through to return null.
            Response<AuthorizationResult> response = services.getAuthorizationResultV2(url, headerParams.toMap(), header.toMap(), body).execute();
            if (response.isSuccessful() && response.body() != null) {
                AppLogger.info("UploadPhoto", "success,body ");
                return response.body();
            }
            AppLogger.error("UploadPhoto", "fail:" + response.body());
        } catch (Exception e) {
            AppLogger.errorWithThrowable("UploadPhoto", e, "exception");
            e.printStackTrace();
        }
        AppLogger.warn("UploadPhoto", "null");
        return null;
    }
}
