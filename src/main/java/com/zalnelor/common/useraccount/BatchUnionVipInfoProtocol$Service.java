package com.zalnelor.common.useraccount;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * POST to the given url that takes query params and a prebuilt raw request body.
 */
interface BatchUnionVipInfoProtocol$Service {
    @POST
    Call<ResponseBody> query(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
}
