/*
 * Queries the lyric search service for candidates matching a keyword, hash and duration, and
 * returns the parsed LyricInfoEntity as an Observable. The parameters are gathered in a TreeMap,
 * so they stay sorted by key, and then signed.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.protocol;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity.LyricInfoEntity;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import app.signing.SignUtils;
import com.zaltatro.common.utils.SystemUtils;

public class AudioLyricSearchProtocol {
    public Observable<LyricInfoEntity> searchLyrics(String keyword, String hash, long duration) {
        IAudioLyricSearchService instance = new Retrofit.Builder().baseUrl("http://krcs.example").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(IAudioLyricSearchService.class);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ver", "1");
        params.put("client", "mobi");
        params.put("keyword", keyword);
        // duration is sent as the decimal text of the given long, with no unit conversion.
        params.put("duration", String.valueOf(duration));
        params.put("hash", hash);
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("mid", SystemUtils.getMid());
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        // getTimeInMillis is epoch milliseconds, which the CHINA locale does not change.
        params.put("clienttime", String.valueOf(Calendar.getInstance(Locale.CHINA).getTimeInMillis()));
        // The key must be put last so that SignUtils.sign sees every other parameter. A parameter
        // added after this line would be sent but would not be covered by the key.
        params.put("key", SignUtils.sign(false, params));
        return instance.getAudioLyricSearchData(params);
    }

    interface IAudioLyricSearchService {
        @GET("/search")
        Observable<LyricInfoEntity> getAudioLyricSearchData(@QueryMap Map<String, String> params);
    }
}
