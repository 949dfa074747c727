/*
 * Downloads offline messages with one GET that carries userid, token and device name. The reply is
 * parsed through MsgHistoryProtocol.HistoryResult, and the parsed messages are regrouped into one
 * HistoryResult per tag inside a MultiHistoryResult. groupByTag does the regrouping and keeps tags
 * in the order they first appear. FetchResult pairs that result with the value of the reply's
 * isEnd() flag, stored in hasMore.
 */
package com.zaltatro.common.msgcenter.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.utils.UserPackageStatus;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class OfficalMsgFetchProtocol {

    /**
     * Holds its two values in final fields set once by the package-private constructor.
     */
    public static final class FetchResult {
        public final MsgHistoryProtocol.MultiHistoryResult history;
        public final boolean hasMore;

        FetchResult(final MsgHistoryProtocol.MultiHistoryResult history, final boolean hasMore) {
            this.history = history;
            this.hasMore = hasMore;
        }
    }

    /**
     * A LinkedHashMap keeps tags in the order they first appear and keeps each tag's messages in
     * input order. For example, messages tagged A, B, A become {A:[1st, 3rd], B:[2nd]}. Null
     * entries and entries with a null tag are skipped, and null input gives an empty map.
     */
    static Map<String, List<MsgEntity>> groupByTag(List<MsgEntity> messages) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(messages, null, 152638843470866L);
            if (swordResult.isSupported) {
                return (Map<String, List<MsgEntity>>) swordResult.result;
            }
        }
        Map<String, List<MsgEntity>> map = new LinkedHashMap<>();
        if (null == messages) {
            return map;
        }
        List<MsgEntity> newMessages;
        for (MsgEntity entity : messages) {
            if (null == entity || null == entity.tag) {
                continue;
            }
            newMessages = map.get(entity.tag);
            if (null == newMessages) {
                newMessages = new ArrayList<>();
                map.put(entity.tag, newMessages);
            }
            newMessages.add(entity);
        }
        return map;
    }

    interface IOfficalMsgFetchService {
        @GET
        Call<ResponseBody> getOfficalOfflineMsg(@Url String url, @QueryMap Map<String, String> map);
    }

    public FetchResult fetchOfflineMsgs(long userId, String token) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(userId, token, this, 152634548503569L);
            if (swordResult.isSupported) {
                return (FetchResult) swordResult.result;
            }
        }
        // The GET has no body, so setBody receives an empty string.
        Map<String, String> map = (Map<String, String>) ParamGenerator.create().putLong("userid", userId).putString("token", token).putString("machine", UserPackageStatus.getDeviceName()).setBody("").build();
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterFetchV3, "https://msg.mobile.musicapp.example/v3/sync/fetch");
        // The base URL is only the root of urls[0]. The full endpoint is passed per call through
        // @Url.
        IOfficalMsgFetchService iOfficalMsgFetchService = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(IOfficalMsgFetchService.class);
        FetchResult fetchResult = null;
        try {
            // The call is synchronous and blocks the calling thread. A non-2xx reply has a null
            // body in Retrofit, so it ends with a null result.
            Response<ResponseBody> execute = iOfficalMsgFetchService.getOfficalOfflineMsg(urls[0], map).execute();
            ResponseBody responseBody = (ResponseBody) execute.body();
            if (responseBody != null) {
                String jsonResp = responseBody.string();
                // Both objects exist before parsing. If the JSON throws, the error is reported and
                // a FetchResult is still built from whatever values historyResult holds at that
                // point.
                MsgHistoryProtocol.MultiHistoryResult multiHistoryResult = new MsgHistoryProtocol.MultiHistoryResult();
                MsgHistoryProtocol.HistoryResult historyResult = new MsgHistoryProtocol.HistoryResult();
                try {
                    JSONObject json = new JSONObject(jsonResp);
                    historyResult.parseJson(json, userId, false);
                } catch (JSONException e) {
                    DebugLog.reportError(e);
                }
                // Only status and error are copied to the combined result. errcode is copied only
                // onto each per-tag history below.
                multiHistoryResult.status = historyResult.status;
                multiHistoryResult.error = historyResult.error;
                // histories stays null unless the reply was a success and contained a message
                // list.
                if (historyResult.isSuccess() && historyResult.messages != null) {
                    multiHistoryResult.histories = new ArrayList<>();
                    // Each tag group becomes its own HistoryResult that shares the reply's status,
                    // error and errcode, with the map key as its tag.
                    for (Map.Entry<String, List<MsgEntity>> entry : groupByTag(historyResult.messages).entrySet()) {
                        MsgHistoryProtocol.HistoryResult history = new MsgHistoryProtocol.HistoryResult();
                        history.messages = entry.getValue();
                        history.error = historyResult.error;
                        history.status = historyResult.status;
                        history.errcode = historyResult.errcode;
                        history.tag = entry.getKey();
                        multiHistoryResult.histories.add(history);
                    }
                }
                // hasMore receives historyResult.isEnd() unchanged.
                fetchResult = new FetchResult(multiHistoryResult, historyResult.isEnd());
            }
        } catch (IOException e2) {
            // A network failure leaves fetchResult null, so callers have to handle a null return.
            e2.printStackTrace();
        }
        return fetchResult;
    }
}
