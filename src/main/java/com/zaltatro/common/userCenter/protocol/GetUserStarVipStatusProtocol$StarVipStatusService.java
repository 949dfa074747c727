/*
 * Declares a Retrofit POST that sends a query map and a request body and returns an untyped
 * Call<Object>.
 */
package com.zaltatro.common.userCenter.protocol;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface StarVipStatusService {
        @POST
        Call<Object> getStarVipStatusV2(@QueryMap Map<String, String> queries, @Body RequestBody body);
    }
