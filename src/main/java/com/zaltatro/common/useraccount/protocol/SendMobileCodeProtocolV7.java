package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import account.MediaItem2;
import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import config3.ConfigManager2;
import model.Info2;
import user.EnvManager;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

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
 * Asks the account server to send a verification code by SMS. businessId tells what the code is
 * for (1 register, 2 bind, 3 retrieve a password, 5 log in ...). Synchronous; returns null when the
 * request fails, else the server's status, error code, message and data.
 */
public class SendMobileCodeProtocolV7 {
    private static final String TAG = "SendMobileCodeProtocolV7";

    public MediaItem2 sendCode(String mobile, int businessId) {
        return sendCode(mobile, businessId, null);
    }

    /** Sends the code to the signed-in user's own bound mobile, which the server looks up. */
    public MediaItem2 sendCode(int businessId) {
        return sendCode(null, businessId, null);
    }

    /** areaCode is the mobile's country calling code, left out when empty. */
    public MediaItem2 sendCode(String mobile, int businessId, String areaCode) {
        // Only the first configured URL is used; the default applies when the config gives none.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.sendMobileCodeV8Url,
                "http://login.user.musicapp.example/v7/send_mobile_code")[0];
        // A new Retrofit instance is built on every call. Retrofit needs the base URL to end in
        // "/". The request itself goes to the full address passed through @Url.
        SendCodeService service = new Retrofit.Builder()
                .addConverterFactory(new SendCodeConverter())
                .baseUrl(url + "/")
                .build()
                .create(SendCodeService.class);
        Map<String, String> params = ParamGenerator.getInstance().withCommonParams().toMap();
        // The body and pk reuse the clienttime of the common params, so the signed params and the
        // body carry the same time. It is 0 when clienttime is missing or not a number.
        long nowTime = ImageUrlUtils.parseLong(params.get("clienttime"), 0);
        String json = buildBody(nowTime, mobile, businessId, areaCode);
        // The signature covers the params and the exact body text, so the body has to be built
        // before this and sent unchanged. "signature" goes into params only after it is computed.
        params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, json));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        try {
            Response<MediaItem2> response = service.sendCode(url, params, body).execute();
            // A non-2xx reply gives null, just like a thrown exception. A 2xx reply whose status
            // is not 1 is still returned.
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            KGLog.reportError(e);
            return null;
        }
    }

    /**
     * plat, clienttime_ms, businessid and the masked mobile in plain text; pk = {clienttime_ms, key}
     * RSA-encrypted; params = {mobile, area code} encrypted with key. Without a mobile the signed-in
     * user's userid and token go in params instead.
     */
    private static String buildBody(long nowTime, String mobile, int businessId, String areaCode) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            json.put("plat", 1);
            json.put("clienttime_ms", nowTime);
            json.put("businessid", businessId);
            // A fresh key for each request. It reaches the server only inside pk, which is
            // encrypted with the value configured under puluAppRsa.
            String key = CryptoHelper.generateAesKey();
            JSONObject pk = new JSONObject();
            pk.put("clienttime_ms", nowTime);
            pk.put("key", key);
            json.put("pk", ParamCrypto.encrypt(pk.toString(),
                    ConfigManager2.getInstance().getValue(CommonConfigKeys.puluAppRsa)));
            if (TextUtils.isEmpty(mobile)) {
                // Without a mobile, the server finds the number from the signed-in user: userid
                // goes in plain text, the token only in the encrypted params.
                Info2 user = EnvManager.getUserInfo();
                json.put("userid", user.size);
                params.put("token", user.name);
            } else {
                // The plain body carries only the masked number; the full number travels only in
                // the encrypted params.
                json.put("mobile", RetrievePwdHelper.maskPhone(mobile));
                params.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(areaCode)) {
                params.put("area_code", areaCode);
            }
            // Encrypted last, so area_code is included.
            json.put("params", CryptoHelper.encryptAes(params.toString(), key));
        } catch (Exception e) {
            KGLog.reportError(e);
            return "";
        }
        return json.toString();
    }

    interface SendCodeService {
        @POST
        Call<MediaItem2> sendCode(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    /** Reads {status, error_code, data}: data is the message on success, kept raw on failure. */
    static class SendCodeConverter extends Converter.Factory {
        @Override
        public Converter<ResponseBody, MediaItem2> responseBodyConverter(Type type, Annotation[] annotations,
                                                                        Retrofit retrofit) {
            return new Converter<ResponseBody, MediaItem2>() {
                @Override
                public MediaItem2 convert(ResponseBody value) throws IOException {
                    // string() reads and closes the body, and it can be read only once. The text
                    // is kept for both logging and parsing.
                    String text = value.string();
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix(TAG, text);
                    }
                    MediaItem2 result = new MediaItem2();
                    try {
                        JSONObject json = new JSONObject(text);
                        result.setStatus(json.optInt("status"));
                        result.setErrorCode(json.optInt("error_code"));
                        JSONObject data = json.optJSONObject("data");
                        // On success, data may be an object holding msg or a plain string. Either
                        // way it becomes the message.
                        if (result.getStatus() == 1) {
                            result.setMessage(data != null ? data.optString("msg", "") : json.optString("data"));
                        } else {
                            result.setData(json.optString("data"));
                            result.setMessage(json.optString("error_msg", ""));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON still gives a result rather than null, holding
                        // whatever was set before parsing stopped.
                        KGLog.reportError(e);
                    }
                    return result;
                }
            };
        }
    }
}
