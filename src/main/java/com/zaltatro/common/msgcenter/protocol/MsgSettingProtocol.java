/*
 * Sends the user's changed message-notification settings to a server. updateSettings turns each
 * MsgSettingEntity into one or more {tag, status} entries through putTagStatus. Some tag prefixes
 * are fanned out to fixed tag names, and one prefix has its status inverted. The JSON is then
 * posted synchronously, and status, errcode and error are read into a SettingResponse. Each method
 * first hands its call to SwordProxy and returns early when the proxy marks the call as supported.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgSettingEntity;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

import java.io.IOException;
import java.util.ArrayList;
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
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 消息中心通知设置协议
 */
public class MsgSettingProtocol {
    public interface IQueryAllSettingCallback {
    }

    /**
     * Appends one {"tag", "status"} object to the caller's array, so repeated calls accumulate
     * entries in call order. If building the object throws JSONException, the error is reported
     * and nothing is appended.
     */
    public static void putTagStatus(JSONArray tags, String tag, int status) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(tags, tag, status, null, 152617368633877L);
            if (swordResult.isSupported) {
                return;
            }
        }
        JSONObject updateTag = new JSONObject();
        try {
            updateTag.put("tag", tag);
            updateTag.put("status", status);
            tags.put(updateTag);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * 通知设置回包结构
     */
    public static class SettingResponse {
        /**
         * status 0 is the default. updateSettings returns an instance with all defaults when the
         * input list is null or empty.
         */
        public int status;
        public int errcode;
        public String error;
    }

    interface IQueryAllService {
        @GET
        Observable<ResponseBody> queryAllSetting(@QueryMap Map<String, String> map);

        @POST
        Call<ResponseBody> settingDisturb(@Url String url, @QueryMap Map<String, String> map, @Body RequestBody okRequestBody);
    }

    /**
     * 更新后台的消息策略设置
     */
    public static SettingResponse updateSettings(ArrayList<MsgSettingEntity> updatedSettings) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(updatedSettings, null, 152613073666580L);
            if (swordResult.isSupported) {
                return (SettingResponse) swordResult.result;
            }
        }
        // There are two different "nothing sent" results: an empty or null list gives an empty
        // SettingResponse, while a failure to build the body (below) gives null. Callers have to
        // handle both.
        if (updatedSettings == null || updatedSettings.size() == 0) {
            return new SettingResponse();
        }
        String body = null;
        try {
            JSONObject json = new JSONObject();
            // The uid comes from EnvManager, not from the arguments. "way" is always "1".
            json.put("uid", EnvManager.getUserId());
            json.put("way", "1");
            JSONArray tags = new JSONArray();
            int len = updatedSettings.size();
            for (int i = 0; i < len; ++i) {
                // Entries tagged "__ARTIST:DYNAMIC__" are left out of the request. Each other
                // entity's tag must be non-null, because startsWith is called on it and only
                // JSONException is caught.
                if (!"__ARTIST:DYNAMIC__".equals(updatedSettings.get(i).tag)) {
                    // Any tag starting with "k_" collapses to "k_work". For example, "k_abc" with
                    // status 1 yields {"tag":"k_work","status":1}. Two such entries produce two
                    // "k_work" items in list order.
                    if (updatedSettings.get(i).tag.startsWith("k_")) {
                        putTagStatus(tags, "k_work", updatedSettings.get(i).status);
                    } else if (updatedSettings.get(i).tag.startsWith("gc_")) {
                        // A single "gc_" entry expands into three fixed tags that all carry the
                        // same status.
                        putTagStatus(tags, "gc_reward", updatedSettings.get(i).status);
                        putTagStatus(tags, "gc_review", updatedSettings.get(i).status);
                        putTagStatus(tags, "gc_star", updatedSettings.get(i).status);
                    } else if (updatedSettings.get(i).tag.startsWith("kcompetition") || updatedSettings.get(i).tag.startsWith("kjudgeinfo")) {
                        // A tag with either prefix writes both fixed tags, so the two always get
                        // the same status.
                        putTagStatus(tags, "kcompetition", updatedSettings.get(i).status);
                        putTagStatus(tags, "kjudgeinfo", updatedSettings.get(i).status);
                    } else if (updatedSettings.get(i).tag.startsWith("gfm:")) {
                        // GFM消息的开关逻辑与其他消息正好相反，免打扰转为正常消息，正常消息就是免打扰
                        int status = 1 == updatedSettings.get(i).status ? 0 : 1;
                        // The tag is kept as given and the status is inverted. For example, 1
                        // becomes 0, and 0 or any other value becomes 1.
                        putTagStatus(tags, updatedSettings.get(i).tag, status);
                    } else {
                        putTagStatus(tags, updatedSettings.get(i).tag, updatedSettings.get(i).status);
                    }
                }
            }
            json.put("tags", tags);
            body = json.toString();
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        // null here means the body could not be built, unlike the empty response returned for an
        // empty list.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterSettingDisturbUrl, "https://msg.mobile.musicapp.example/v3/setting/disturb");
        IQueryAllService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IQueryAllService.class);
        RequestBody okBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        // The same JSON string is sent as the body and also handed to ParamGenerator along with
        // the userid and token parameters.
        Call<ResponseBody> call = service.settingDisturb(urls[0], ParamGenerator.create().addUserId("userid").addToken("token").setBody(body).build(), okBody);
        SettingResponse tempResp = null;
        try {
            // The call is synchronous, and the HTTP status is not checked directly. Retrofit
            // returns a null body for non-2xx replies, so those return null just below.
            Response<ResponseBody> response = call.execute();
            ResponseBody tempBody = response.body();
            if (null == tempBody) {
                return null;
            }
            // string() reads and consumes the body, so it can be read only once.
            String resp = tempBody.string();
            tempResp = new SettingResponse();
            JSONObject json = new JSONObject(resp);
            // A missing key throws JSONException after tempResp already exists. The method then
            // returns it with the fields set so far: for example, status filled, errcode 0 and
            // error null. An IOException before this point returns null.
            tempResp.status = json.getInt("status");
            tempResp.errcode = json.getInt("errcode");
            tempResp.error = json.getString("error");
            return tempResp;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return tempResp;
    }

}
