/*
 * Builds a signed request to the audio play endpoint for one track and returns the parsed
 * BgAudioEntity as an Observable. Credentials, app id, mid and version come from shared
 * environment singletons, missing ids fall back to "0", and the sign is computed over the sorted
 * TreeMap after every other parameter. It matches BeatAudioPlayProtocol except for the endpoint,
 * the response type and the real VIP level.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music;

import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BgAudioEntity;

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

public class BgAudioPlayProtocol {

    public Observable<BgAudioEntity> fetchBgAudio(String album_audio_id, String hash, String audio_id, String source) {
        // The base URL ends in "/" so that @GET(".") targets .../audio/play/ itself rather than
        // its parent path.
        IAudioPlayService instance = new Retrofit.Builder().baseUrl("http://acshow.example/mfx-shortvideo/audio/play/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(IAudioPlayService.class);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("kugouId", String.valueOf(SvEnvInnerManager.getInstance().getMutableInfo().getUserId()));
        // The user's VIP level is sent here, whereas the playinfo request always sends 0.
        params.put("vipType", String.valueOf(SvEnvInnerManager.getInstance().getMutableInfo().getKugouVipLevel()));
        if (!TextUtils.isEmpty(album_audio_id)) {
            params.put("album_audio_id", album_audio_id);
        } else {
            params.put("album_audio_id", "0");
        }
        params.put("hash", hash);
        params.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        params.put("appid", SvEnvInnerManager.getInstance().getAppId());
        params.put("mid", SystemUtils.getMid());
        params.put("version", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        // A null, empty or "-1" audio_id is sent as "0".
        if (!TextUtils.isEmpty(audio_id) && !audio_id.equals("-1")) {
            params.put("audio_id", audio_id);
        } else {
            params.put("audio_id", "0");
        }
        params.put("source", source);
        // This must stay the last put, because the sign is derived from all parameters already in
        // the map.
        params.put("sign", SignUtils.sign(false, params));
        return instance.getSimpleRecommendData(params);
    }

    interface IAudioPlayService {
        /**
         * "." resolves to the base URL itself, so all request data travels as query parameters.
         */
        @GET(".")
        Observable<BgAudioEntity> getSimpleRecommendData(@QueryMap Map<String, String> params);
    }

}
