/*
 * Polls a sync endpoint using a cursor and returns the reply as a PullResult. pull puts the cursor
 * in a JSON body and POSTs it synchronously through a Retrofit ProtocolService. The query carries
 * the user, the token, a status-bit value and the device name. It then parses the status, the
 * server time, the next cursor and the messages. Every outcome, including a network failure,
 * returns a PullResult rather than null, and unlike the long-chain pull, no message is filtered
 * out by tag or type here.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.utils.UserPackageStatus;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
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

public class MsgPullProtocol {
    public MsgPullProtocol() {
    }

    /**
     * When SwordSwitches.switches2 is set and SwordProxy reports isSupported, the proxy's result
     * is returned instead. Otherwise the method blocks until the reply arrives. Failures leave
     * status at 0, so isSuccess() is false.
     */
    public MsgPullProtocol.PullResult pull(long userId, String token, String syncCursor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(userId, token, syncCursor, this, 152454159874071L);
            if (proxyResult.isSupported) {
                return (MsgPullProtocol.PullResult)proxyResult.result;
            }
        }

        MsgPullProtocol.PullResult result = new MsgPullProtocol.PullResult();
        JSONObject request = new JSONObject();
        String requestBody = null;

        try {
            // A null cursor becomes an empty string, so the body always holds an "s" field.
            if (syncCursor == null) {
                syncCursor = "";
            }

            request.put("s", syncCursor);
            requestBody = request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(requestBody)) {
            return result;
        } else {
            String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterSyncPollUrl, "https://msg.mobile.example/v3/sync/poll");
            MsgPullProtocol.ProtocolService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).build().create(MsgPullProtocol.ProtocolService.class);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestBody);
            // The query differs from the long-chain pull: utype comes from
            // UserPackageStatus.computeStatusBits(), machine comes from getDeviceName(), and the
            // body goes through setBodyWithAppId(286, ...) rather than setBody. The same JSON text
            // is also sent as the POST body.
            Call<ResponseBody> call = service.getMsgPull(urls[0], ParamGenerator.create().putNumber("userid", userId).putString("token", token).putNumber("utype", UserPackageStatus.computeStatusBits()).putString("machine", UserPackageStatus.getDeviceName()).setBodyWithAppId(286, requestBody).build(), body);

            try {
                Response<ResponseBody> response = call.execute();
                // A non-2xx status returns before any parsing, so status stays 0.
                if (!response.isSuccessful()) {
                    return result;
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return result;
                    } else {
                        String content = new String(responseBody.bytes());

                        try {
                            JSONObject json = new JSONObject(content);
                            // status, errcode and error are required, and parsing stops at the
                            // first one missing. time defaults to 0 and s to an empty string.
                            result.status = json.getInt("status");
                            result.errcode = json.getInt("errcode");
                            result.error = json.getString("error");
                            result.serverTime = json.optInt("time");
                            result.syncCursor = json.optString("s");
                            JSONArray list = json.optJSONArray("list");
                            if (list != null) {
                                result.messages = new ArrayList<>();

                                for(int i = 0; i < list.length(); ++i) {
                                    try {
                                        // Each entry is built with isLast false. Null entities and
                                        // entries that fail to parse are skipped one at a time.
                                        MsgEntity entity = MsgEntity.buildFromJson(list.getJSONObject(i), userId, false);
                                        if (entity != null) {
                                            result.messages.add(entity);
                                        }
                                    } catch (JSONException e) {
                                        DebugLog.reportError(e);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            DebugLog.reportError(e);
                        }

                        return result;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException is also passed to
                // KGUncaughtHandler.sendCrashToBugTree, while I/O failures are only printed. Both
                // fall through to return the blank result.
                e.printStackTrace();
                KGUncaughtHandler.sendCrashToBugTree(e);
            }

            return result;
        }
    }

    public interface ProtocolService {
        @POST
        Call<ResponseBody> getMsgPull(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    /**
     * serverTime holds the reply's time field as an int, or 0 when absent. messages stays null
     * when the reply has no list array.
     */
    public static class PullResult {
        public int status;
        public int errcode;
        public String error;
        public String syncCursor;
        public List<MsgEntity> messages;
        public int serverTime;

        public PullResult() {
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152514289417237L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            // Only status 1 counts as success.
            return this.status == 1;
        }
    }
}
