/*
 * Periodically asks a server whether the current user is on a log-coloring list and applies the
 * answer. fetchIfDue gates the work with a process-wide AtomicBoolean and the stored last-request
 * time, then calls requestVerify. requestVerify sends a Retrofit GET on an RxJava io thread. A
 * non-null reply saves the request time, and a successful one stores is_hit and sets the logging
 * sampling override from it.
 */
package com.zaltatro.android.app.base;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import config3.ConfigManager2;
import logging3.LogFacade;
import user.EnvManager;

public class ColorLogUserVerify {

    public static String TAG = "LogColor";

    /**
     * Set by the first fetchIfDue call that gets past the hook check and never cleared in this
     * class, so later fetchIfDue calls in the same process return early; requestVerify called
     * directly skips this gate.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);

    public static void fetchIfDue() {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // method returns at once; every method in this file opens with the same kind of check.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 19589346128904L).isSupported) {
            return;
        }
        if (!running.compareAndSet(false, true)) return;
        long lastReqTime = DefaultPrefs.getInstance().getLogColorRequestTime();
        // The interval is read in seconds while the stored time is in epoch milliseconds, so it is
        // scaled by 1000 before the comparison below.
        long requestInterval = ConfigManager2.getInstance().getLong(KGConfigKeys.logColorRequestInterval, 259200L);//客户端周期性拉取间隔默认3天
        if (lastReqTime <= 0) {//首次直接请求接口
            requestVerify();
        } else {
            long diff = System.currentTimeMillis() - lastReqTime;
            // Example: with the default interval the threshold is 259,200,000 ms; a last request
            // 200,000,000 ms ago only logs, one 260,000,000 ms ago sends a new request. A clock
            // set backwards gives a negative diff and also skips.
            if (diff >= requestInterval * 1000) {
                requestVerify();
            } else {
                if (DebugLog.isDebugEnabled())
                    DebugLog.logDebugWithPrefix(TAG, "未到客户端周期性拉取");
            }
        }
    }

    public static void requestVerify() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 19593641096201L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled())
            DebugLog.logDebugWithPrefix(TAG, "客户端拉取白名单信息");
        String[] urls = Utils.getUrlsOrDefault(KGConfigKeysBase.logColorCheckUser, "https://gateway.example/gtools/v1/log_color/check_user");
        // Retrofit needs a base URL, so the root of the first URL is used; the real target is the
        // full first URL passed through @Url.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Map<String, String> params = EnvManager.isLoggedIn() ? ParamGenerator.create().add("userid").addExtra(null).toMap() :
                ParamGenerator.create().addExtra(null).toMap();
        retrofit.create(ColorLogUserVerifyTaskService.class)
                .getResult(urls[0], params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<DataResult>() {
                    @Override
                    public void call(DataResult data) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 19585051161103L).isSupported) {
                            return;
                        }
                        if (data == null) {
                            DebugLog.logErrorWithTag(TAG, "upate no data result returned");
                            return;
                        }
                        // The time is saved before the status check, so a reply whose status is
                        // not 1 still counts as a finished request and restarts the interval; a
                        // null reply or an error leaves the stored time unchanged.
                        DefaultPrefs.getInstance().setLogColorRequestTime(System.currentTimeMillis());
                        if (data.status == 1 && data.data != null) {
                            DebugLog.logDebugWithPrefix(TAG, "upate is hit succeed:" + data.data.ishit);
                            CommonSettingPrefs.getInstance().setLogColorIsHit(data.data.ishit);
                            // The override is on only when is_hit is exactly 1; any other value,
                            // including the default 0 when the data object lacks the field, turns
                            // it off.
                            LogFacade.setSamplingOverride(data.data.ishit == 1);
                        } else {
                            DebugLog.logErrorWithTag(TAG, data.errmsg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e != null)
                            DebugLog.logErrorWithTag(TAG, e.getMessage());
                    }
                });
    }

    public interface ColorLogUserVerifyTaskService {
        /**
         * No relative path is given: the request goes to the address given as url, with the map as
         * its query string.
         */
        @GET
        Observable<DataResult> getResult(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class DataResult implements PtcBaseEntity {
        @SerializedName("errcode")
        public int errcode;
        @SerializedName("status")
        public int status;
        @SerializedName("errmsg")
        public String errmsg;
        @SerializedName("data")
        public DataEntity data;

        public static class DataEntity implements PtcBaseEntity {
            @SerializedName("is_hit")
            public int ishit = 0;
        }
    }
}
