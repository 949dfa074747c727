/*
 * Wraps four calls to one video service: publishing an uploaded video, changing its privacy,
 * deleting it and listing instrument tags. Each public method builds a Retrofit service whose
 * calls return RxJava Observables, so no request is sent until the caller subscribes. The three
 * writing calls put their fields into a JSONObject and sign that JSON string into a query map that
 * also carries app, client, user and token fields. They then send the same string as the body.
 * Every method first consults SwordProxy when SwordSwitches.switches1 is set, and returns the
 * proxy's result instead if it reports isSupported.
 */
package com.zaltatro.pulu.videougc.protocol;

import android.text.TextUtils;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

import user.EnvManager;

public class VideoPublishProtocol {

    public static class PublishResult implements INoProguard {
        public long pulu_vedio_id;
    }

    public static class PrivacyResult implements INoProguard {
        public long id;
        public int privacy;
    }

    public static class DeleteResult implements INoProguard {
        public long id;
    }


    /**
     * Paths have no leading slash, so they resolve under the base URL's "selnozo/" segment:
     * "v1/video/upload" becomes ".../selnozo/v1/video/upload". A leading slash would drop that
     * segment.
     */
    interface IVideoPublishService {
        @POST("v1/video/upload")
        Observable<BaseResult<PublishResult>> publish(@QueryMap Map<String, String> options, @Body RequestBody params);

        @POST("v1/video/privacy")
        Observable<BaseResult<PrivacyResult>> privacy(@QueryMap Map<String, String> options, @Body RequestBody params);

        @POST("v1/video/delete")
        Observable<BaseResult<DeleteResult>> delete(@QueryMap Map<String, String> options, @Body RequestBody params);

        @GET("v1/video/tags")
        Observable<BaseResult<InstrumentTags>> getInstrumentTags(@QueryMap Map<String, String> options);

    }


    /**
     * Returns a new generator on each call because callers append their own user, token and
     * signing steps to it.
     */
    private static ParamGenerator buildParamGenerator() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 32641751935503L);
            if (result.isSupported) {
                return (ParamGenerator) result.result;
            }
        }
        return ParamGenerator.create().appendAppId().appendClientVer().appendClientTime().appendMid().appendDfid();
    }

    /**
     * Sends json.toString() as the body. Callers sign the same string first, and the object is not
     * changed in between, so the signed text matches the sent text.
     */
    private static RequestBody buildRequestBody(JSONObject json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 32646046903304L);
            if (result.isSupported) {
                return (RequestBody) result.result;
            }
        }
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
    }

    /**
     * Optional fields are left out rather than sent empty: with mixSongId 0 and selnozoId "", the
     * body has neither mixsongid nor selnozo_id. If a put throws, the error is only logged, and
     * the request still goes out with the fields added before it.
     */
    public static Observable<BaseResult<PublishResult>> publishVideo(String hash, String cover, int tagId, String musicName, String selnozoId, long mixSongId, int privacy, int duration, int resolution) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{hash, cover, tagId, musicName, selnozoId, mixSongId, privacy, duration, resolution}, null,
                    32650341870601L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        IVideoPublishService service = createService();
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("resolution", resolution);
            json.put("file_hash", hash);
            json.put("vertical_cover", cover);
            json.put("title", musicName);
            // A single tag id is sent under the instruments key.
            json.put("instruments", tagId);
            if (mixSongId > 0) {
                json.put("mixsongid", mixSongId);
            }
            if (!TextUtils.isEmpty(selnozoId)) {
                json.put("selnozo_id", selnozoId);
            }
            json.put("privacy", privacy);
            // Author fields come from EnvManager at call time, not from the arguments.
            json.put("author_name", EnvManager.getUserNickname());
            json.put("author_id", EnvManager.getUserId());
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        // Signing runs after every field is added, so the signature covers the complete body.
        return service.publish(
                buildParamGenerator().appendUserId("userid").appendToken("token").signBody(json.toString()).build(), buildRequestBody(json));
    }

    /**
     * Sends only the video id and the new privacy value, signed the same way as publishVideo.
     */
    public static Observable<BaseResult<PrivacyResult>> updatePrivacy(long puluVedioId, int privacy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(puluVedioId, privacy, null, 32658931805195L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        IVideoPublishService service = createService();
        JSONObject json = new JSONObject();
        try {
            json.put("id", puluVedioId);
            json.put("privacy", privacy);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.privacy(
                buildParamGenerator().appendUserId("userid").appendToken("token").signBody(json.toString()).build(), buildRequestBody(json));
    }

    /**
     * Sends only the video id, signed the same way as publishVideo; the delete is sent only once
     * the returned Observable is subscribed.
     */
    public static Observable<BaseResult<DeleteResult>> deleteVideo(long puluVedioId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(puluVedioId, null, 32654636837898L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        IVideoPublishService service = createService();
        JSONObject json = new JSONObject();
        try {
            json.put("id", puluVedioId);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        return service.delete(
                buildParamGenerator().appendUserId("userid").appendToken("token").signBody(json.toString()).build(), buildRequestBody(json));
    }

    /**
     * Builds a new Retrofit instance on every call, and nothing is cached between requests.
     */
    private static IVideoPublishService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 32637456968206L);
            if (result.isSupported) {
                return (IVideoPublishService) result.result;
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://service.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(IVideoPublishService.class);
    }

    /**
     * A GET with no body, so it uses sign() instead of signBody and adds no user id or token. It
     * builds its own Retrofit on the same base URL rather than calling createService.
     */
    public static Observable<BaseResult<InstrumentTags>> fetchInstrumentTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 32663226772492L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://service.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IVideoPublishService service = retrofit.create(IVideoPublishService.class);
        return service.getInstrumentTags(buildParamGenerator().sign().build());
    }

    /**
     * Gson fills these fields from the tag list by matching JSON keys to field names.
     */
    public static class InstrumentTag implements INoProguard {
        public int id;
        public String name;
    }

    public static class InstrumentTags implements INoProguard {
        public List<InstrumentTag> instruments;
    }

}
