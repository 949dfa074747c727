package com.zaltatro.common.config.v2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import config.ConfigUpdateResponse;

public interface IGetConfigUpdate {

    /**
     * No path is given in the annotation, so callers must pass the full endpoint URL (for example
     * with a Url parameter) or rely on the Retrofit base URL.
     */
    @GET
    public Call<ConfigUpdateResponse> getConfigUpdate(@QueryMap Map<String, String> map);

}
