/*
 * Sends a play report for one video through a single GET endpoint. reportVideoPlay builds the
 * query map from the common parameters, a user entry and the numeric video_id, then returns an
 * Observable that sends nothing until subscribed. reportPlayAsync subscribes to it on the IO
 * scheduler.
 */
package com.zaltatro.pulu.main.protocol;

import app.subscriber.EmptySubscriber;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoReportProtocol {

    /**
     * Unlike VideoProtocol's generator, this one adds no "channel" entry.
     */
    private static ParamGenerator createParamGenerator() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38229504471052L);
            if (result.isSupported) {
                return (ParamGenerator) result.result;
            }
        }
        return ParamGenerator
                .create()
                .withCommonParams();
    }

    public static Observable<BaseResult<String>> reportVideoPlay(long videoId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videoId, null, 38220914536458L);
            if (result.isSupported) {
                return (Observable<BaseResult<String>>) result.result;
            }
        }

        IVideoService service = createService();
        ParamGenerator paramGenerator = createParamGenerator().addUserId("userid");
        // The id goes only into the query map. setBody gets an empty string because the GET
        // request carries no body.
        paramGenerator.addNumberParam("video_id", videoId);
        return service.reportVideo(paramGenerator.setBody("").build());
    }

    public static void reportPlayAsync(long videoId) {
        // When the proxy handles the call, no request is sent from here.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoId, null, 38225209503755L).isSupported) {
            return;
        }

        // The request runs on the IO scheduler. The response is not observed and any error is ignored here,
        // so a failed report is not retried.
        reportVideoPlay(videoId)
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptySubscriber<BaseResult<String>>());
    }

    /**
     * A new Retrofit instance per call, with the same base URL, call adapter and converter as
     * VideoProtocol.
     */
    private static IVideoService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38216619569161L);
            if (result.isSupported) {
                return (IVideoService) result.result;
            }
        }
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://gateway.musicapp.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IVideoService.class);
    }

    private interface IVideoService {

        @retrofit2.http.GET("v1/video/report_play")
        Observable<BaseResult<String>> reportVideo(
                @QueryMap Map<String, String> params
        );
    }
}
