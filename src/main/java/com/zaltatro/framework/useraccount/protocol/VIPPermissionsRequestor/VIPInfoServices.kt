/*
 * Declares a Retrofit GET call that sends an optional query map and returns a possibly null
 * VipInfo.
 */
package com.zaltatro.framework.useraccount.protocol.VIPPermissionsRequestor

import com.zaltatro.framework.useraccount.entity.VipInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

internal interface VIPInfoServices {

    @JvmSuppressWildcards
    @GET
    fun getVipInfo(@QueryMap params: Map<String, String>?): Call<VipInfo?>

}
