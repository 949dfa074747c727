/*
 * Retrofit service with two POST calls that each send a query-parameter map and a request body
 * under a fixed Host header, emitting the converted UikitMsgSendResult through an rx Observable.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

    interface UikitMsgSendApi$UikitMessageNetApi {

        @Headers("Host:msg.mobile.example")
        @POST
        Observable<UikitMsgSendResult> postMessage(@QueryMap Map<String, String> params, @Body RequestBody body);

        @Headers("Host:msg.mobile.example")
        @POST
        Observable<UikitMsgSendResult> postChatRoomMessage(@QueryMap Map<String, String> params, @Body RequestBody body);
    }
