/*
 * Binds, changes, or binds by access token the account's login mobile number, and maps each reply
 * into a ServerResponse. Each public method takes the first configured URL and creates a Retrofit
 * client with BindMobileResponseConverterFactory. It reads clienttime from the common query
 * parameters and builds the JSON body with the matching build*Params helper. It then signs the
 * query map together with that body and posts it. Each helper puts a fresh AES key into pk,
 * RSA-encrypted with the client time. It AES-encrypts the sensitive fields into params and leaves
 * only a masked mobile in plain text. Every public method returns null when the call throws, is
 * unsuccessful, or has no body.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import account.ServerResponse;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.ParamCrypto;
import app.util6.CryptoHelper;
import user.EnvManager;
import config3.ConfigManager2;
import logging2.AppLogger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Retrofit;

public class UpdateLoginMobileProtocol {
    /**
     * Builds the body for binding by access token. The plain fields are plat, userid, client time,
     * pk, masked mobile, access_id, access_key and comm_oper. The username token, full mobile and
     * access token go inside the AES-encrypted params. Returns an empty string if any step throws,
     * after logging and reporting the error; that empty string is then signed and sent as the
     * body.
     */
    private static String buildAccessTokenParams(@IntRange(from = 0) long clientTime, String mobile, String accessId, String accessKey, String token, @IntRange(from = 0, to = 2147483647L) int commOper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy6Arg(clientTime, mobile, accessId, accessKey, token, commOper, null, 93205086679052L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject params = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            params.put("plat", "1");
            params.put("userid", EnvManager.getUserId());
            params.put("clienttime_ms", clientTime);
            String randomKey = CryptoHelper.generateAesKey();
            // The random key encrypts the inner params and is itself sent encrypted as "pk"
            JSONObject pkObj = new JSONObject();
            pkObj.put("clienttime_ms", clientTime);
            pkObj.put("key", randomKey);
            // pk repeats the same clientTime that sits in the plain clienttime_ms field, next to
            // the random key.
            params.put("pk", ParamCrypto.rsaEncrypt(pkObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
            params.put("mobile", RetrievePwdHelper.maskPhone(mobile));
            params.put("access_id", accessId);
            params.put("access_key", accessKey);
            params.put("comm_oper", commOper);
            jsonObj.put("token", EnvManager.getUsername());
            jsonObj.put("mobile", mobile);
            jsonObj.put("access_token", token);
            params.put("params", CryptoHelper.encryptAes(jsonObj.toString(), randomKey));
        } catch (Exception e) {
            AppLogger.errorWithThrowable("UpdateLoginMobile", e, "build req json err");
            DebugLog.reportError(e);
            return "";
        }
        return params.toString();
    }

    interface IBindMobileService {
        @POST
        Call<ServerResponse> bindMobile(@Url String url, @QueryMap Map<String, String> map, @Body RequestBody requestBody);
    }

    /**
     * Uses the same layout as buildAccessTokenParams, but the plain part adds force_bind as 1 or
     * 0, and copy_songlist only when true. The encrypted part holds the username token, mobile and
     * verification code, plus country_code when it is non-empty. Returns an empty string on
     * failure.
     */
    private static String buildBindMobileParams(long clientTime, String code, String mobile, boolean forceBind, boolean copySonglist, String countryCode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy6Arg(clientTime, code, mobile, forceBind, copySonglist, countryCode, null, 93200791711755L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject params = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            params.put("plat", "1");
            params.put("userid", EnvManager.getUserId());
            params.put("clienttime_ms", clientTime);
            String randomKey = CryptoHelper.generateAesKey();
            JSONObject pkObj = new JSONObject();
            pkObj.put("clienttime_ms", clientTime);
            pkObj.put("key", randomKey);
            params.put("pk", ParamCrypto.rsaEncrypt(pkObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
            params.put("mobile", RetrievePwdHelper.maskPhone(mobile));
            params.put("force_bind", forceBind ? 1 : 0);
            if (copySonglist) {
                params.put("copy_songlist", 1);
            }
            jsonObj.put("token", EnvManager.getUsername());
            jsonObj.put("mobile", mobile);
            jsonObj.put("code", code);
            // bindMobile2 passes null here, so its requests omit country_code.
            if (!TextUtils.isEmpty(countryCode)) {
                jsonObj.put("country_code", countryCode);
            }
            params.put("params", CryptoHelper.encryptAes(jsonObj.toString(), randomKey));
        } catch (Exception e) {
            DebugLog.reportError(e);
            return "";
        }
        return params.toString();
    }

    /**
     * Unlike the other helpers, userid and token come from the arguments rather than from
     * EnvManager. Both the old and new mobile and their codes go only into the encrypted part,
     * with the new mobile masked in plain text.
     */
    private static String buildChangeMobileParams(long clientTime, String userId, String oldMobile, String mobile, String oldCode, String code, String username) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy7Arg(clientTime, userId, oldMobile, mobile, oldCode, code, username, null, 93196496744458L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        JSONObject params = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            params.put("plat", "1");
            params.put("userid", userId);
            params.put("clienttime_ms", clientTime);
            String randomKey = CryptoHelper.generateAesKey();
            JSONObject pkObj = new JSONObject();
            pkObj.put("clienttime_ms", clientTime);
            pkObj.put("key", randomKey);
            params.put("pk", ParamCrypto.rsaEncrypt(pkObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
            params.put("mobile", RetrievePwdHelper.maskPhone(mobile));
            jsonObj.put("token", username);
            jsonObj.put("old_code", oldCode);
            jsonObj.put("old_mobile", oldMobile);
            jsonObj.put("mobile", mobile);
            jsonObj.put("code", code);
            params.put("params", CryptoHelper.encryptAes(jsonObj.toString(), randomKey));
        } catch (Exception e) {
            DebugLog.reportError(e);
            return "";
        }
        return params.toString();
    }

    /**
     * Moves the login mobile from oldMobile to mobile, proving both with their codes, for the
     * given user id and username token.
     */
    public ServerResponse changeMobile(String userid, String oldMobile, String mobile, String oldCode, String code, String username) {
        String json;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy6Arg(userid, oldMobile, mobile, oldCode, code, username, this, 93187906809864L);
            if (proxy.isSupported) {
                return (ServerResponse) proxy.result;
            }
        }
        // Takes the first entry of the URL list for this config key, with the literal URL as the
        // default.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.updateLoginMobileV3, "https://updateservice.example/v3/update_mobile")[0];
        // Retrofit requires a base URL that ends in a slash; the request still goes to the @Url
        // argument passed to bindMobile.
        IBindMobileService iService = new Retrofit.Builder().addConverterFactory(new BindMobileResponseConverterFactory()).baseUrl(url + "/").build().create(IBindMobileService.class);
        Map<String, String> map = ParamGenerator.create().withCommonParams().toMap();
        // The body reuses the clienttime value from the common query params; a missing value
        // parses to the default 0.
        long time = ImageUrlUtils.parseLong(map.get("clienttime"), 0L);
        json = buildChangeMobileParams(time, userid, oldMobile, mobile, oldCode, code, username);
        // The signature covers both the query map and the JSON body. It must therefore be added
        // after the body exists, and neither may change afterwards.
        map.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), map, json));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            // Retrofit's Call.execute blocks the calling thread until the response arrives or an
            // exception is thrown.
            Response<ServerResponse> response = iService.bindMobile(url, map, body).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates with a null country code, so no country_code key is sent.
     */
    public ServerResponse bindMobile2(String code, String mobile, boolean forceBind, boolean copySonglist) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(code, mobile, forceBind, copySonglist, this, 93179316874766L);
            if (proxy.isSupported) {
                return (ServerResponse) proxy.result;
            }
        }
        return bindMobileWithCountryCode(code, mobile, forceBind, copySonglist, null);
    }

    /**
     * Binds mobile to the current user with its verification code; forceBind and copySonglist
     * become the plain force_bind and copy_songlist fields.
     */
    public ServerResponse bindMobileWithCountryCode(String code, String mobile, boolean forceBind, boolean copySonglist, String countryCode) {
        String json;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy5Arg(code, mobile, forceBind, copySonglist, countryCode, this, 93183611842063L);
            if (proxy.isSupported) {
                return (ServerResponse) proxy.result;
            }
        }
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.updateLoginMobileV3, "https://updateservice.example/v3/update_mobile")[0];
        IBindMobileService iService = new Retrofit.Builder().addConverterFactory(new BindMobileResponseConverterFactory()).baseUrl(url + "/").build().create(IBindMobileService.class);
        Map<String, String> map = ParamGenerator.create().withCommonParams().toMap();
        long time = ImageUrlUtils.parseLong(map.get("clienttime"), 0L);
        json = buildBindMobileParams(time, code, mobile, forceBind, copySonglist, countryCode);
        map.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), map, json));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            Response<ServerResponse> response = iService.bindMobile(url, map, body).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binds mobile using an access id, access key and token plus the comm_oper value. Unlike the
     * other two request methods, it also logs request exceptions.
     */
    public ServerResponse bindMobileWithAccessToken(String mobile, String accessId, String accessKey, String token, @IntRange(from = 0, to = 2147483647L) int commOper) {
        String json;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy5Arg(mobile, accessId, accessKey, token, commOper, this, 93192201777161L);
            if (proxy.isSupported) {
                return (ServerResponse) proxy.result;
            }
        }
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.updateLoginMobileV3, "https://updateservice.example/v3/update_mobile")[0];
        IBindMobileService iService = new Retrofit.Builder().addConverterFactory(new BindMobileResponseConverterFactory()).baseUrl(url + "/").build().create(IBindMobileService.class);
        Map<String, String> map = ParamGenerator.create().withCommonParams().toMap();
        long time = ImageUrlUtils.parseLong(map.get("clienttime"), 0L);
        json = buildAccessTokenParams(time, mobile, accessId, accessKey, token, commOper);
        map.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), map, json));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            Response<ServerResponse> response = iService.bindMobile(url, map, body).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            AppLogger.errorWithThrowable("UpdateLoginMobile", e, "req err");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the same ServerResponse converter whatever the requested type, so any method on a
     * client built with this factory is decoded by it.
     */
    public static class BindMobileResponseConverterFactory extends Converter.Factory {
        @Override
        @Nullable
        public Converter<ResponseBody, ServerResponse> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92938798702606L);
                if (proxy.isSupported) {
                    return (Converter) proxy.result;
                }
            }
            return new Converter<ResponseBody, ServerResponse>() {
                @Override
                @Nullable
                public ServerResponse convert(ResponseBody value) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy = SwordProxy.proxy1Arg(value, this, 92848604388361L);
                        if (proxy.isSupported) {
                            return (ServerResponse) proxy.result;
                        }
                    }
                    // The body is read once as text; an empty body yields a ServerResponse with
                    // default field values.
                    String string = value.string();
                    ServerResponse serverResponse = new ServerResponse();
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            JSONObject obj = new JSONObject(string);
                            // optInt and optString default to 0 and an empty string, so missing
                            // keys do not throw. error_code lands in flag and data in hint.
                            serverResponse.status = obj.optInt("status");
                            serverResponse.flag = obj.optInt("error_code");
                            serverResponse.hint = obj.optString("data");
                        } catch (JSONException e) {
                            // Malformed JSON is logged and reported, and this path still returns
                            // the unfilled object rather than null.
                            AppLogger.errorWithThrowable("UpdateLoginMobile", e, "resp err");
                            DebugLog.reportError(e);
                        }
                    }
                    return serverResponse;
                }
            };
        }
    }
}
