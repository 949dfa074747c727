/*
 * Fetches the list of available patches and sends patch reports over HTTP, using Retrofit with
 * RxJava observables. getSwordPatchResult first looks for a response held by the startup manager
 * under "sword_patch"; if one is there, it consumes the entry and parses the body with Gson into
 * DataResult. Otherwise it builds a Retrofit client for the configured URL and sends a GET with
 * build and device query parameters. getSwordPatchReport sends a GET carrying a patch key and the
 * SDK level, and emits the response as a String. DataResult and its nested classes mirror the JSON
 * returned by the patch endpoint.
 */
package com.zaltatro.android.sword.patch;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.startup.BaseStartUpBean;
import com.zaltatro.common.base.startup.CommonStartUpManager;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;
import java.util.Map;

import appinfo.AppInfo2;

import app.AppState;

import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class SwordPatchProtocol {
    interface SwordPatchServices {
        @GET
        Observable<String> getSwordPatchReport(@Url String url, @QueryMap Map<String, String> param);

        @GET
        Observable<DataResult> getSwordPatchResult(@Url String url, @QueryMap Map<String, String> param);
    }

    @SuppressWarnings("unused")
    public static class DataResult implements PtcBaseEntity {

        @SerializedName("status")
        public int status;
        @SerializedName("data")
        public DataEntity data;

        @SerializedName("errmsg")
        public String errmsg;
        @SerializedName("errcode")
        public int errcode;

        @SuppressWarnings("unused")
        public static class DataEntity implements PtcBaseEntity {

            @SerializedName("patches")
            public List<patches> patches;

            @SuppressWarnings("unused")
            public static class patches implements PtcBaseEntity {

                @SerializedName("patchid")
                public int patchid;
                @SerializedName("patch_key")
                public int patch_key;
                @SerializedName("version")
                public String version;
                @SerializedName("md5")
                public String md5;
                @SerializedName("hash")
                public String hash;
                @SerializedName("is_unload")
                public int is_unload;
                @SerializedName("patch")
                public patch patch;
                @SerializedName("channelID")
                public int channelID;
                @SerializedName("valid_duration")
                public int valid_duration;
                @SerializedName("url")
                public String url;
                @SerializedName("is_dev")
                public int is_dev;
                @SerializedName("stat")
                public int stat;
                public String extname;
                public String downloadPath;

                public String getDownloadPath() {
                    return downloadPath;
                }

                public int getIs_dev() {
                    return is_dev;
                }

                public int getValid_duration() {
                    return valid_duration;
                }

                public void setDownloadPath(String downloadPath) {
                    this.downloadPath = downloadPath;
                }

                public void setIs_dev(int is_dev) {
                    this.is_dev = is_dev;
                }

                @SuppressWarnings("unused")
                public void setValid_duration(int valid_duration) {
                    this.valid_duration = valid_duration;
                }

                @SuppressWarnings("unused")
                public static class patch implements PtcBaseEntity {

                    @SerializedName("md5")
                    public String md5;
                    @SerializedName("base_hash")
                    public String base_hash;
                    @SerializedName("base_md5")
                    public String base_md5;
                    @SerializedName("hash")
                    public String hash;
                    @SerializedName("url")
                    public String url;
                }
            }
        }
    }

    public static Observable<DataResult> getSwordPatchResult(String requestPatchids) {
        // A response prefetched at startup, if present, is used instead of a network call.
        if (CommonStartUpManager.getInstance().getMaps().containsKey("sword_patch")) {


            // The body is parsed when the Observable is subscribed, not when this method returns.
            return Observable.create(new Observable.OnSubscribe<DataResult>() {
                @Override
                public void call(Subscriber<? super DataResult> emitter) {
                    try {
                        BaseStartUpBean swordPatchStartUp = (BaseStartUpBean) CommonStartUpManager.getInstance().getMaps().get("sword_patch");
                        // Removing the entry means a later call to this method goes to the
                        // network.
                        CommonStartUpManager.getInstance().getMaps().remove("sword_patch");
                        DebugLog.logInfoWithTag("teststartup", " KEY_SWORD DataResult ");
                        DataResult dataResult = new Gson().fromJson(swordPatchStartUp.getBody(), DataResult.class);
                        emitter.onNext(dataResult);
                        emitter.onCompleted();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        }

        // urls[0] is the only entry used below.
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.swordPatchV3Url, "https://tools.sword-patch.example/api/v1/sword/patch");
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Map<String, String> map = ParamGenerator.newInstance()
                .putString("patchids", requestPatchids)
                .putString("gitversion", AppInfo2.getGitVersion())
                .putString("patchappid", "45")
                .putInt("apiver", Build.VERSION.SDK_INT)
                .putString("cpu_bits", TextUtils.equals(SystemUtils.getCpuAbi(), "armeabi-v7a") ? "32" : "64")
                .putString("channel_id", SystemUtils.getChannelId(AppState.getContext()))
                .withBody(null)
                .toMap();

        // A new Retrofit instance and service proxy are built on every call; the request runs only
        // when the returned Observable is subscribed.
        return retrofit.create(SwordPatchServices.class).getSwordPatchResult(urls[0], map);
    }


    public static Observable<String> getSwordPatchReport(@IntRange(to = Integer.MAX_VALUE) int type) {
        // Uses the same client setup as the patch request, pointed at the report URL, with type
        // sent as patch_key.
        String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.swordPatchReportUrl, "https://tools.sword-patch.example/api/v1/sword/report");
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Map<String, String> map = ParamGenerator.newInstance()
                .putInt("patch_key", type)
                .putInt("apiver", Build.VERSION.SDK_INT)
                .withBody(null)
                .toMap();

        return retrofit.create(SwordPatchServices.class).getSwordPatchReport(urls[0], map);
    }
}
