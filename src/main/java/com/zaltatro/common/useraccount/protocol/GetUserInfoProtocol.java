/*
 * Fetches the profile for a given user id and token as UserData through a synchronous, signed
 * POST. fetchUserInfo stores its arguments in instance fields, builds a Retrofit service, adds
 * plat to the shared query parameters and asks buildUserInfoRequest for the body, which reads
 * those fields. The fields must therefore be set first, and since each call overwrites them, one
 * instance should not serve concurrent calls. UserInfoConverterFactory parses the response through
 * UserDataParser into a fresh UserData. A body that cannot be built, an unsuccessful or empty
 * response, or an exception all give null.
 */
package com.zaltatro.common.useraccount.protocol;

import android.content.Context;

import account.UserDataParser;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
 * 获取用户信息
 */

public class GetUserInfoProtocol {
    private String protocolName = "GetUserInfo";
    private Context context;
    /**
     * fetchUserInfo sets these on each call, and buildUserInfoRequest reads them.
     */
    private long userId;
    private String token;

    /**
     * Reads userId and token from the fields set by fetchUserInfo, so it has to run after they are
     * assigned. The token and clienttime are encrypted into "p". On any exception it returns null,
     * and fetchUserInfo then returns null without sending a request.
     */
    public String buildUserInfoRequest(final long clientTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clientTime, this, 92062625361418L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // HashMap order is unspecified, so key order in the JSON can vary; this does not matter
        // because the signature is computed over this exact string afterwards.
        HashMap<String, Object> obj = new HashMap<>();
        try {
            obj.put("userid", userId);
            HashMap<String, Object> p = new HashMap<>();
            p.put("clienttime", clientTime);
            p.put("token", token);
            String secretKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa);
            obj.put("p", ParamCrypto.encrypt(StringUtils2.mapToJsonString(p), secretKey));
            obj.put("source", 0);
            return StringUtils2.mapToJsonString(obj);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    /**
     * Blocks the calling thread until the response arrives or fails.
     */
    public UserData fetchUserInfo(Context context, long userId, String token) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, userId, token, this, 92058330394121L);
            if (result.isSupported) {
                return (UserData) result.result;
            }
        }
        this.context = context;
        this.token = token;
        this.userId = userId;
        // Uses the first configured getMyUserinfoV2Url, or else the default; the slash meets
        // Retrofit's base URL rule, while @Url carries the real address.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.getMyUserinfoV2Url, "http://relation.user.musicapp.example/v2/get_my_userinfo")[0];
        IGetUserInfoService getUserInfoService = new Retrofit.Builder()
                .addConverterFactory(new UserInfoConverterFactory())
                .baseUrl(url + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IGetUserInfoService.class);

        // Here plat goes into the query parameters, so it is covered by the signature. The
        // clienttime from these parameters becomes the timestamp inside p, or 0 when it is absent.
        Map<String, String> allParamsMap = ParamGenerator.getInstance().newBuilder().add("plat", "1").build();
        String body = buildUserInfoRequest(ImageUrlUtils.toLong(allParamsMap.get("clienttime"), 0L));
        if (body == null) {
            return null;
        }
        // Signed only after the body has been checked for null, so a failed build never reaches
        // the network.
        String sign = Utils.buildSignFromStrings(SystemUtils.getAppKey(), allParamsMap, body);
        allParamsMap.put("signature", sign);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        try {
            Response<UserData> response = getUserInfoService.getUserInfo(url, allParamsMap, requestBody).execute();
            if (response.isSuccessful() && null != response.body()) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The factory ignores the requested type and always returns a UserData converter, so it fits
     * only services whose calls return UserData.
     */
    public static class UserInfoConverterFactory extends Converter.Factory {
        public UserInfoConverterFactory() {
        }

        @Override
        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(type, annotations, retrofit, this, 92900143996429L);
                if (result.isSupported) {
                    return (Converter) result.result;
                }
            }
            return new Converter<ResponseBody, UserData>() {
                @Override
                @Nullable
                public UserData convert(ResponseBody body) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(body, this, 93260921254921L);
                        if (result.isSupported) {
                            return (UserData) result.result;
                        }
                    }
                    // string() reads the whole body and closes it, so it can be read only once.
                    String response = body.string();
                    // The parser is given the response text first and then fills a newly created
                    // UserData, which is returned as filled.
                    UserData userData = UserData.create();
                    UserDataParser parser = new UserDataParser();
                    parser.setResponse(response);
                    parser.fill(userData);
                    return userData;
                }
            };
        }
    }

    interface IGetUserInfoService {
        @POST
        Call<UserData> getUserInfo(@Url String url,
                @QueryMap Map<String, String> params, @Body RequestBody bodyParams);
    }
}
