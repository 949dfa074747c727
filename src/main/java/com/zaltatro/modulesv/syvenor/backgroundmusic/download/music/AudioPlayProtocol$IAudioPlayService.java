/*
 * Retrofit service that sends a GET to the base URL itself, with every query parameter taken from
 * a map, and parses the body into RecordAudioEntityData.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music;

import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.RecordAudioEntityData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

interface AudioPlayProtocol$IAudioPlayService {
    @GET(".")
    Observable<RecordAudioEntityData> getSimpleRecommendData(@QueryMap Map<String, String> params);
}
