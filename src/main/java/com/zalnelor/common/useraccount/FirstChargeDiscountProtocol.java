/*
 * Fetches first-charge discount data synchronously on the calling thread. It builds a one-off
 * Retrofit service and signs the user id, token and client time. It then runs a blocking GET and
 * parses the JSON into a FirstChargeResult. Any failure is reported and leaves the default result,
 * with hasData false.
 */
package com.zalnelor.common.useraccount;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

import user.EnvManager;

/**
 * 首充优惠协议
 */
public class FirstChargeDiscountProtocol {

    private interface Service {
        @GET
        Call<ResponseBody> query(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * All fields keep their defaults unless the server replies with status 1 and a positive
     * product id.
     */
    public static class FirstChargeResult {
        public boolean hasData = false;
        public int status = 0;
        public int errCode = 0;
        public long productId = 0;
        public String data; // 原始 JSON
    }

    /**
     * optInt and optLong yield 0 for missing keys. For example, status 1 with data.product_id 42
     * sets hasData, productId 42 and the re-serialized JSON; status 1 with no data object fills
     * only status and errCode.
     */
    private void parseResult(String json, FirstChargeResult out) {
        try {
            JSONObject obj = new JSONObject(json);
            out.status = obj.optInt("status");
            out.errCode = obj.optInt("errcode");
            JSONObject dataObj = obj.optJSONObject("data");
            long productId = dataObj == null ? 0 : dataObj.optLong("product_id", 0);
            if (out.status == 1 && productId > 0) {
                out.hasData = true;
                out.productId = productId;
                out.data = obj.toString();
            }
            if (DebugLog.isLoggingActive) {
                DebugLog.logInfoWithTag("FirstChargeDiscountProtocol",
                        "parse status=" + out.status + " productId=" + out.productId + " hasData=" + out.hasData);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * 同步获取首充优惠数据。
     */
    public FirstChargeResult fetchFirstCharge() {
        FirstChargeResult result = new FirstChargeResult();
        try {
            long userId = EnvManager.getUserId();
            // The first entry serves twice: with a trailing slash as the Retrofit base URL, which
            // must end in "/", and unchanged as the full request target.
            String url = Utils.getUrlsOrDefault(null,  "https://gateway.service.example/selnozo/v1/member/pop_recharge_data")[0];
            // No converter factory is added; Retrofit's built-in converters already return a
            // ResponseBody.
            Service service = new Retrofit.Builder()
                    .baseUrl(url + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Service.class);

            String clientTimeStr = String.valueOf(SystemUtils.getClientTime());
            Map<String, String> params = ParamGenerator.getInstance()
                    .newBuilder()
                    .put("clienttime", clientTimeStr)
                    .put("userid", String.valueOf(userId))
                    .put("token", EnvManager.getToken())
                    .build();
            // The signature covers the parameters present at this point, so it must be added after
            // all the others; the map returned by build must accept put.
            params.put("signature", Utils.buildSignFromStrings(SystemUtils.getSignKey(), params, ""));

            // execute blocks until the response arrives, so this method must not run on the main
            // thread.
            Response<ResponseBody> response = service.query(url, params).execute();
            // A non-2xx status or a missing body skips parsing and returns the defaults.
            if (response.isSuccessful() && response.body() != null) {
                String json = response.body().string();
                parseResult(json, result);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return result;
    }
}
