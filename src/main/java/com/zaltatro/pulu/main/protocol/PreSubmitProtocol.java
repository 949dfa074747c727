/*
 * Fetches tag information for submission management with a GET to v1/ugc/pre_submit, parsed into
 * PreSubmit. preSubmit2 builds a new Retrofit service and query map on every call and returns the
 * Observable without subscribing, unless SwordSwitches.switches1 is set and SwordProxy reports a
 * supported result, which is returned instead.
 */
package com.zaltatro.pulu.main.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.PreSubmit;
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

public class PreSubmitProtocol {
    /**
     * Public, unlike the package-private service interfaces of the other protocol classes here, so
     * code outside this class can refer to it.
     */
    public interface IPreSubmitService {
        /**
         * 获取提交管理的标签信息
         *
         * @param params 请求参数
         * @return 请求结果封装
         */
        @GET(
                "v1/ugc/pre_submit"
        )
        Observable<BaseResult<PreSubmit>> preSubmit(
                @QueryMap Map<String, String> params
        );
    }

    /**
     * 获取提交管理的标签信息
     *
     * @return 请求结果封装
     */
    public static Observable<BaseResult<PreSubmit>> preSubmit2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38135015189006L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // This builder validates the service eagerly.
        final IPreSubmitService service = new Retrofit.Builder()
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.create()
                )
                .baseUrl("https://gateway.example/selnozo/")
                .addConverterFactory(
                        GsonConverterFactory.create()
                )
                .validateEagerly(true)
                .build()
                .create(
                        IPreSubmitService.class
                );
        // Besides the common fields, this map adds the user id under "userid" and the value from
        // addUserType; no other map in these protocol classes calls addUserType.
        final Map<String, String> params = ParamGenerator.create()
                .addAppId()
                .addClientVer()
                .addMid()
                .addClientTime()
                .addUuid()
                .addDfid()
                .addUserId(
                        "userid"
                )
                .addUserType()
                .addToken()
                .build();

        // The request is made only when the returned Observable is subscribed.
        return service.preSubmit(params);
    }
}
