/*
 * Holds one shared Retrofit client for the QR-code login host and exposes two GET calls as RxJava
 * Observables. One call requests a new QR code, and the other fetches the status and user
 * information tied to a given code. getInstance creates the client lazily with double-checked
 * locking. Each call method builds its query map with ParamGenerator and creates the service
 * interface on demand. Requests are sent only when the returned Observable is subscribed.
 */
package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.useraccount.entity.LoginResponse;
import com.zaltatro.common.useraccount.entity.QRCode;
import com.zaltatro.common.useraccount.entity.QRCodeStatus;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 二维码api
 */
public class KGQRCodeApi {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile KGQRCodeApi instance;
    private Retrofit retrofit;

    private KGQRCodeApi() {
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://login-user.musicapp.example/")
                .build();
    }


    /**
     * The outer check skips locking once the instance exists; the inner check, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static KGQRCodeApi getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 92921618833418L);
            if (result.isSupported) {
                return (KGQRCodeApi) result.result;
            }
        }
        if (instance == null) {
            synchronized (KGQRCodeApi.class) {
                if (instance == null) {
                    instance = new KGQRCodeApi();
                }
            }
        }
        return instance;
    }


    /**
     * Takes plat from the generator, sets type to 1, and calls retrofit.create on every call
     * instead of caching the service; the Observable emits a LoginResponse wrapping QRCode.
     */
    public Observable<LoginResponse<QRCode>> getQRCode2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 92925913800715L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        //生成二维码
        Map<String, String> qrCodeParam = ParamGenerator.getInstance()
                .include("plat")
                .add("type", "1")
                .setKey("")
                .build();

        return retrofit.create(KGQRCodeSevice.class)
                .getQRCode(qrCodeParam);
    }

    /**
     * Sends the given qrcode with plat "1"; the Observable emits a LoginResponse wrapping
     * QRCodeStatus.
     */
    public Observable<LoginResponse<QRCodeStatus>> getQRCodeUserInfo2(String qrcode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(qrcode, this, 92930208768012L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // 二维码状态
        Map<String, String> userInfoParam = ParamGenerator.getInstance()
                .add("qrcode", qrcode)
                .add("plat", "1")
                .setKey("")
                .build();

        return retrofit.create(KGQRCodeSevice.class)
                .getQRCodeUserInfo(userInfoParam);
    }


    /**
     * The relative paths resolve against the base URL set in the constructor.
     */
    interface KGQRCodeSevice {

        @GET("v2/qrcode")
        Observable<LoginResponse<QRCode>> getQRCode(@QueryMap Map<String, String> param);

        @GET("v2/get_userinfo_qrcode")
        Observable<LoginResponse<QRCodeStatus>> getQRCodeUserInfo(@QueryMap Map<String, String> param);

    }


}
