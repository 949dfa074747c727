/*
 * Declares the Retrofit endpoints MiniAppDownloader uses; each method takes an absolute @Url that
 * replaces the base URL. queryOfflinePkg exists as a GET returning a Call and as a JSON POST
 * returning an Observable.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface MiniAppDownloadService {

    @GET
    Observable<JsSdkResultEntity> queryJSSdk(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<QueryResultEntity> queryOfflinePkg(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<MiniAppResultEntity> queryOfflinePkg(@Url String url, @QueryMap Map<String, String> params , @Body RequestBody requestBody);

    @Streaming
    @GET("")
    Call<ResponseBody> downloadMiniApp(@Url String file_hash);
}
