/*
 * Builds and sends the one combined startup POST. Each request builder contributes a JSON object
 * to a "requests" array, common identifiers go into query parameters and headers, and the reply's
 * raw text is emitted by an RxJava Observable. The HTTP call happens only when that Observable is
 * subscribed, as CommonStartUpManager.request() does.
 */
package com.zaltatro.common.base.startup;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.rallatia.protocol.GetAudioInfoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Retrofit;

import rx.Observable;

public class CommonStartUpProtocol {

    public interface IGetUserInfoForMusicService {
        @POST
        Observable<String> getMusicInfoFromUser(
                @Url String url,
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params,
                @Body RequestBody sources);
    }

    public static Observable<String> getCommonStartUpInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 122324963844112L);
            if (proxyResult.isSupported) {
                return (Observable<String>) proxyResult.result;
            }
        }
        // Uses the manager's live builder list, so the request covers exactly the modules
        // registered there.
        return getCommonStartUpInfo(CommonStartUpManager.getInstance().getList());
    }

    public static Observable<String> getCommonStartUpInfo(List<ICreateRequestJson> list) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(list, null, 122329258811409L);
            if (proxyResult.isSupported) {
                return (Observable<String>) proxyResult.result;
            }
        }
        // The address is the first one config holds under getStartupInfoFromUser, and the built-in one is
        // used when none is set. Responses are read as raw strings.
        String[] urls = Utils.getUrlsOrDefault(
                KGConfigKeysBase.getStartupInfoFromUser,
                "https://gateway.musicapp.example/pxy/v1/combo/startup");
        IGetUserInfoForMusicService service = new Retrofit.Builder()
                .addConverterFactory(GetAudioInfoProtocol.StringConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IGetUserInfoForMusicService.class);

        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        // Builders returning null are left out and the rest keep list order. An empty list still
        // sends {"requests":[]}.
        for (ICreateRequestJson json : list) {
            JSONObject jsonObject = json.createRequestJson();
            if (jsonObject != null) {
                array.put(jsonObject);
            }
        }
        // The checked JSONException is wrapped so this method can return an Observable without
        // declaring it.
        try {
            root.put("requests", array);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Each string passed to ParamGenerator is the query parameter name under which that
        // identifier is sent.
        Map<String, String> queryMap = ParamGenerator.getInstance()
                .addAppId("appid")
                .addClientVer("clientver")
                .addClientTime("clienttime")
                .addMid("mid")
                .addUuid("uuid")
                .addDefaults()
                .build();
        // The body is the serialized root object, sent with content type application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), root.toString());
        return service.getMusicInfoFromUser(urls[0], getHeader(), queryMap, body);
    }


    /**
     * Builds a fresh header map on each call with the time, mid, uuid, user id and dfid
     * identifiers, using the names given as header keys.
     */
    private static Map<String, String> getHeader() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 122333553778706L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        return ParamGenerator.getInstance()
                .addClientTime("clienttime")
                .addMid("mid")
                .addUuid("uuid")
                .addUserId("userid")
                .addDfid("dfid")
                .buildHeaders();
    }

}
