/*
 * Retrofit service that issues a GET to a full URL given by the caller, sends the map entries as
 * query parameters, and emits the body as a Gson JsonObject.
 */
package com.zaltatro.common.utils;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CityProtocol$CityService {
    @GET
    Observable<JsonObject> getCityConfig(@Url String url, @QueryMap Map<String, String> params);
}
