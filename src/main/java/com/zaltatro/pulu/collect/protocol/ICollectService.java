/*
 * Retrofit declaration of the collect endpoints. Each is a POST that takes query parameters from a
 * map and a raw request body, and returns an RxJava Observable of a BaseCollectResult wrapping
 * that endpoint's bean. The request goes out only when the Observable is subscribed. Callers build
 * the query map and body themselves, since this interface adds nothing to either.
 */
package com.zaltatro.pulu.collect.protocol;

import com.zaltatro.pulu.collect.bean.AddFileResult;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectFile;
import com.zaltatro.pulu.collect.bean.CollectList;
import com.zaltatro.pulu.collect.bean.CollectVersion;
import com.zaltatro.pulu.collect.bean.DelFileResult;
import com.zaltatro.pulu.collect.bean.GetFileSortResult;
import com.zaltatro.pulu.collect.bean.ModCollectList;
import com.zaltatro.pulu.collect.bean.ModFileFsort;
import com.zaltatro.pulu.collect.bean.ModFileSort;
import com.zaltatro.pulu.collect.bean.ModListSort;
import com.zaltatro.pulu.collect.bean.SongList;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ICollectService {
    @POST("v2/add_list")
    Observable<BaseCollectResult<SongList>> addList(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v1/add_selnozo_file")
    Observable<BaseCollectResult<AddFileResult>> addFile(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/del_list")
    Observable<BaseCollectResult<SongList>> delList(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v3/del_file")
    Observable<BaseCollectResult<DelFileResult>> delFile(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v1/mod_list")
    Observable<BaseCollectResult<ModCollectList>> modList(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * modFileFsort and modFileSort post to the same v3/mod_file_sort path, and only the bean the
     * response is converted into differs.
     */
    @POST("v3/mod_file_sort")
    Observable<BaseCollectResult<ModFileFsort>> modFileFsort(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * This shares its path with modFileFsort, so a change to the endpoint's path or version must
     * be made in both annotations.
     */
    @POST("v3/mod_file_sort")
    Observable<BaseCollectResult<ModFileSort>> modFileSort(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v1/mod_list_sort")
    Observable<BaseCollectResult<ModListSort>> modListSort(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v1/get_version")
    Observable<BaseCollectResult<CollectVersion>> getCollectVersion(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/get_list")
    Observable<BaseCollectResult<CollectList>> getList(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v1/get_selnozo_file")
    Observable<BaseCollectResult<CollectFile>> getSelnozoFile(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v3/get_file_sort")
    Observable<BaseCollectResult<GetFileSortResult>> getFileSort(@QueryMap Map<String, String> params, @Body RequestBody body);
}
