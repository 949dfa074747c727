/*
 * Sends an asynchronous request that changes the subscription state for the ids in a JSON array,
 * then reports the outcome through ISubscribeCallback. The POST runs on the RxJava io scheduler
 * and its result is delivered on the Android main thread. On a reply with status 1, a setting for
 * the "__ARTIST:DYNAMIC__" tag is saved through MsgSettingDao before the callback reports success.
 * Any error, or any other status, reports false.
 */
package com.zaltatro.common.msgcenter.protocol;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.msgcenter.entity.StarSubscribeListResponse;
import com.zaltatro.common.msgcenter.entity.UnSubscribeResponse;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.chatmsg.MsgSettingDao;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StarDynamicSubscribeProtocol {

    public interface ISubscribeListCallback {
    }

    interface StarSubscribeService {
        @GET
        Observable<StarSubscribeListResponse> getStarSubscribeList(@QueryMap Map<String, String> queryMap);

        /**
         * The reply body is converted by Gson into UnSubscribeResponse, and the fixed header marks
         * the request body as JSON.
         */
        @Headers({"Content-Type:application/json; charset=UTF-8"})
        @POST
        Observable<UnSubscribeResponse> doStarSubscribe(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody requestBody);
    }

    public interface ISubscribeCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * The arguments cross over in the JSON: status is sent as "optype" and type as "status". For
     * example, subscribeStar(1, ids, 0, cb) sends {"sgid_list": ids, "status": 0, "optype": 1}.
     * callback must be non-null, since both outcomes call it. The method returns before the
     * request completes.
     */
    public static void subscribeStar(@IntRange(from = 0) final int status, final JSONArray sgList, @IntRange(from = 0) final int type, final ISubscribeCallback callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy4Arg(status, sgList, type, callback, null, 152497109548049L);
            if (swordResult.isSupported) {
                return;
            }
        }
        String[] urls = Utils.getUrlsOrDefault(KGConfigKeys.subscribeMultipleArtistUrl, "https://gateway.musicapp.example/msg.mobile/v3/subscribe/artist");
        StarSubscribeService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .build()
                .create(StarSubscribeService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null sgList leaves "sgid_list" out of the body.
            if (sgList != null) {
                jsonObject.put("sgid_list", sgList);
            }
            jsonObject.put("status", type);
            jsonObject.put("optype", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        RequestBody okBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        // The same JSON text goes both into the request body and to ParamGenerator along with the
        // token and userid parameters.
        service.doStarSubscribe(urls[0], ParamGenerator.create().addToken().addUserId("userid").setBody(jsonObject.toString()).build(), okBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnSubscribeResponse>() {
                    @Override
                    public void call(UnSubscribeResponse response) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult swordResult = SwordProxy.proxy1Arg(response, this, 152501404515346L);
                            if (swordResult.isSupported) {
                                return;
                            }
                        }
                        // Only status 1 counts as success. The setting is saved with type and "1"
                        // before onResult(true), so code run from the callback already sees it.
                        if (response.status == 1) {
                            MsgSettingDao.saveSingleSetting("__ARTIST:DYNAMIC__", type, "1");
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The log line is written only when logging is active. Network and
                        // conversion errors alike end in onResult(false).
                        if (DebugLog.loggingActive) {
                            DebugLog.logInfoWithTag("StarDynamicSubscribeProtocol", "doStarSubscribe fail " + throwable);
                        }
                        callback.onResult(false);
                    }
                });
    }

}
