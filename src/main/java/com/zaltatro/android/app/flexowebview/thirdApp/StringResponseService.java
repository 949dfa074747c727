/*
 * Retrofit service with one GET on the base URL itself, sending caller-supplied query parameters
 * and returning the raw String body.
 */
package com.zaltatro.android.app.flexowebview.thirdApp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StringResponseService {
    @GET(".")
    Call<String> get(@QueryMap Map<String, Object> params);
}
