/*
 * Requests the list behind GET v1/chord_progression/hot and returns an Observable of
 * BravaRoHotList without subscribing. getHotProgressions builds a new Retrofit service and query
 * map on every call, unless SwordSwitches.switches1 is set and SwordProxy reports a supported
 * result, which is returned instead.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.BravaRoHotList;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import pulu.config.PuluConfigManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class BravaRoProtocol {
    interface IBravaRoService {
        /**
         * 获取和弦进行热榜数据
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/chord_progression/hot"
        )
        Observable<BaseResult<BravaRoHotList>> getHot(
                @QueryMap Map<String, String> params
        );
    }

    public static Observable<BaseResult<BravaRoHotList>> getHotProgressions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38143605124104L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // The base URL is whatever PuluConfigManager.gatewayBase returns for the default gateway
        // address passed to it.
        final IBravaRoService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl(PuluConfigManager.gatewayBase("https://gateway.example/selnozo/"))
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IBravaRoService.class
                );
        // Only the seven generic add calls fill this map, with no user id and no value from the
        // caller.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addClientTime()
                .addMid()
                .addUuid()
                .addDfid()
                .addToken()
                .build();

        return service.getHot(params);
    }
}
