/*
 * Retrofit service for fetching purchase info; its query map entries go out as given, since
 * encoded = true stops Retrofit from encoding them again.
 */
package com.zaltatro.common.musicfees.mediastore.protocl

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AudioGetBuyInfoService {
    //获取购买信息
    @POST
    fun getBuyInfo(@QueryMap(encoded = true) map: Map<String, String>?, @Body request: RequestBody): Call<Response>
}
