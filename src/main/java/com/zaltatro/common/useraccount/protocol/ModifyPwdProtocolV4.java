/*
 * Changes a password with one signed POST for the user id and username held by EnvManager.
 * modifyPwd2 builds a Retrofit service for the configured URL and takes clienttime from the common
 * query parameters. It gets a JSON body from buildModifyPwdParams, signs the query and body
 * together, and executes the call synchronously. ModifyPwdConverter turns the reply into a
 * ModifyPwdResult holding status, error code and data. Each method first defers to SwordProxy when
 * SwordSwitches.switches1 is set and the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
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

public class ModifyPwdProtocolV4 {
    interface IResetPwdMobileService {
        @POST
        Call<ModifyPwdResult> modifyPwd(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody requestBody);
    }


    /**
     * Builds the body with plain plat, userid and clienttime_ms fields. pk holds the encrypted
     * JSON of clienttime_ms and an AES key, and params holds the username, the old and the new
     * password AES-encrypted under that same key. If any step throws, the error is reported and
     * the partly filled object is still returned and sent.
     */
    private static String buildModifyPwdParams(long clienttime, String token, String newPassword) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(clienttime, token, newPassword, null, 92651035889675L);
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
            obj.put("clienttime_ms", clienttime);

            // params参数
            String key = CryptoHelper.generateAesKey();
            // pk参数
            JSONObject pkObj = new JSONObject();
            pkObj.put("clienttime_ms", clienttime);
            pkObj.put("key", key);
            // pk is encrypted by ParamCrypto with the key string read from ConfigManager2.
            obj.put("pk", ParamCrypto.encrypt(pkObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));

            paramObj.put("token", EnvManager.getUsername());
            paramObj.put("pwd", token);
            paramObj.put("new_pwd", newPassword);

            obj.put("params", CryptoHelper.encryptAes(paramObj.toString(), key));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        return obj.toString();
    }

    public static ModifyPwdProtocolV4.ModifyPwdResult modifyPwd2(String pwd, String newPwd) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(pwd, newPwd, null, 92646740922378L);
            if (proxy.isSupported) {
                return (ModifyPwdProtocolV4.ModifyPwdResult) proxy.result;
            }
        }
        // Uses the first configured URL, or the default when none is configured.
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.updatePasswdV4,"http://updateservice.service.example/v4/modify_pwd");
        // The base URL is the root of the first URL, obtained with resolve("/"); the full URL is
        // passed again through @Url.
        ModifyPwdProtocolV4.IResetPwdMobileService service = (new Retrofit.Builder()).addConverterFactory(new ModifyPwdProtocolV4.ModifyPwdConverter()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ModifyPwdProtocolV4.IResetPwdMobileService.class);
        Map<String, String> umap = ParamGenerator.getInstance().withCommonParams().toMap();
        // clienttime comes from the common query parameters (0L if missing or unparsable) so that
        // the body and the query agree.
        long clienttime = ImageUrlUtils.parseLong(umap.get("clienttime"), 0L);
        String params = buildModifyPwdParams(clienttime, pwd, newPwd);
        // The signature covers the query map and the body string, so both must be final before
        // this call.
        umap.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), umap, params));
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json"), params);

        try {
            // Runs synchronously on the calling thread.
            Response<ModifyPwdResult> wrapper = service.modifyPwd(urls[0], umap, requestParams).execute();
            if (wrapper.isSuccessful() && wrapper.body() != null) {
                return wrapper.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means an unsuccessful HTTP status, an empty body or an exception.
        return null;
    }


    /**
     * Parsed reply; keys absent from the reply leave status and errorCode at 0 and data as "".
     */
    public static class ModifyPwdResult {
        public int status;
        public int errorCode;
        public String data;

        public ModifyPwdResult() {
        }
    }

    public static class ModifyPwdConverter extends Converter.Factory {

        @Override
        @Nullable
        public Converter<ResponseBody, ModifyPwdProtocolV4.ModifyPwdResult> responseBodyConverter(
                Type type, Annotation[] annotations, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy =
                        SwordProxy.proxy3Arg(type, annotations, retrofit, this, 93175021907469L);
                if (proxy.isSupported) {
                    return (Converter<ResponseBody, ModifyPwdResult>) proxy.result;
                }
            }
            // Serves every response type on this Retrofit instance with the same parser.
            return new Converter<ResponseBody, ModifyPwdResult>() {
                @Override
                @Nullable
                public ModifyPwdProtocolV4.ModifyPwdResult convert(ResponseBody value)
                        throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy1 = SwordProxy.proxy1Arg(value, this, 92689690595852L);
                        if (proxy1.isSupported) {
                            return (ModifyPwdProtocolV4.ModifyPwdResult) proxy1.result;
                        }
                    }
                    // Reads the whole body once. Invalid JSON is reported and a default-valued
                    // result is returned, so convert returns null only through the proxy.
                    String e = value.string();
                    ModifyPwdProtocolV4.ModifyPwdResult info = new ModifyPwdProtocolV4.ModifyPwdResult();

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
