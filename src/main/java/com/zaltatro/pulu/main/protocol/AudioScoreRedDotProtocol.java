/*
 * Builds Retrofit calls for the works red-dot endpoints: queryRedDot2 asks whether a red dot
 * exists and clearRedDot2 clears it, and both are GET requests on the same gateway base. Each
 * public method gets a new service from createService and the query map from buildRedDotParams,
 * then returns the Observable without subscribing, so nothing is sent until a caller subscribes.
 * Every method first checks SwordSwitches.switches1. When it is set and SwordProxy.proxy0Arg
 * reports the call as supported, the proxied result is cast and returned and the body is skipped.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.AudioScoreRedDotData;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 音谱作品红点业务
 */
public final class AudioScoreRedDotProtocol {

    /**
     * Retrofit service with two GET endpoints that each take only a query map; the type argument
     * of BaseResult tells Gson what to parse: AudioScoreRedDotData for the query and plain Object
     * for the clear.
     */
    private interface IAudioScoreRedDotService {
        /**
         * 查询音谱作品是否存在红点
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET("v1/reddot/get")
        Observable<BaseResult<AudioScoreRedDotData>> queryRedDot(
                @QueryMap Map<String, String> params
        );

        /**
         * 清除音谱作品红点
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET("v1/reddot/clear")
        Observable<BaseResult<Object>> clearRedDot(
                @QueryMap Map<String, String> params
        );
    }

    /**
     * Builds a new Retrofit instance and service on every call with nothing cached, so each
     * request in this class pays the builder cost once.
     */
    private static IAudioScoreRedDotService createService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38289634014218L);
            if (result.isSupported) {
                return (IAudioScoreRedDotService) result.result;
            }
        }
        // Base URL must end with "/" so the relative paths such as "v1/reddot/get" resolve under
        // "selnozo/".
        return new Retrofit.Builder()
                .baseUrl("https://gateway.example/selnozo/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IAudioScoreRedDotService.class);
    }

    /**
     * 构建红点数据请求参数
     *
     * @return 请求参数
     */
    private static Map<String, String> buildRedDotParams() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38285339046921L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        // Both endpoints share this map: the user id under the key "userid", the fixed type
        // "works_selnozo" and an empty body, since neither GET call sends a body.
        return ParamGenerator
                .create()
                .addUserId(
                        "userid"
                )
                .putString(
                        "type",
                        "works_selnozo"
                )
                // 签名用的请求体为空串
                .setBody(
                        ""
                )
                .build();
    }

    /**
     * 清除音谱作品红点
     *
     * @return 请求结果封装
     */
    public static Observable<BaseResult<Object>> clearRedDot2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38281044079624L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // The clear is also a GET; the call is only prepared here and is made when the returned
        // Observable is subscribed.
        return createService()
                .clearRedDot(
                        buildRedDotParams()
                );
    }

    /**
     * 查询音谱作品是否存在红点
     *
     * @return 请求数据封装
     */
    public static Observable<BaseResult<AudioScoreRedDotData>> queryRedDot2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38276749111823L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Uses the same parameters as clearRedDot2, so a query and a clear both address the
        // "works_selnozo" type.
        return createService()
                .queryRedDot(
                        buildRedDotParams()
                );
    }
}
