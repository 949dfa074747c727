/*
 * Asks the server whether this device model is blacklisted for video transcoding. The request is
 * built, signed and executed synchronously on an IO thread, and the result is handled on the main
 * thread. There the isInBlackList value is stored under "SvRecordEncodeMode", logged and handed to
 * the callback. TransEncodeManager passes a callback that takes the value as its encodeMode, where
 * 1 disables transcoding.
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

import logging.Logger;

public class SvTransEncodeProtocol {

    /**
     * The int is the server's isInBlackList field unchanged; TransEncodeManager reads 1 as
     * blacklisted.
     */
    interface ISvEncodeCallback {
        void onEncodeMode(int encodeMode);
    }

    /**
     * Nested in this class, so it does not clash with the same-named interface in
     * HardwareDecodeProtocol.
     */
    interface ISvEncodeService {
        @GET("/mfx-shortvideo/conf/video/encode/blackList")
        Call<SvTransEncodeEntity> requestFilter(@QueryMap Map<String, String> params);
    }

    public void fetchEncodeMode(final ISvEncodeCallback listener) {
        // just("") only starts the chain; subscribeOn runs the blocking request on an IO thread.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map(new Func1<String, SvTransEncodeEntity>() {
                @Override
                public SvTransEncodeEntity call(String s) {
                    Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://api.example")
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                    ISvEncodeService service = retrofit.create(ISvEncodeService.class);
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("model", Build.MODEL);
                    // The fixed bizKey goes in with the model before signing, so both are in the
                    // map when addSignature runs.
                    params.put("bizKey", "video_trans_encode");
                    SignUtils.addSignature(params);
                    Call<SvTransEncodeEntity> call = service.requestFilter(params);
                    Response<SvTransEncodeEntity> response = null;
                    try {
                        // Blocks until the reply arrives; an IOException is printed and leaves
                        // response null.
                        response = call.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // body() is null for an unsuccessful status, so null can be emitted; RxJava 1
                    // lets it reach the subscriber.
                    if (response != null) {
                        return response.body();
                    }
                    return null;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SvTransEncodeEntity>() {
                @Override
                public void call(SvTransEncodeEntity entity) {
                    // On the main thread; a missing entity or data object means nothing is stored,
                    // logged or passed on.
                    if (entity != null) {
                        SvTransEncodeEntity.DataBean data = entity.getData();
                        if (data != null) {
                            int isInBlackList = data.isInBlackList;

                            // Stored before the listener runs, so the value is persisted even if
                            // the listener is null.
                            SharedPreferencesUtil
                                .putPreference(SvEnvInnerManager.getInstance().getContext(),
                                    "SvRecordEncodeMode", isInBlackList);
                            Logger.log("SvEncodeProtocol","call: "+isInBlackList);
                            if (listener != null) {
                                listener.onEncodeMode(isInBlackList);
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any exception thrown upstream ends here and is only printed; the callback is
                    // not called.
                    throwable.printStackTrace();
                }
            });
    }


}
