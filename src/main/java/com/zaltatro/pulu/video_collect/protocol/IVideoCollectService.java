/*
 * Declares Retrofit endpoints for a video collection feature: listing one's own or another user's
 * collected videos, reading a collection version, adding and cancelling a collection, and fetching
 * counts. Every method is a POST that sends a query-string map plus a raw request body and emits,
 * as an RxJava Observable, a BaseCollectResult wrapping the typed payload. Paths are relative, so
 * they resolve against the base URL of whichever Retrofit instance creates the service.
 */
package com.zaltatro.pulu.video_collect.protocol;

import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectAddActionResult;
import com.zaltatro.pulu.video_collect.bean.VideoCollectCountInfo;
import com.zaltatro.pulu.video_collect.bean.VideoCollectList;
import com.zaltatro.pulu.video_collect.bean.VideoCollectVersion;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IVideoCollectService {
    @POST("v4/collect_list_mv")
    Observable<BaseCollectResult<VideoCollectList>> getCollectList(@QueryMap Map<String, String> queryMap,
                                                                   @Body RequestBody body);

    @POST("v1/other_collect_list_mixvideo")
    Observable<BaseCollectResult<VideoCollectList>> getOtherCollectList(@QueryMap Map<String, String> queryMap,
                                                                        @Body RequestBody body);

    @POST("v2/get_version")
    Observable<BaseCollectResult<VideoCollectVersion>> getCollectVersion(@QueryMap Map<String, String> queryMap,
                                                                         @Body RequestBody body);

    /**
     * Adding and cancelling parse into different result types, so callers cannot treat the two
     * responses interchangeably.
     */
    @POST("v1/collect_mv")
    Observable<BaseCollectResult<VideoCollectAddActionResult>> collectVideo(@QueryMap Map<String, String> queryMap,
                                                                            @Body RequestBody body);

    @POST("v1/cancel_collect_mv")
    Observable<BaseCollectResult<VideoCollectActionResult>> cancelCollectVideo(@QueryMap Map<String, String> queryMap,
                                                                               @Body RequestBody body);

    /**
     * Unlike the other calls, this one yields a list, one VideoCollectCountInfo per entry the
     * server returns.
     */
    @POST("v1/count_mv")
    Observable<BaseCollectResult<List<VideoCollectCountInfo>>> getCollectCount(@QueryMap Map<String, String> queryMap,
                                                                               @Body RequestBody body);
}
