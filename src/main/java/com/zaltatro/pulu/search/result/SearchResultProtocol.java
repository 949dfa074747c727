/*
 * Builds the Retrofit client for the search gateway and the three search requests: complex, mixed
 * and video. Each public fetch method creates a fresh service through createService and builds
 * query parameters through buildParams. It returns an RxJava Observable of the parsed BaseResult,
 * so the request runs only when the caller subscribes. All three requests send the same parameter
 * set and differ only in endpoint, response type and eager validation.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.framework.setting.operator.SettingPrefs;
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

public class SearchResultProtocol {
    /**
     * Each method maps a GET path relative to the base URL and sends the whole map as query
     * parameters. Gson converts the response body into the declared BaseResult type.
     */
    interface ISearchResultService {
        @GET("v1/search/complex")
        Observable<BaseResult<PuluSearchResultList>> getSearchResult(@QueryMap Map<String, String> map);

        @GET("v1/search/mixed")
        Observable<BaseResult<PuluSearchMixedResult>> getMixedSearchResult(@QueryMap Map<String, String> map);

        @GET("v1/search/video")
        Observable<BaseResult<PuluSearchVideoResultList>> getVideoSearchResult(@QueryMap Map<String, String> map);
    }

    /**
     * Builds a new Retrofit instance and service on every call. include is passed to
     * validateEagerly: when true, create checks every interface method up front, so a bad
     * declaration fails here rather than on its first use.
     */
    private static ISearchResultService createService(boolean include) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(include, null, 41519449468938L);
            if (swordProxyResult.isSupported) {
                return (ISearchResultService) swordProxyResult.result;
            }
        }
        return new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.app.example/selnozo/").addConverterFactory(GsonConverterFactory.create()).validateEagerly(include).build().create(ISearchResultService.class);
    }

    public static Observable<BaseResult<PuluSearchResultList>> fetchSearchResult(String keyword, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(keyword, page, pageSize, null, 41502269599246L);
            if (swordProxyResult.isSupported) {
                return (Observable) swordProxyResult.result;
            }
        }
        return createService(true).getSearchResult(buildParams(keyword, page, pageSize).toMap());
    }

    private static ParamGenerator buildParams(String keyword, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(keyword, page, pageSize, null, 41523744436235L);
            if (swordProxyResult.isSupported) {
                return (ParamGenerator) swordProxyResult.result;
            }
        }
        // Passes mixSongId 0, which leaves mixsongid out of the query, so none of the three fetch
        // methods sends it.
        return buildParamsWithMix(keyword, page, pageSize, 0);
    }

    public static Observable<BaseResult<PuluSearchMixedResult>> fetchMixedResult(String keyword, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(keyword, page, pageSize, null, 41506564566543L);
            if (swordProxyResult.isSupported) {
                return (Observable) swordProxyResult.result;
            }
        }
        return createService(true).getMixedSearchResult(buildParams(keyword, page, pageSize).toMap());
    }

    public static Observable<BaseResult<PuluSearchVideoResultList>> fetchVideoSearchResult(String keyword, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(keyword, page, pageSize, null, 41510859534344L);
            if (swordProxyResult.isSupported) {
                return (Observable) swordProxyResult.result;
            }
        }
        // Unlike the complex and mixed fetches, the video search builds its service with eager
        // validation turned off.
        return createService(false).getVideoSearchResult(buildParams(keyword, page, pageSize).toMap());
    }

    private static ParamGenerator buildParamsWithMix(String keyword, int page, int pageSize, long mixSongId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(keyword, page, pageSize, mixSongId, null, 41528039403532L);
            if (swordProxyResult.isSupported) {
                return (ParamGenerator) swordProxyResult.result;
            }
        }
        // The instrument and level values are read from SettingPrefs on every call, so a settings
        // change applies to the next fetch. Channel, user id and token are added under the keys
        // named in their calls.
        ParamGenerator generator = ParamGenerator.newInstance().putString("keyword", keyword).putNumber("page", page).putNumber("pagesize", pageSize).putNumber("instruments", SettingPrefs.getInstance().getMusicalInstrument()).putNumber("selnozo_level", SettingPrefs.getInstance().getMusicalLevel()).putString("tag", "em").addChannel("channel").addUserIdAndToken("userid", "token");
        // The mix song id is only sent when one is given
        if (mixSongId > 0) {
            generator.putNumber("mixsongid", mixSongId);
        }
        // addSignature runs after every other parameter, including mixsongid, has been added to
        // the generator.
        return generator.addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime().addSignature();
    }
}
