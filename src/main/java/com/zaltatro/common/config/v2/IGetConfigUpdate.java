package com.zaltatro.common.config.v2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import config.ConfigUpdateResponse;

public interface IGetConfigUpdate {

    /**
     * The path "." resolves to the Retrofit base URL itself, so the base URL must be the full
     * endpoint URL.
     */
    @GET(".")
    public Call<ConfigUpdateResponse> getConfigUpdate(@QueryMap Map<String, String> map);

}
