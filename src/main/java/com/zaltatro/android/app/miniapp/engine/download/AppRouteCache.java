/*
 * Answers questions about a mini app's cached route and about its files on disk. Route lookup goes
 * through CacheHelper under one static lock. The file checks resolve a directory from the route
 * entity and test it with java.io.File. Every method first offers the call to SwordProxy, and when
 * SwordProxy reports the call supported, the proxied result is returned instead of running the
 * method body.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.utils.CacheHelper;
import com.zaltatro.android.app.miniapp.utils.MiniAppPaths;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public class AppRouteCache {
    /**
     * This is the only lock in the class, and it is held only around the CacheHelper route read in
     * getCachedRoute.
     */
    private static final Object cacheLock = new Object();

    /**
     * Builds the key by plain prefix concatenation, so "abc" gives "app_id_save_keyabc". appId
     * must be non-null, because String.concat throws NullPointerException on null.
     */
    public static String getAppIdSaveKey(String appId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(appId, null, 21174189084681L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "app_id_save_key".concat(appId);
    }


    /**
     * 获取缓存的route
     */
    @Nullable
    public static AppRouteEntity getCachedRoute(String appId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(appId, null, 21144124313098L);
            if (proxyResult.isSupported) {
                return (AppRouteEntity) proxyResult.result;
            }
        }
        synchronized (cacheLock) {
            return CacheHelper.getInstance().getRouteEntity(appId);
        }
    }



    /**
     * 该应用的目录是否存在
     */
    public static boolean isAppDirExists(AppRouteEntity entity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(entity, null, 21157009214989L);
            if (proxyResult.isSupported) {
                return ((Boolean)proxyResult.result).booleanValue();
            }
        }
        // An empty file name makes isRouteFileExists test the resolved directory itself rather
        // than a file inside it.
        return isRouteFileExists(entity, "");
    }


    /**
     * 判断该小程的某个文件是否存在
     *
     * @param entity   路由元素
     * @param fileName 文件名
     */
    public static boolean isRouteFileExists(AppRouteEntity entity, String fileName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(entity, fileName, null, 21161304182286L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (entity == null) {
            return false;
        }
        // An explicit app path wins; otherwise the path is derived from the pid with
        // getOfflinePath(false, ...).
        String path = TextUtils.isEmpty(entity.getAppPath()) ? MiniAppPaths.getOfflinePath(false, entity.getPid()) : entity.getAppPath();
        // TextUtils.isEmpty treats null and "" alike, so both test the directory path. For
        // example, fileName "pkgA" tests the file or folder pkgA inside the resolved path.
        if (!TextUtils.isEmpty(fileName)) {
            return new File(path, fileName).exists();
        } else {
            return new File(path).exists();
        }
    }

}
