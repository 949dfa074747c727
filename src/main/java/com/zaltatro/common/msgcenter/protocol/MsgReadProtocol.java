/*
 * Reports messages as read in a single batch call. markRead pairs each tag with the message id at
 * the same index into a JSON array and POSTs it synchronously through a Retrofit ProtocolService.
 * ReadResult then reduces the reply to a boolean. Rejected input, a failed request or an
 * unreadable reply all yield false.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MsgReadProtocol {
    public MsgReadProtocol() {
    }

    /**
     * When SwordSwitches.switches2 is set and SwordProxy reports isSupported, the proxy's result
     * is returned instead. tags and msgIds are parallel lists, so a null list or unequal sizes
     * return false without sending a request. Two empty lists still send a request with an empty
     * tags array.
     */
    public boolean markRead(long userId, List<String> tags, List<Long> msgIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(userId, tags, msgIds, this, 152509994449940L);
            if (proxyResult.isSupported) {
                return (Boolean)proxyResult.result;
            }
        }

        if (tags != null && msgIds != null && tags.size() == msgIds.size()) {
            ReadResult readResult = null;
            String requestBody = null;

            try {
                JSONObject request = new JSONObject();
                JSONArray tagArray = new JSONArray();

                for(int i = 0; i < tags.size(); ++i) {
                    JSONObject item = new JSONObject();
                    item.put("tag", tags.get(i));
                    // msgid is sent as a string: 123L becomes "123", and a null element becomes
                    // "null".
                    item.put("msgid", String.valueOf(msgIds.get(i)));
                    tagArray.put(item);
                }

                request.put("tags", tagArray);
                requestBody = request.toString();
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }

            if (!TextUtils.isEmpty(requestBody)) {
                String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterReadV3Url, "https://msg.mobile.example/v3/msgtag/batch_read");
                MsgReadProtocol.ProtocolService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).build().create(MsgReadProtocol.ProtocolService.class);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestBody);
                // The user parameters come from addDefaults() with withKey("userid"), not from
                // explicit values. The same JSON text goes to setBody and to the POST body.
                Call<ResponseBody> call = service.markTagsRead(urls[0], ParamGenerator.create().addDefaults().withKey("userid").setBody(requestBody).build(), body);

                try {
                    Response<ResponseBody> response = call.execute();
                    // status starts at 0, and optInt gives 0 when the field is missing. Any
                    // exception, from the call or from reading and parsing, is caught below. So
                    // only a 2xx reply whose JSON has status 1 returns true.
                    if (response.isSuccessful()) {
                        readResult = new ReadResult();
                        ResponseBody responseBody = response.body();
                        String content = responseBody.string();
                        JSONObject json = new JSONObject(content);
                        readResult.status = json.optInt("status");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (readResult != null) {
                    return readResult.isSuccess();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public interface ProtocolService {
        @POST
        Call<ResponseBody> markTagsRead(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    /**
     * Holds only the reply's status and is never returned; markRead turns it into a boolean
     * through isSuccess.
     */
    private static class ReadResult {
        int status;

        private ReadResult() {
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152381145429014L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            // status 1 is the only success value, so a parse that never set status yields false.
            return this.status == 1;
        }
    }
}
