/*
 * Declares two GET endpoints returned as rx Observables: one loads a page of the works list into
 * QuaroLinListData and the other deletes a work, both taking free-form query parameters.
 */
package com.zaltatro.pulu.main.works.protocol;

import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.works.bean.QuaroLinListData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IQuaroLinService {

    @GET("v1/ugc/my_list")
    Observable<BaseResult<QuaroLinListData>> getQuaroLin(@QueryMap Map<String, String> option);

    @GET("v1/ugc/delete")
    Observable<BaseResult<Boolean>> deleteMineWork(@QueryMap Map<String, String> option);

}
