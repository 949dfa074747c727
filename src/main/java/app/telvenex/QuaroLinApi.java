/*
 * Builds Retrofit requests for two IQuaroLinService endpoints and returns them as RxJava
 * Observables. Each public method assembles its request parameters with ParamGenerator, ends with
 * an empty body, and hands the built result to a service obtained from getService. When
 * SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the proxy's result
 * is returned instead.
 */
package app.telvenex;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.works.bean.QuaroLinListData;
import com.zaltatro.pulu.main.works.protocol.IQuaroLinService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import user.EnvManager;

public class QuaroLinApi {
    /**
     * Builds a new Retrofit client and service on every call, with nothing cached. Gson converts
     * response bodies, and the RxJava adapter makes the interface methods return Observables.
     */
    private static IQuaroLinService getService() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 33809983057423L);
            if (result.isSupported) {
                return (IQuaroLinService) result.result;
            }
        }
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("http://gateway.service.example/selnozo/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IQuaroLinService.class);
    }

    /**
     * The user id is added through appendUserId under the key "userid", and ugc_id is the passed
     * id unchanged. The request is sent only when the returned Observable is subscribed to.
     */
    public static Observable<BaseResult<Boolean>> deleteWork(String mugcID) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mugcID, null, 33805688090126L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        ParamGenerator params = ParamGenerator.create()
                .appendUserId("userid")
                .addCommonParams()
                .putString("ugc_id", mugcID)
                .setBody("");
        return getService().deleteMineWork(params.build());
    }

    /**
     * page and pageSize are sent as given, with no range check. userid is read from EnvManager at
     * call time, so it reflects whoever is logged in when the request is built.
     */
    public static Observable<BaseResult<QuaroLinListData>> queryQuaroLin(long authorId, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(authorId, page, pageSize, null, 33801393122829L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        ParamGenerator params = ParamGenerator.create()
                .put("userid", EnvManager.getUserId())
                .put("authorid", authorId)
                .put("page", page)
                .put("pagesize", pageSize)
                .setBody("");
        return getService().getQuaroLin(params.build());
    }

}
