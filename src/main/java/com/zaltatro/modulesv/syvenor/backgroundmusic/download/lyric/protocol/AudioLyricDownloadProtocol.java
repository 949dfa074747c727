/*
 * Requests one lyric's content from the download service by id and accesskey, returning it as an
 * RxJava Observable of LyricDownloadEntity.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.protocol;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity.LyricDownloadEntity;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import com.zaltatro.common.utils.SystemUtils;

public class AudioLyricDownloadProtocol {

    public Observable<LyricDownloadEntity> getLyricDownload(String id, String accesskey) {
        // A new Retrofit client is built on each call, with Gson for parsing JSON and the RxJava
        // adapter so the service returns Observable; the request is sent only when the Observable
        // is subscribed.
        ILyricDownloadService instance = new Retrofit.Builder().baseUrl("http://lyrics.example").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ILyricDownloadService.class);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("accesskey", accesskey);
        // No signature is added here, unlike the search request; the app version code goes out as
        // "ver".
        params.put("ver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        return instance.getLyricDownloadData(params);
    }

    interface ILyricDownloadService {
        @GET("/download")
        Observable<LyricDownloadEntity> getLyricDownloadData(@QueryMap Map<String, String> params);
    }
}
