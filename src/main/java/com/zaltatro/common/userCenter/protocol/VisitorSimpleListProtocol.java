/*
 * Counts the visitors to the signed-in user's page since the stored last visit time. It builds a
 * Retrofit client and encrypts the token under a fresh AES key, which is sent RSA-encrypted in
 * "p". It then posts the JSON body with signed query params and KG-TID and userid headers. The
 * result is the length of data.list, or -1 when building or sending fails or the reply is not a
 * status-1 list.
 */
package com.zaltatro.common.userCenter.protocol;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import config3.ConfigManager2;

import music.util.MapJsonConverter;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import user.EnvManager;

public class VisitorSimpleListProtocol {

    public interface VisitorSimpleServices {

        @POST
        Call<ResponseBody> getVisitorListCount(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries,
                                               @Body RequestBody body);
    }

    public static int getVisitorCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 182634895513106L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Stored in milliseconds; it is sent as visit_time in seconds.
        long visitTime = CommonSettingPrefs.getInstance().getLastVisitTime();
        // Uses the first configured URL, or the default when none is configured.
        String url = Utils.getUrlsOrDefault(CommonConfigKeys.ucenterVisitorsSimpleUrl, "https://usercenter.musicapp.example/v1/get_visitors_simple")[0];
        VisitorSimpleServices visitorSimpleServices = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpUrl.parse(url).resolve("/"))
                .build()
                .create(VisitorSimpleServices.class);

        // Seconds truncated to int; used both in the encrypted key info and as the signed
        // clienttime.
        long timeOut = (int) (System.currentTimeMillis() / 1000);
        String aesKey = CryptoHelper.generateAesKey();

        String requestBody;
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("clienttime", timeOut);
            jsonObject1.put("key", aesKey);
            // If user info were null, this dereference would throw; the catch below then returns
            // -1 before any request is sent.
            String puluToken = EnvManager.getUserInfo().name;
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("token", puluToken);
            String encryptParam = CryptoHelper.encryptAes(jsonObject2.toString(), aesKey);
            String p = ParamCrypto.encrypt(jsonObject1.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
            // The body carries plat, userid, usertype 1, the encrypted "p" and "params", and
            // visit_time in seconds.
            Map<String, String> reqParam = ParamGenerator.create().add("plat").put("userid", EnvManager.getUserId()).put("usertype", 1)
                    .putString("p", p).putString("params", encryptParam).put("visit_time", visitTime / 1000).build();

            requestBody = MapJsonConverter.mapToJsonLogged(reqParam).toString();
        } catch (Exception e) {
            return -1;
        }

        // The object named header becomes the query map and needSign the header map, following the
        // parameter order of getVisitorListCount.
        ParamGenerator header = ParamGenerator.create().put("clienttime", timeOut).signBody(requestBody);
        ParamGenerator needSign =
                ParamGenerator.create().putString("KG-TID", "42").add("userid");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestBody);
        try {
            Response<ResponseBody> result = visitorSimpleServices.getVisitorListCount(url, needSign.build(), header.build(), body).execute();
            ResponseBody resultBody = result.body();
            // An HTTP error, an empty body, a status other than 1, or a missing data or list all
            // fall through to -1. An empty list returns 0, which is different from failure.
            if (result.isSuccessful() && resultBody != null) {
                String json = resultBody.string();
                JSONObject res = new JSONObject(json);
                int status = res.optInt("status");
                if (status == 1) {
                    JSONObject data = res.optJSONObject("data");
                    if (data != null) {
                        JSONArray list = data.optJSONArray("list");
                        if (list != null) {
                            return list.length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed and then end in the -1 below.
            e.printStackTrace();
        }
        return -1;
    }
}
