/*
 * Retrofit contract for nameplate queries: the caller supplies the full request URL and query
 * parameters, and gets the response body back unparsed.
 */
package com.zaltatro.common.useraccount.plate

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface NameplateProtocol {
    /**
     * 接口服务
     */
    interface Service {
        /**
         * 查询用户牌匾信息
         */
        @GET
        fun queryNameplates(@Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>
    }
}
