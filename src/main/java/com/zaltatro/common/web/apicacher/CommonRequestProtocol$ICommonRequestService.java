/*
 * Retrofit service whose URL is given per call, along with header and query maps. It has one GET
 * and two POST forms that return an unexecuted Call of a Gson JsonElement, so the caller decides
 * how to run it. The POST forms differ only in whether the body is a map or a ready RequestBody.
 */
package com.zaltatro.common.web.apicacher;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

abstract interface CommonRequestProtocol$ICommonRequestService
{
  @GET
  public abstract Call<JsonElement> doGETSync(@Url String url, @HeaderMap Map<String, String> paramMap, @QueryMap Map<String, String> paramMap1);
  
  @POST
  public abstract Call<JsonElement> doPOSTSync(@Url String url, @HeaderMap Map<String, String> paramMap1, @QueryMap Map<String, String> paramMap, @Body Map<String, String> paramMap2);
  
  @POST
  public abstract Call<JsonElement> doPOSTSync(@Url String url, @HeaderMap Map<String, String> paramMap1, @QueryMap Map<String, String> paramMap, @Body RequestBody paramBody);
}
