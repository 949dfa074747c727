/*
 * Fetches the logged-in user's recalled-message records from a server and turns them into
 * MsgEntity objects. fetchRecalls posts the sync cursor stored in CommonSettingPrefs, reads the
 * JSON reply into a RecallsResponse, and writes the returned cursor back to that preference so the
 * next call continues from it. Each list item then goes through parseEntity. isCurrentUser is
 * checked before the request, after it returns and again before the cursor is written, so a reply
 * that arrives after a logout or an account switch is dropped. Each method first hands its call to
 * SwordProxy and returns the proxy's result when the proxy marks the call as supported.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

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

public class MsgRecallsProtocol {

    /**
     * Builds one MsgEntity from a list item. It takes the outer "tag" and "msgid", the whole
     * nested "message" object as a string, and that object's msgtype, tag (stored as delTag) and
     * key. A missing "message" object throws JSONException to the caller. The method returns null
     * when MsgFilter rejects the outer tag, so callers must check for null.
     */
    public static MsgEntity parseEntity(JSONObject json, @IntRange(from = 0) long userId, boolean isEnd) throws JSONException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(json, userId, isEnd, null, 152741922687506L);
            if (swordResult.isSupported) {
                return (MsgEntity) swordResult.result;
            }
        }
        MsgEntity entity = new MsgEntity();
        entity.isLast = isEnd;
        entity.tag = json.optString("tag");
        try {
            // An absent msgid becomes "0" and parses to 0. A non-numeric value such as "abc"
            // throws NumberFormatException, which is reported, and msgid keeps its default.
            entity.msgid = Long.valueOf(json.optString("msgid", "0"));
        } catch (NumberFormatException e) {
            DebugLog.reportError(e);
        }
        JSONObject message = json.getJSONObject("message");
        entity.message = message.toString();
        entity.msgtype = message.optInt("msgtype");
        entity.delTag = message.optString("tag");
        entity.key = message.optString("key");
        entity.myuid = userId;
        if (MsgFilter.isMsgTagLeagal(entity.tag))
            return entity;
        return null;
    }

    /**
     * Filled field by field in fetchRecalls. On an early return every field keeps its default:
     * status 0, so isSuccess is false, and messages stays null.
     */
    public static class RecallsResponse {
        public int status;
        public int errcode;
        public String error;
        public String cursor;
        public int end;

        public List<MsgEntity> messages;

        public boolean isEnd() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 152681793144340L);
                if (swordResult.isSupported) {
                    return (boolean) swordResult.result;
                }
            }
            // Only the integer 1 counts as the end. A reply without is_end is read by optInt as 0.
            return 1 == end;
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 152677498177043L);
                if (swordResult.isSupported) {
                    return (boolean) swordResult.result;
                }
            }
            // A response that was never filled has status 0 and so is not a success.
            return status == 1;
        }
    }

    public interface ProtocolService {
        @POST
        Call<ResponseBody> getMessageRecalls(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    private boolean isCurrentUser(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(userId, this, 152737627720209L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        // All three conditions must hold. For example, userId 0 always fails, so fetchRecalls(0)
        // returns an empty response without any network call.
        return userId > 0 && EnvManager.isLoggedIn() && EnvManager.getUserId() == userId;
    }

    /**
     * 获取云端撤回消息记录
     */
    public RecallsResponse fetchRecalls(@IntRange(from = 0) long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(userId, this, 152733332752912L);
            if (swordResult.isSupported) {
                return (RecallsResponse) swordResult.result;
            }
        }
        // This object is returned on every exit except the one where the user changed mid-parse,
        // so callers get a default-valued response rather than null.
        RecallsResponse response = new RecallsResponse();
        if (!isCurrentUser(userId)) return response;
        String body = null;
        try {
            JSONObject jsonBody = new JSONObject();
            // The body is {"s": <stored cursor>}, so the server can continue from the last synced
            // position.
            jsonBody.put("s", CommonSettingPrefs.getInstance().getMsgCenterSyncRecall());
            body = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body can be empty only if building the JSON threw.
        if (TextUtils.isEmpty(body)) return response;
        // Only the first configured URL is used. The second argument is the fallback when the
        // config key gives none.
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterRecalls, "https://gateway.musicapp.example/msg.mobile/v3/message/recalls");
        // Retrofit needs a base URL, so the root of urls[0] is used. The real target is passed per
        // call through @Url.
        ProtocolService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .build()
                .create(ProtocolService.class);

        RequestBody okBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        // The same JSON string is sent as the request body and also handed to ParamGenerator along
        // with the userid and token parameters.
        Call<ResponseBody> responseCall = service.getMessageRecalls(urls[0], ParamGenerator.create().addUserId("userid").addToken().setBody(body).build(), okBody);
        try {
            // execute() blocks the calling thread until the reply arrives, so this method has to
            // run off the Android main thread.
            Response<ResponseBody> httpResponse = responseCall.execute();
            // the user may have changed while the request was running
            if (!isCurrentUser(userId))
                return response;
            if (httpResponse.isSuccessful()) {
                ResponseBody responseBody = httpResponse.body();
                if (null != responseBody) {
                    // new String(bytes) decodes with the platform default charset.
                    String jsonResp = new String(responseBody.bytes());
                    try {
                        JSONObject json = new JSONObject(jsonResp);
                        // getInt and getString throw when status, errcode or error is missing. The
                        // catch below then keeps the fields set so far, and the cursor save and
                        // list parsing are skipped.
                        response.status = json.getInt("status");
                        response.errcode = json.getInt("errcode");
                        response.error = json.getString("error");
                        response.cursor = json.optString("s");
                        response.end = json.optInt("is_end");

                        // This check comes before the cursor is persisted, so one account's cursor
                        // is never stored after a switch to another account. A fresh, empty
                        // response is returned instead.
                        if (!isCurrentUser(userId)) return new RecallsResponse();
                        // A missing or empty cursor stores "", so the next request sends an empty
                        // "s".
                        CommonSettingPrefs.getInstance().setMsgCenterSyncRecall(!TextUtils.isEmpty(response.cursor) ? response.cursor : "");
                        JSONArray listJson = json.optJSONArray("list");
                        if (null != listJson) {
                            response.messages = new ArrayList<>();
                            // Each item is parsed on its own. A malformed item is reported and
                            // skipped, and an item rejected by the tag filter (null) is dropped.
                            // isEnd is always false for these entries.
                            for (int index = 0; index < listJson.length(); ++index) {
                                try {
                                    MsgEntity msg = parseEntity(listJson.getJSONObject(index), userId, false);
                                    if (null != msg) {
                                        response.messages.add(msg);
                                    }
                                } catch (JSONException e) {
                                    DebugLog.reportError(e);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        } catch (IOException e) {
            // On a network failure the response is returned with whatever was filled before the
            // failure.
            e.printStackTrace();
        }
        return response;
    }
}
