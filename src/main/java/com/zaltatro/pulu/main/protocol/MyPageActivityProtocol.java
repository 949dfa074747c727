/*
 * Fetches the activity entry for the "my" page with a GET to v1/user/my_page_activity, parsed into
 * MyPageActivityEntry. getMyPageActivity2 builds a new Retrofit service and a query map of common
 * fields on every call and returns the Observable without subscribing, unless
 * SwordSwitches.switches1 is set and SwordProxy reports a supported result.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.MyPageActivityEntry;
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

public class MyPageActivityProtocol {
    interface IMyPageActivityService {
        /**
         * 获取“我的”界面活动数据
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET("v1/user/my_page_activity")
        Observable<BaseResult<MyPageActivityEntry>> getMyPageActivity(@QueryMap Map<String, String> params);
    }

    public static Observable<BaseResult<MyPageActivityEntry>> getMyPageActivity2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38319698785801L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // The base URL is fixed here rather than taken from PuluConfigManager.
        final IMyPageActivityService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .build()
                .create(
                        IMyPageActivityService.class
                );
        // The map carries only the seven common fields and no user id, so the request depends on
        // no input from the caller.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addClientTime()
                .addMid()
                .addUuid()
                .addDfid()
                .addToken()
                .build();

        return service.getMyPageActivity(params);
    }
}
