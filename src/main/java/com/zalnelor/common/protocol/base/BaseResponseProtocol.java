/*
 * Wraps Retrofit2 with RxJava 1 so that one subclass object both issues the request and converts
 * its result. requestResponse builds a fresh service on subscription, derives body, header and
 * string parameters from the request, and POSTs to the first configured address. The raw
 * ResponseBody then passes through this object's own Func1 call, which subclasses implement to
 * produce an IServerResponse. The lazily created Gson is shared by every Retrofit instance this
 * object builds.
 */
package com.zalnelor.common.protocol.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnelor.common.protocol.entity.IServerResponse;

import protocol.RequestParamProvider;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * 封装retrofit2的基础适配类
 */
public abstract class BaseResponseProtocol<Request, Response> extends RequestParamProvider<Request>
        implements Func1<ResponseBody, IServerResponse<Response>> {

    private final Class<? extends IServerResponse> responseClass;

    private Gson gson;

    public BaseResponseProtocol(Class<? extends IServerResponse> responseClass) {
        this.responseClass = responseClass;
    }

    /**
     * Created on the first call and then reused; HTML escaping is off, so characters such as < or
     * = are written literally instead of as unicode escapes.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
        }
        return gson;
    }

    /**
     * 构建请求的query参数
     *
     * @param reqData            请求对象
     * @param formUrlEncodeParam 请求体参数（如果有）
     */
    @NonNull
    public abstract Map<String, String> buildHeaders(@NonNull Request reqData, @Nullable Map<String, Object> formUrlEncodeParam);

    /**
     * 返回一个http请求的Observable
     */
    public Observable<IServerResponse<Response>> requestResponse(@NonNull final Request request) {
        // The chain ends with map(this), so this object's call(ResponseBody) turns each raw body
        // into the IServerResponse that subscribers receive.
        return this.observeAs(Service.class)
                .flatMap(new Func1<Service, Observable<? extends ResponseBody>>() {
                    @Override
                    public Observable<? extends ResponseBody> call(Service service) {
                        // Parameters are built inside flatMap, so they are computed anew for each
                        // subscription rather than once when the Observable is created.
                        Map<String, Object> reqParams = buildParams(request);
                        Map<String, String> headerParams = buildHeaders(request, reqParams);
                        Map<String, String> stringParams = buildStringParams(request);
                        // A null or empty string-parameter map selects the three-argument post
                        // overload; anything else selects the four-argument one.
                        if (stringParams == null || stringParams.isEmpty()) {
                            return service.post(getParamNames()[0], headerParams, reqParams);
                        } else {
                            return service.post(getParamNames()[0], stringParams, headerParams, reqParams);
                        }
                    }
                })
                .map(this);
    }

    public <S> Observable<S> observeAs(@NonNull final Class<? extends S> type) {
        // fromCallable defers building until subscription and runs it again for each subscriber,
        // so any exception thrown while building reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<S>() {
            @Override
            public S call() throws Exception {
                return newRetrofitBuilder(getGson())
                        .build()
                        .create(type);
            }
        });
    }

    @NonNull
    public Retrofit.Builder newRetrofitBuilder(Gson gson) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpUrl.parse(getParamNames()[0]).resolve("/"));

        return retrofitBuilder;
    }

    /**
     * Endpoints carry no path: the first configured address, given as url, is the whole request target.
     */
    public interface Service {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> queryMap);

        @GET
        Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers,
                                     @QueryMap Map<String, String> queryMap);

        @POST
        Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, String> queryMap,
                                      @Body Map<String, Object> body);

        @POST
        Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers,
                                      @QueryMap Map<String, String> queryMap,
                                      @Body Map<String, Object> body);
    }
}
