/*
 * Resolves the route entity for a mini app as an Observable. It prefers a cached entity whose
 * route file is already on disk. Otherwise it queries the offline package and builds a fresh
 * entity from the result. loadRoute wraps the work in Observable.just(appId).flatMap, so the
 * lookup runs when the stream is subscribed; it goes through loadRouteDeferred, which hands off to
 * loadRouteInternal. Each method first lets the SwordProxy hook supply the result.
 */
package com.zaltatro.android.app.miniapp.utils;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.zaltatro.android.app.miniapp.engine.download.AppRouteCache;
import com.zaltatro.android.app.miniapp.engine.download.MiniAppDownloader;
import com.zaltatro.android.app.miniapp.engine.download.QueryResultEntity;
import com.zaltatro.android.app.miniapp.engine.download.RouteObservableFactory;
import com.zaltatro.android.app.miniapp.engine.download.PreLoadUtils;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import app.miniapp.route.AppRouteFactory;
import com.zaltatro.common.web.apicacher.WebUrlInfo;
import h5.H5EntryInfo;

import rx.Observable;

public class AppRouteLoader {
    @WorkerThread
    static Observable<AppRouteEntity> loadRouteInternal(String appId, String routePath, String entryHtmlPath) {
        // When the switches are set and the proxy reports support, the proxy's result is returned
        // instead of the normal lookup; otherwise execution falls through.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(appId, routePath, entryHtmlPath, null, 21655225429001L);
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        // May be null; every later use of the cached entity either guards against null or hands it
        // to AppRouteCache or AppRouteFactory.
        AppRouteEntity cachedRouteEntity = AppRouteCache.getCachedRoute(appId);
        WebUrlInfo routeUrlInfo = WebUrlInfo.parse(routePath);
        // An unparseable route path gives null here, which counts as not v3.
        boolean isV3Pattern = routeUrlInfo != null && routeUrlInfo.isV3();
        if (!TextUtils.isEmpty(routePath) && routePath.contains("type=3")) {
            routePath.contains("useCache=1");
        }
        if (cachedRouteEntity != null && !TextUtils.isEmpty("")) {
            try {
                JSONObject syncUpdateMap = new JSONObject("");
                if (syncUpdateMap.has(routePath)) {
                    String oldHippyVerion = cachedRouteEntity.getVersion();
                    String newHippyVerion = syncUpdateMap.optString(routePath);
                    if (!TextUtils.isEmpty(oldHippyVerion) && !TextUtils.isEmpty(newHippyVerion)) {
                        cachedRouteEntity.setHippySyncUpdate(H5EntryInfo.compareVersion(oldHippyVerion, newHippyVerion) < 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When this segment is empty, the cached entity is not passed to the factory below.
        String targetRoute = PreLoadUtils.getFirstPathSegment(entryHtmlPath);
        String defaultPattern = "v2";
        if (cachedRouteEntity != null) {
            // Overwrites the cached entity's pattern version on every call, before it is returned
            // or reused.
            cachedRouteEntity.setPatternVersion(isV3Pattern ? "v3" : "v2");
        }
        // Returns the cached entity straight away when AppRouteCache reports the route file
        // present, which skips the offline package query.
        if (AppRouteCache.isRouteFileExists(cachedRouteEntity, targetRoute)) {
            return RouteObservableFactory.create(false, cachedRouteEntity, targetRoute);
        }
        // Taken before the query so the entity can record its start; setQueryEndTime is called
        // once the entity exists.
        long queryStartTime = System.currentTimeMillis();
        QueryResultEntity queryResult = MiniAppDownloader.queryOfflinePackage(appId);
        if (queryResult != null) {
            AppRouteEntity newRouteEntity = AppRouteFactory.fromQueryResult(appId, 3, queryResult, TextUtils.isEmpty(targetRoute) ? null : cachedRouteEntity);
            if (newRouteEntity != null) {
                newRouteEntity.setFromDownload(true);
                newRouteEntity.setPatternVersion(isV3Pattern ? "v3" : defaultPattern);
                newRouteEntity.setQueryStartTime(queryStartTime);
                newRouteEntity.setQueryEndTime();
                // The hash is copied only when both the data and its info are non-null.
                if (!(queryResult.getData() == null || queryResult.getData().getInfo() == null)) {
                    newRouteEntity.setFileHash(queryResult.getData().getInfo().getHash());
                }
                return RouteObservableFactory.create(false, newRouteEntity, targetRoute);
            }
        }
        // Reached when the query returns null or the factory yields no entity. Through loadRoute,
        // this throw happens inside flatMap, so subscribers receive it as an error.
        throw new IllegalStateException();
    }

    /**
     * Takes its arguments in a different order from loadRouteInternal and reorders them on the
     * call.
     */
    private static Observable loadRouteDeferred(String routePath, String entryHtmlPath, String appId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(routePath, entryHtmlPath, appId, null, 21659520396298L);
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        return loadRouteInternal(appId, routePath, entryHtmlPath);
    }

    @WorkerThread
    public static Observable<AppRouteEntity> loadRoute(String appId, String routePath, String entryHtmlPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(appId, routePath, entryHtmlPath, null, 21650930461704L);
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        // The id emitted by just is the same appId; routing it through flatMap delays the lookup
        // until subscription.
        return Observable.just(appId).flatMap(id -> loadRouteDeferred(routePath, entryHtmlPath, id));
    }
}
