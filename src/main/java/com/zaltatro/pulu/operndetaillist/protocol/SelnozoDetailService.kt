/*
 * Declares the Retrofit GET call for score details, sending a caller-built query map and emitting
 * the wrapped MusicalScore as an RxJava Observable.
 */
package com.zaltatro.pulu.operndetaillist.protocol

import com.zaltatro.pulu.main.bean.BaseResult
import com.zaltatro.pulu.main.bean.MusicalScore
import retrofit2.http.GET
import retrofit2.http.QueryMap
import rx.Observable

/**
 *
 * Description: 曲谱详情相关 网络接口
 */
interface SelnozoDetailService {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @GET("/selnozo/v1/detail/song_info")
    fun getSelnozoDetailList(
        @QueryMap params: Map<String?, String>?
    ): Observable<BaseResult<MusicalScore>>

}
