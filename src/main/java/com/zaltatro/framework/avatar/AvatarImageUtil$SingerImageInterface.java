/*
 * Declares a Retrofit GET call that sends the given map as query parameters and returns the raw
 * response body.
 */
package com.zaltatro.framework.avatar;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface AvatarImageUtil$SingerImageInterface {
        @GET
        Call<ResponseBody> getSingerImage(@QueryMap Map<String, String> params);
    }
