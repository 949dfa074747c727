/*
 * Retrofit declaration of two task-status queries, one under the import path and one under the
 * account path. Each POSTs a query map and a body, and yields an Observable of a BaseCollectResult
 * holding a list of status beans.
 */
package com.zaltatro.pulu.collect.protocol;

import com.zaltatro.pulu.collect.bean.AccountImportTaskStatus;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.ImportTaskStatus;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IImportService {
    @POST("import/v1/query_task_status")
    Observable<BaseCollectResult<List<ImportTaskStatus>>> queryTaskStatus(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("account/v1/query_task_status")
    Observable<BaseCollectResult<List<AccountImportTaskStatus>>> queryAccountTaskStatus(@QueryMap Map<String, String> params, @Body RequestBody body);
}
