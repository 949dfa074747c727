/*
 * Retrofit GET endpoints for liking and unliking; all parameters travel as query strings and
 * responses parse into LikeProctocol.LikeActionResult.
 */
package com.zaltatro.pulu.video_like.protocol;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ILikeService {
    @GET("like/handlelikeV3")
    Observable<LikeProctocol.LikeActionResult> like(@QueryMap Map<String, String> paramMap);


    @GET("like/unlike")
    Observable<LikeProctocol.LikeActionResult> unlike(@QueryMap Map<String, String> paramMap);
}
