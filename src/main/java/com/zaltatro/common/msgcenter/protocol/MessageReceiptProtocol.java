/*
 * Sends a receipt for one key to the message service with a GET, and maps the JSON reply to a
 * ReceiptResult holding status, errcode and error. fetchReceipt builds a Retrofit client for each
 * call and runs the call synchronously on the calling thread. It uses the first URL from the
 * receipt config key, or the default URL when the key gives none.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import user.EnvManager;

public class MessageReceiptProtocol {

    /**
     * A plain holder. Its fields stay 0 or null when fetchReceipt returns early or parsing stops.
     */
    public static class ReceiptResult {
        public int errcode;
        public String error;
        public int status;
    }


    interface IMessageReceiptService {
        @GET
        Call<ResponseBody> receipt(@Url String url, @QueryMap Map<String, String> map);
    }




    /**
     * Possible outcomes: an empty ReceiptResult with no network call when sureId is empty or the
     * user id is 0; null when the response has no body or the call fails with an I/O error before
     * the body is read; otherwise a result filled up to the first missing JSON field.
     */
    public static ReceiptResult fetchReceipt(String sureId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sureId, null, 152673203209746L);
            if (result.isSupported) {
                return (ReceiptResult) result.result;
            }
        }
        ReceiptResult receiptResult = null;
        if (TextUtils.isEmpty(sureId)) {
            return new ReceiptResult();
        }
        long userId = EnvManager.getUserId();
        if (userId == 0) {
            return new ReceiptResult();
        }
        // The token is the user name and the key is sureId. setPostBody gets an empty string
        // because a GET sends no body.
        Map<String, String> parameters = ParamGenerator.create().putLong("userid", userId).putString("token", EnvManager.getUsername()).putString("key", sureId).setPostBody("").build();
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterReceiptV3, "https://msg.mobile.example/v3/statistic/receipt");
        // Retrofit needs a base URL, so the first URL is cut to its root with resolve("/"). The
        // full URL goes through @Url, so the request still hits the exact configured path.
        // HttpUrl.parse returns null for a malformed URL, which makes this line throw.
        Call<ResponseBody> call = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(IMessageReceiptService.class).receipt(urls[0], parameters);
        try {
            // execute() blocks until the response arrives, so this must not run on Android's main
            // thread.
            ResponseBody responseBody = call.execute().body();
            if (responseBody == null) {
                return null;
            }
            String body = responseBody.string();
            receiptResult = new ReceiptResult();
            JSONObject json = new JSONObject(body);
            receiptResult.status = json.getInt("status");
            receiptResult.errcode = json.getInt("errcode");
            receiptResult.error = json.getString("error");
            return receiptResult;
        } catch (IOException e) {
            e.printStackTrace();
            return receiptResult;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return receiptResult;
        }
    }
}
