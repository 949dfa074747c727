/*
 * Sets a new account password by POSTing a signed, partly encrypted JSON body to the first
 * configured set-password URL, and turns the reply into a ServerResponse. setPassword builds a
 * Retrofit service whose converter factory parses the reply. It collects the common query params
 * and asks buildSetPwdJson for the body. It then signs the params together with that body and runs
 * the call synchronously. Each method first asks the proxy hook and returns the hook's result when
 * it reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import account.ServerResponse;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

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

public class ThirdUserSetPwdProtocolV3 {
    public ServerResponse setPassword(String newPwd) {
        if (SwordSwitches.switches1 != null) {
            // When the switches object exists and the hook reports support, the hook's result
            // replaces the whole method and no request is made.
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(newPwd, this, 92732640269326L);
            if (proxy1Arg.isSupported) {
                return (ServerResponse) proxy1Arg.result;
            }
        }
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.setPwdV3Url, "https://updateservice.example/v3/set_pwd");
        ISetPwdService iSetPwdService = new Retrofit.Builder().addConverterFactory(new SetPwdConverterFactory()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ISetPwdService.class);
        Map<String, String> params = ParamGenerator.getInstance().withCommonParams().toMap();
        // The body reuses the clienttime already placed in the common params, so query and body
        // carry the same value; 0L is the fallback passed for a missing or unparsable entry.
        long clientTime = ImageUrlUtils.parseLong(params.get("clienttime"), 0L);
        String json = buildSetPwdJson(clientTime, newPwd);
        // The signature covers both the query params and the exact JSON string, so it must be
        // computed after the body is built, and the same json string must be the one sent.
        params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, json));
        try {
            // execute() blocks the calling thread, so Android requires this to run off the main
            // thread.
            Response<ServerResponse> execute = iSetPwdService.setPwd(urls[0], params, RequestBody.create(MediaType.parse("application/json"), json)).execute();
            // A non-2xx status or an empty body falls through to null, as any exception does.
            if (execute.isSuccessful() && execute.body() != null) {
                return execute.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    interface ISetPwdService {
        @POST
        Call<ServerResponse> setPwd(@Url String url, @QueryMap Map<String, String> map, @Body RequestBody okRequestBody);
    }

    public static class SetPwdConverterFactory extends Converter.Factory {
        @Override
        @Nullable
        public Converter<ResponseBody, ServerResponse> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(type, annotationArr, retrofit, this, 92049740459023L);
                if (proxy3Arg.isSupported) {
                    return (Converter) proxy3Arg.result;
                }
            }
            // An empty reply or malformed JSON still yields a ServerResponse with default fields
            // rather than null. So setPassword returns null only on a transport failure or a
            // non-success HTTP reply.
            return new Converter<ResponseBody, ServerResponse>() {
                @Override
                @Nullable
                public ServerResponse convert(ResponseBody responseBody) throws IOException {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(responseBody, this, 93299575961098L);
                        if (proxy1Arg.isSupported) {
                            return (ServerResponse) proxy1Arg.result;
                        }
                    }
                    String content = responseBody.string();
                    ServerResponse serverResponse = new ServerResponse();
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jSONObject = new JSONObject(content);
                            // optInt returns 0 for a missing key, so a reply without "status"
                            // reads as status 0.
                            serverResponse.status = jSONObject.optInt("status");
                            serverResponse.flag = jSONObject.optInt("error_code");
                            // Both branches return the same object; the only difference is that a
                            // non-zero status also copies data.token into message when "data" is
                            // present.
                            if (serverResponse.status != 0) {
                                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                                if (optJSONObject != null) {
                                    serverResponse.message = optJSONObject.optString("token");
                                }
                                return serverResponse;
                            }
                            return serverResponse;
                        } catch (JSONException e) {
                            KGLog.reportError(e);
                        }
                    }
                    return serverResponse;
                }
            };
        }
    }

    private static String buildSetPwdJson(long clientTime, String newPwd) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(Long.valueOf(clientTime), newPwd, null, 92736935236623L);
            if (proxy2Arg.isSupported) {
                return (String) proxy2Arg.result;
            }
        }
        // The outer object carries plat, userid, clienttime_ms, pk and params. The inner one holds
        // the username as token plus new_pwd, and leaves only in encrypted form.
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject.put("plat", "1");
            jSONObject.put("userid", EnvManager.getUserId());
            jSONObject.put("clienttime_ms", clientTime);
            // A fresh key encrypts "params" and is itself sent encrypted in "pk".
            String key = CryptoHelper.generateAesKey();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("clienttime_ms", clientTime);
            jSONObject3.put("key", key);
            // pk wraps the client time and the AES key, encrypted with the configured public key,
            // so the server can recover the key and decrypt params.
            jSONObject.put("pk", ParamCrypto.encryptWithPublicKey(jSONObject3.toString(), ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppRsa)));
            jSONObject2.put("token", EnvManager.getUsername());
            jSONObject2.put("new_pwd", newPwd);
            jSONObject.put("params", CryptoHelper.encryptAes(jSONObject2.toString(), key));
            return jSONObject.toString();
        } catch (Exception e) {
            KGLog.reportError(e);
            // An empty string is returned on any failure, and setPassword still signs and sends
            // it.
            return "";
        }
    }
}
