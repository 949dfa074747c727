/*
 * Pulls new messages from a sync endpoint using a cursor and parses them into a
 * LongChainPullResult. pullLongChain wraps the cursor in a JSON body and POSTs it synchronously
 * through a Retrofit ProtocolService, with userid, token and sv as query parameters. It then reads
 * back the next cursor, the sync time, the end flag and the message list. It never returns null:
 * on every failure it returns the result object as far as it was filled. While parsing, it drops
 * messages whose tag is in the cached unsubscribed set.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.utils.UnSubscribeUtil;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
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

public class MsgLongChainPullProtocol {
    public MsgLongChainPullProtocol() {
    }

    /**
     * When SwordSwitches.switches2 is set and SwordProxy reports isSupported, the proxy's result
     * is returned instead. Otherwise the method blocks until the reply arrives. On network or HTTP
     * failure, status stays 0, so isSuccess() is false, and syncCursor stays null.
     */
    public MsgLongChainPullProtocol.LongChainPullResult pullLongChain(long userId, String token, String syncCursor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(userId, token, syncCursor, this, 152643138438163L);
            if (proxyResult.isSupported) {
                return (MsgLongChainPullProtocol.LongChainPullResult)proxyResult.result;
            }
        }

        MsgLongChainPullProtocol.LongChainPullResult result = new MsgLongChainPullProtocol.LongChainPullResult();
        JSONObject request = new JSONObject();
        String requestBody = null;

        try {
            // A null cursor is sent as an empty string, so the body always holds an "s" field, for
            // example {"s":""}.
            if (syncCursor == null) {
                syncCursor = "";
            }

            request.put("s", syncCursor);
            requestBody = request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // requestBody is empty only if building the JSON failed. In that case no request is sent
        // and a blank result is returned.
        if (TextUtils.isEmpty(requestBody)) {
            return result;
        } else {
            String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterSyncPullUrl, "https://msg.mobile.example/v3/sync/pull");
            MsgLongChainPullProtocol.ProtocolService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).build().create(MsgLongChainPullProtocol.ProtocolService.class);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestBody);
            // The same JSON text goes to setBody and to the POST body. userid and token here come
            // from the arguments, not from user.EnvManager as in the history calls.
            Call<ResponseBody> call = service.getLongChainMsgPull(urls[0], ParamGenerator.create().putNumber("userid", userId).putString("token", token).putNumber("sv", 1).setBody(requestBody).build(), body);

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
                        // new String decodes the bytes with the platform's default charset.
                        String content = new String(responseBody.bytes());

                        try {
                            JSONObject json = new JSONObject(content);
                            // status, errcode and error are required: if one is missing, parsing
                            // stops there and later fields, including messages, stay unset. s and
                            // syt default to empty strings, and is_end defaults to 0.
                            result.status = json.getInt("status");
                            result.errcode = json.getInt("errcode");
                            result.error = json.getString("error");
                            result.syncCursor = json.optString("s");
                            result.syncTime = json.optString("syt");
                            result.endFlag = json.optInt("is_end");
                            JSONArray list = json.optJSONArray("list");
                            if (list != null) {
                                result.messages = new ArrayList<>();
                                // The unsubscribed tags are read once per reply. A null set is
                                // treated as empty, so no message is dropped by tag.
                                HashSet<String> unsubscribedTags = UnSubscribeUtil.getCacheUnSubscribeTags();
                                if (unsubscribedTags == null) {
                                    unsubscribedTags = new HashSet<>();
                                }

                                for(int i = 0; i < list.length(); ++i) {
                                    try {
                                        MsgEntity entity = MsgEntity.buildFromJson(list.getJSONObject(i), userId, false);
                                        // messages of type 93 and of unsubscribed tags are skipped
                                        if (entity != null && entity.msgtype != 93 && !unsubscribedTags.contains(entity.tag)) {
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
                return result;
            }
        }
    }

    /**
     * The fields mirror the reply: syncCursor from s, syncTime from syt and endFlag from is_end.
     * messages stays null when the reply has no list array.
     */
    public static class LongChainPullResult {
        public int status;
        public int errcode;
        public String error;
        public String syncCursor;
        public String syncTime;
        public List<MsgEntity> messages;
        public int endFlag;

        public LongChainPullResult() {
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152458454841872L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            return this.status == 1;
        }

        public boolean isEnd() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152462749809169L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            // Only is_end 1 counts, and a reply without is_end reads as 0.
            return this.endFlag == 1;
        }
    }

    public interface ProtocolService {
        @POST
        Call<ResponseBody> getLongChainMsgPull(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }
}
