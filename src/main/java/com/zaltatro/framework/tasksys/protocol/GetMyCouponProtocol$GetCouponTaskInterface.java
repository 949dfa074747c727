/*
 * Retrofit declaration whose GET call sends the map entries as query parameters and expects a
 * MyCoupon body.
 */
package com.zaltatro.framework.tasksys.protocol;

import com.zaltatro.framework.tasksys.entity.MyCoupon;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface GetMyCouponProtocol$GetCouponTaskInterface {
    @GET
    Call<MyCoupon> getResult(@QueryMap Map<String, String> map);
}
