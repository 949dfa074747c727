package com.zaltatro.common.utils;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CityProtocol$CityService {
    @GET
    Observable<JsonObject> getCityConfig(@QueryMap Map<String, String> params);
}
