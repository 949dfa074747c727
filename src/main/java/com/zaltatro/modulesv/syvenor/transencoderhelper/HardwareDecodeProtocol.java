/*
 * Fetches the server's decode mode for this device model. A one-shot Rx chain builds a Retrofit
 * client and sends a signed GET with the model on an IO thread. It then switches to the Android
 * main thread, stores the returned mode under "SvRecordDecodeMode" and passes it to the callback.
 * A failed request, an empty body or missing data ends quietly, and the callback is not invoked.
 */
package com.zaltatro.modulesv.syvenor.transencoderhelper;

import android.os.Build;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import app.signing.SignUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @ClassName: HardwareDecodeProtocol
 * @Description: 获取该设备的硬解协议
 */
public class HardwareDecodeProtocol {

    /**
     * Receives the server's mode unchanged; HardwareDecodeManager treats 2 as hardware decoding
     * on.
     */
    interface ISvDecodeModeCallback {
        void onDecodeMode(int decodeMode);
    }

    /**
     * Retrofit endpoint; the entries of the query map become the request's query string.
     */
    interface ISvEncodeService {
        @GET("/mfx-shortvideo/conf/video/decode-mode")
        Call<HardwareDecodeEntity> requestFilter(@QueryMap Map<String, String> params);
    }

    public void fetchDecodeMode(final ISvDecodeModeCallback listener) {
        // just("") only triggers the chain and its value is ignored; subscribeOn moves the
        // blocking request off the caller's thread onto an IO thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, HardwareDecodeEntity>() {
                    @Override
                    public HardwareDecodeEntity call(String s) {
                        // A new Retrofit client and service proxy are built on every fetch; the
                        // call is executed synchronously through Call, not through the Rx adapter.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("http://api.example")
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                .build();
                        ISvEncodeService service = retrofit.create(ISvEncodeService.class);
                        // A sorted map; addSignature runs only after the model is in it.
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("model", Build.MODEL);
                        SignUtils.addSignature(params);
                        Call<HardwareDecodeEntity> call = service.requestFilter(params);
                        Response<HardwareDecodeEntity> response = null;
                        try {
                            // Blocks the IO thread until the reply arrives; an IOException is
                            // printed and leaves response null.
                            response = call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // body() is null for an unsuccessful HTTP status, so null can be emitted
                        // either way; RxJava 1 passes it on to the subscriber, which checks for
                        // it.
                        if (response != null) {
                            return response.body();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HardwareDecodeEntity>() {
                    @Override
                    public void call(HardwareDecodeEntity hardwareDecodeEntity) {
                        // Runs on the main thread; a missing entity or data object drops the
                        // result, leaving the stored mode untouched and the callback uncalled.
                        if (hardwareDecodeEntity != null) {
                            HardwareDecodeEntity.DataBean data = hardwareDecodeEntity.getData();
                            if (data != null) {
                                // Stored before the callback, so HardwareDecodeManager.init can
                                // seed from this value on a later start.
                                SharedPreferencesUtil.putPreference(SvEnvInnerManager.getInstance()
                                        .getContext(), "SvRecordDecodeMode", data.getDecodeMode());
                                if (listener != null) {
                                    listener.onDecodeMode(data.getDecodeMode());
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Exceptions thrown anywhere upstream, such as while signing or building
                        // the client, end here and are only printed.
                        throwable.printStackTrace();
                    }
                });
    }


}
