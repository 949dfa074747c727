/*
 * Builds and runs the network requests for mini-app offline packages. A blocking GET query with a
 * five-second result cache is reached through queryPackageByRoute and queryOfflinePackage. An
 * Observable POST query with a JSON body is reached through queryMiniAppByRoute, and two methods
 * return streaming download calls. Each query method builds its own Retrofit with only the host of
 * a configured URL as base, since the full URL goes in again as @Url. Results are shared across
 * callers in a static ConcurrentHashMap. Each method other than the constructor first defers to
 * SwordProxy when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import android.text.TextUtils;

import app.AppState;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.utils.CacheHelper;
import com.zaltatro.android.app.miniapp.utils.PreviewVersionStore;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import user.EnvManager;

import app.apm2.NetApmData;

public class MiniAppDownloader {

    /**
     * Built once in the constructor with no call adapter, so its services can only return Call;
     * within this class only downloadPackage uses it.
     */
    public Retrofit retrofit;
    /**
     * Static and concurrent so all callers share results; entries are only ever overwritten per
     * key, never removed, and freshness is judged from each entry's timeReq.
     */
    private static Map<String, QueryResultEntity> queryCache = new ConcurrentHashMap<>();

    public MiniAppDownloader() {
        // Retrofit rejects a base URL whose path does not end in '/', so a configured value must
        // keep the trailing slash the default has.
        retrofit = new Retrofit
                .Builder()
                .baseUrl(Utils.getConfigOrDefault(KGConfigKeys.h5QueryOfflinePkgsV1Cdn, "https://pigeon.music-app.example/api/package/v1/query/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Holder idiom: INSTANCE is built lazily on first use, and JVM class initialisation guarantees
     * it is built only once even across threads.
     */
    private static class SingletonHolder {
        static final MiniAppDownloader INSTANCE = new MiniAppDownloader();
    }

    public static MiniAppDownloader getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 20877836336652L);
            if (result.isSupported) {
                return (MiniAppDownloader) result.result;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Key of the static cache that shares query results for a short period.
     */
    private static String cacheKey(String pid, String version) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(pid, version, null, 20916491042829L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Example: pid "a1" with version "3" gives "a1_3"; a null version gives "a1_null", so all
        // queries with no installed version share one key.
        return pid + "_" + version;
    }

    public interface IQueryMiniAppCallback {
    }

    /**
     * The request is not sent here: Retrofit's RxJava adapter sends it when the returned
     * Observable is subscribed.
     */
    public static Observable<MiniAppResultEntity> queryOfflinePkgObservable(String pid, int pkgType,
            String pkgVersion,
            int preview, boolean getFull) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(pid, pkgType, pkgVersion, preview, getFull, null, 20946555814412L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        Retrofit.Builder retrofitBuilder;
        // Timeout in seconds from config. Values below 3, including the default 0, keep Retrofit's
        // default client. A value such as 5 sets connect, read, write and whole-call timeouts all
        // to 5 seconds.
        long canshu = ConfigManager2.getInstance().getLong(KGConfigKeys.miniappTimeoutDuration, 0L);
        if (canshu < 3L) {
            retrofitBuilder = new Retrofit
                    .Builder();
        } else {
            Retrofit.Builder retrofitBuilder1 = new Retrofit
                    .Builder();
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(canshu, TimeUnit.SECONDS)
                    .readTimeout(canshu, TimeUnit.SECONDS)
                    .writeTimeout(canshu, TimeUnit.SECONDS)
                    .callTimeout(canshu, TimeUnit.SECONDS)
                    .build();

            retrofitBuilder = retrofitBuilder1.client(client);
        }

        String url = Utils.getConfigOrDefault(KGConfigKeys.mpAppPackage, "https://mpservice.music-app.example/v1/app/package");
        Retrofit miniAppRetrofit = retrofitBuilder
                .baseUrl(HttpUrl.parse(url).resolve("/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MiniAppDownloadService service = miniAppRetrofit.create(MiniAppDownloadService.class);
        JSONObject paramJson;
        try {
            paramJson = new JSONObject();

            paramJson.put("mp_appid", pid);
            paramJson.put("preview", preview);
            paramJson.put("type", pkgType);
            paramJson.put("userid", EnvManager.getUserId());
            paramJson.put("token", EnvManager.getToken());
            // packageVer is left out entirely when pkgVersion is null or empty, rather than sent
            // blank.
            if (!TextUtils.isEmpty(pkgVersion)){
                paramJson.put("packageVer", pkgVersion);
            }
            paramJson.put("appVer", SystemUtils.getVersionCode(AppState.getContext()));
            paramJson.put("platform", SystemUtils.getPlatform());
            paramJson.put("getFull", getFull);
            // preview_ver is added only for preview == 1 with a non-empty stored value for this
            // pid; queryMiniAppByRoute passes 0, so its requests never carry it.
            if (preview == 1) {
                String previewVersion = PreviewVersionStore.getPreviewVersion(pid);
                if (!TextUtils.isEmpty(previewVersion)) {
                    paramJson.put("preview_ver", previewVersion);
                }
            }
        } catch (JSONException e) {
            // The checked JSONException becomes an unchecked exception, so the method throws
            // instead of returning an Observable.
            throw new IllegalArgumentException();
        }
        ParamGenerator generator = ParamGenerator.newInstance();
        // The query map is built from the exact JSON text that is also sent as the body.
        Map<String, String> signParams = generator.build(paramJson.toString());
        return service.queryOfflinePkg(url, signParams, RequestBody.create(MediaType.parse("application/json"), paramJson.toString()));
    }

    /**
     * A fresh Retrofit per call, using the host of the configured v2 query URL and no call
     * adapter, so the caller gets a plain Call to execute synchronously.
     */
    private static Call<QueryResultEntity> createOfflineQueryCall(Map<String, String> params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, null, 20933670912521L);
            if (result.isSupported) {
                return (Call) result.result;
            }
        }
        String url = Utils.getConfigOrDefault(KGConfigKeys.h5QueryOfflinePkgsV2, "https://gateway.music-app.example/pigeon/api/package/v2/query");
        Retrofit offlinePkgRetrofit = new Retrofit
                .Builder()
                .baseUrl(HttpUrl.parse(url).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MiniAppDownloadService service = offlinePkgRetrofit.create(MiniAppDownloadService.class);
        return service.queryOfflinePkg(url, params);
    }

    /**
     * 入口1：通过 pid 和 version 查询离线包；请在非主线程调用
     */
    static QueryResultEntity queryPackageByRoute(AppRouteEntity target, boolean disableQueryPackage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(target, disableQueryPackage, null, 20929375945224L);
            if (result.isSupported) {
                return (QueryResultEntity) result.result;
            }
        }

        // Only target's pid is passed on; the version sent comes from the local route cache inside
        // queryOfflinePackage, not from target.
        return queryOfflinePackage(target.getPid());
    }

    /**
     * 查询离线包，5 秒内相同的查询直接返回缓存结果
     */
    public static QueryResultEntity queryOfflinePackage(String pid) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pid, null, 20920786010126L);
            if (result.isSupported) {
                return (QueryResultEntity) result.result;
            }
        }

        // executeOfflineQuery records into and finishes this trace; a cache hit returns before
        // that, so hits leave the trace untouched.
        OfflinePkgApmTrace.ITrace trace = OfflinePkgApmTrace.createTrace(true);

        ParamGenerator generator = ParamGenerator.newInstance().addAppId("platform").addVersion("appVer").put("pId", pid);
        String platform = "" + SystemUtils.getPlatform();
        int appVer = SystemUtils.getVersionCode(AppState.getContext());
        // Whole seconds; the same value is sent as clienttime, used for the cache-age check and
        // stored as timeReq.
        long clientTime = System.currentTimeMillis() / 1000;
        String mid = ImageUrlUtils.digest(SystemUtils.getDeviceId(AppState.getContext()));
        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
        generator.put("appid", platform);
        generator.put("clienttime", clientTime + "");
        generator.put("clientver", appVer + "");
        // A null or empty fingerprint is sent as "-".
        generator.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        generator.put("mid", mid);
        generator.put("uuid", "-");

        generator.put("kugouid", EnvManager.getUserId());

        // sVersion is set only when a cached route exists, its app directory exists and its
        // version is non-empty. It also selects the cache key, so once the directory is deleted
        // the query goes out without packageVer under the pid_null key.
        String sVersion = null;
        try {
            AppRouteEntity localEntity = CacheHelper.getInstance().getRouteEntity(pid);
            if (localEntity != null && AppRouteCache.isAppDirExists(localEntity)) {
                String version = localEntity.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    sVersion = version;
                    generator.put("packageVer", version);
                }
            }
        } catch (Throwable t) {
            // ignore
        }

        final String key = cacheKey(pid, sVersion);
        QueryResultEntity resultEntity = queryCache.get(key);
        // Example: a result stored with timeReq 100 is returned for a call at clientTime 104,
        // while a call at 105 sends a new request. A hit returns the same shared object, not a
        // copy.
        if (resultEntity != null && (clientTime - resultEntity.getTimeReq() < 5)) {
            return resultEntity;
        }

        Map<String, String> params = generator.build("");
        Call<QueryResultEntity> call = createOfflineQueryCall(params);
        QueryResultEntity result = executeOfflineQuery(trace, pid, call);
        // Only non-null results are stamped and cached, so after a failed request the next call
        // queries again.
        if (result != null) {
            result.setTimeReq(clientTime);
            queryCache.put(key, result);
            QueryResultEntity.DataBean dataBean = result.getData();
            if (dataBean != null) {
                //存离线库的公共状态数据,强制更新等状态
                CommonSettingPrefs.getInstance().setH5OfflinePkgForceUpdating(pid, dataBean.isEnforceUpdate());
            }
        }
        return result;
    }

    private static QueryResultEntity executeOfflineQuery(
            OfflinePkgApmTrace.ITrace trace,
            String pid,
            Call<QueryResultEntity> call) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(trace, pid, call, null, 20895016206344L);
            if (result.isSupported) {
                return (QueryResultEntity) result.result;
            }
        }

        // The URL is read before execution so both the response and the IOException records can
        // report it.
        String url = call.request().url().toString();
        try {
            trace.recordStep("42277");
            Response<QueryResultEntity> response = call.execute();
            // An HTTP error status still returns response.body(), which may be null, and is recorded
            // with code "03" and success false.
            boolean success = response.isSuccessful();
            NetApmData metrics = Utils.fromResponse(response);
            trace.recordResult(success, "03", url, pid, metrics);
            return response.body();
        } catch (IOException e) {
            trace.recordResult(false, "04", url, pid, Utils.toApmError(e));
            DebugLog.logException(e);
            return null;
        } finally {
            // finish runs on every path, including a RuntimeException from execute, which
            // propagates without a result record.
            trace.finish();
        }

    }

    /**
     * 入口2：通过 pid 和 version 查询离线包
     */
    static Observable<MiniAppResultEntity> queryMiniAppByRoute(AppRouteEntity target) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(target, null, 20899311173641L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Games are queried as type 2 and everything else as type 1, with preview fixed at 0 and
        // getFull false.
        int pkgType = target.isGame() ? 2 : 1;
        int preview = 0;
        return queryOfflinePkgObservable(target.getPid(), pkgType, target.getVersion(), preview, false);
    }

    /**
     * 下载离线包
     */
    public Call<ResponseBody> downloadPackage(String packageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(packageUrl, this, 20882131303949L);
            if (result.isSupported) {
                return (Call) result.result;
            }
        }
        // packageUrl is passed as @Url, so an absolute package address overrides the singleton's
        // base URL; default client timeouts apply.
        MiniAppDownloadService service = retrofit.create(MiniAppDownloadService.class);
        return service.downloadMiniApp(packageUrl);
    }

    //小程序单独适配的下载接口
    public Call<ResponseBody> downloadMiniAppPackage(String packageUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(packageUrl, this, 20886426271246L);
            if (result.isSupported) {
                return (Call) result.result;
            }
        }
        //超时时间至少 10 秒
        long canshu = ConfigManager2.getInstance().getLong(KGConfigKeys.miniappTimeoutDuration, 0L);
        // Example: a configured 4 or the default 0 becomes 10 seconds, while 30 stays 30.
        if (canshu < 10L
                ) {
            canshu = 10L;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder();

        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(canshu, TimeUnit.SECONDS)
                .readTimeout(canshu, TimeUnit.SECONDS)
                .writeTimeout(canshu, TimeUnit.SECONDS)
                .callTimeout(canshu, TimeUnit.SECONDS)
                .build();

        // A new client and Retrofit are built per call, so a changed timeout setting takes effect
        // on the next download.
        Retrofit retrofit2 = retrofitBuilder.client(client)
                .baseUrl(Utils.getConfigOrDefault(KGConfigKeys.h5QueryOfflinePkgsV1Cdn, "https://pigeon.music-app.example/api/package/v1/query/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MiniAppDownloadService service = retrofit2.create(MiniAppDownloadService.class);
        return service.downloadMiniApp(packageUrl);
    }
}
