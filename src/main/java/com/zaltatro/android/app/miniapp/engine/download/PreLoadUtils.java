/*
 * Works out which separate packages of a mini app should be fetched ahead of use, and starts those
 * downloads. A query response's preload rule map and package list become PreLoadEntity items by
 * starting at the "index" rule and following each rule's package list depth-first, with one shared
 * visited set. A route entity's own preload rules can be searched by name, or downloaded on an io
 * thread. During the download pass, each entry's network condition is checked and packages already
 * on disk are skipped through AppRouteCache. Like the rest of the package, each method first
 * offers the call to SwordProxy.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import android.text.TextUtils;

import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.android.app.miniapp.route.PreLoadEntity;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.AppState;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PreLoadUtils {
    /**
     * 将分包包list转成map
     */
    public static Map<String, QueryResultEntity.DataBean.SeparatePackageBean> toSeparatePackageMap(
            List<QueryResultEntity.DataBean.SeparatePackageBean> dataList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dataList, null, 20650203066383L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // Returns null, not an empty map, for a null or empty list. Null beans and unnamed beans
        // are dropped. When two beans share a name, the later one replaces the earlier in the
        // HashMap.
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        Map<String, QueryResultEntity.DataBean.SeparatePackageBean> result = new HashMap<>();
        for (QueryResultEntity.DataBean.SeparatePackageBean bean : dataList) {
            if (bean == null || TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            result.put(bean.getName(), bean);
        }
        return result;
    }

    /**
     * 从h5 path 中 截取第1个 子路径
     */
    public static String getFirstPathSegment(String realPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(realPath, null, 20624433262601L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(realPath)) {
            return "";
        }
        // 去除参数
        int index = realPath.indexOf("?");
        if (index != -1) {
            realPath = realPath.substring(0, index);
        }
        // A path that begins with "?" is empty after the cut, so it returns "" before the hash
        // step runs.
        if (TextUtils.isEmpty(realPath)) {
            return "";
        }
        // 去除hash
        index = realPath.indexOf("#");
        if (index != -1) {
            realPath = realPath.substring(0, index);
        }
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("log.test.h5.realpath", realPath + "");
        }

        // Trace: "/pages/detail/index?id=1#top" becomes "/pages/detail/index", which splits to
        // ["", "pages", "detail", "index"] and gives "pages". The last element is never returned,
        // so "index.html" (one element) and "/index" both give "". String.split drops trailing
        // empty strings, so "pkgA/" also yields one element and returns "".
        String[] strings = realPath.split("/");
        if (strings == null || strings.length < 2) {
            return "";
        }
        for (int i = 0; i < strings.length - 1; i++) {
            if (!TextUtils.isEmpty(strings[i])) {
                return strings[i];
            }
        }
        return "";
    }

    /**
     * 根据小程序name获取此小程序名称的信息
     */
    public static PreLoadEntity findPreLoadEntity(String name, AppRouteEntity routeEntity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, routeEntity, null, 20620138295304L);
            if (proxyResult.isSupported) {
                return (PreLoadEntity) proxyResult.result;
            }
        }
        if (routeEntity == null) {
            return null;
        }
        // Entries in the route's own preload rules win over the separate package list, but only
        // when they carry a non-empty url. A matching rule without a url falls through to the
        // package list.
        List<PreLoadEntity> preLoadEntityList = routeEntity.getPreloadRules();
        if (preLoadEntityList != null && preLoadEntityList.size() > 0) {
            for (PreLoadEntity preLoadEntity : preLoadEntityList) {
                // name must be non-null here, since it is the receiver of equals.
                if (preLoadEntity != null && name.equals(preLoadEntity.getName())) {
                    if (!TextUtils.isEmpty(preLoadEntity.getUrl())) {
                        return preLoadEntity;
                    }
                }
            }
        }
        // 找分包下载的
        List<MiniAppResultEntity.DataBean.InfoBean.separate_package_list> separatePackageLists = routeEntity.getSeparate_package_list();
        if (CollectionUtils.isEmpty(separatePackageLists)) {
            return null;
        }
        for (MiniAppResultEntity.DataBean.InfoBean.separate_package_list p : separatePackageLists) {
            if (p != null && name.equals(p.getName())) {
                // The built entity copies only name, url, size and hash from the package. Network
                // and encrypt hash stay at PreLoadEntity's defaults.
                return new PreLoadEntity()
                        .setName(name)
                        .setUrl(p.getUrl())
                        .setSize(p.getSize())
                        .setHash(p.getHash());
            }
        }
        return null;
    }

    /**
     * 是否允许某种网络下进行网络请求
     */
    public static boolean isNetworkAllowed(String network) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(network, null, 20628728229898L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Only the exact, case-sensitive values "wifi" and "all" can allow a request; null, empty
        // or any other string gives false. "wifi" needs an active Wi-Fi connection and "all" needs
        // any connection, both checked against the context from AppState.
        if (!TextUtils.isEmpty(network)) {
            if ("wifi".equals(network)) {
                return NetworkUtils.isWifiActive(AppState.getContext());
            }
            if ("all".equals(network)) {
                return NetworkUtils.isNetworkConnectedSafe(AppState.getContext());
            }
        }
        return false;
    }

    /**
     * Depth-first walk from one package. It adds the package's entry when the separate package map
     * has it, then recurses into the packages its own rule lists, passing that rule's network.
     * Example: with index {network "wifi", packages [A]} and A {network "all", packages [B, A]},
     * the walk adds A with "wifi" and B with "all", and visited skips the second A.
     */
    private static void collectPreLoadEntries(List<PreLoadEntity> result,
            String packageName,
            String network,
            Map<String, QueryResultEntity.DataBean.PreLoadRuleBean> map,
            Map<String, QueryResultEntity.DataBean.SeparatePackageBean> separatePackageMap,
            Set<String> visited) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(result, packageName, network, map, separatePackageMap, null, 20658793001481L).isSupported) {
            return;
        }
        // visited.add returns false for a name already seen, so this check both ends rule cycles
        // and keeps a package from being added twice; visited must be non-null. It runs before the
        // map checks, so a name is marked even when nothing is added for it.
        if (result == null || !visited.add(packageName)) {
            return;
        }
        if (map == null || map.size() < 1
                || separatePackageMap == null || separatePackageMap.size() < 1) {
            // 为空的时候，到此为止，不需要处理了
            return;
        }
        QueryResultEntity.DataBean.SeparatePackageBean targetPkg = separatePackageMap.get(packageName);
        // A package that has a rule but no separate package entry adds nothing itself, yet the
        // packages its rule lists are still followed.
        if (targetPkg != null) {
            // 加当前目标项目
            result.add(new PreLoadEntity()
                    .setNetwork(network)
                    .setName(packageName)
                    .setHash(targetPkg.getHash())
                    .setEncryptHash(targetPkg.getEncryptHash())
                    .setUrl(targetPkg.getUrl())
                    .setSize(targetPkg.getSize()));
        }
        QueryResultEntity.DataBean.PreLoadRuleBean ruleBean = map.get(packageName);
        if (ruleBean == null) {
            return;
        }
        // 处理当前项目规则里的其它预加载包信息
        List<String> packages = ruleBean.getPackages();
        if (CollectionUtils.isEmpty(packages)) {
            return;
        }
        // Each package is visited once, so rule cycles end and shared packages are added once.
        for (String pkg : packages) {
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            // Recursion depth follows the longest chain of rule references, which visited bounds
            // by the number of distinct package names.
            collectPreLoadEntries(result, pkg, ruleBean.getNetwork(), map, separatePackageMap, visited);
        }
    }


    /**
     * 获取入口需要预加载的分包信息
     */
    public static void collectIndexPreLoadEntries(List<PreLoadEntity> result,
            Map<String, QueryResultEntity.DataBean.PreLoadRuleBean> map,
            Map<String, QueryResultEntity.DataBean.SeparatePackageBean> separatePackageMap) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(result, map, separatePackageMap, null, 20654498034184L).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        if (map == null || map.size() < 1
                || separatePackageMap == null || separatePackageMap.size() < 1) {
            // 为空的时候，到此为止，不需要处理了
            return;
        }
        // The "index" rule only seeds the walk and is not added itself. Each package it lists is
        // tagged with the index rule's network.
        QueryResultEntity.DataBean.PreLoadRuleBean ruleBean = map.get("index");
        if (ruleBean == null) {
            return;
        }
        // 处理各个预加载包信息
        List<String> packages = ruleBean.getPackages();
        if (CollectionUtils.isEmpty(packages)) {
            return;
        }
        // One visited set spans all seeds, so a package reachable from two index entries appears
        // once, under the network of the first path that reached it. Entries are appended to the
        // caller's list, which is not cleared first.
        Set<String> visited = new HashSet<>();
        for (String pkg : packages) {
            // 分别加所有预加载的
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            collectPreLoadEntries(result, pkg, ruleBean.getNetwork(), map, separatePackageMap, visited);
        }
    }

    /**
     * 预加载分包
     */
    public static void preloadSeparatePackages(List<PreLoadEntity> preloadRules, AppRouteEntity routeEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(preloadRules, routeEntity, null, 20645908099086L).isSupported) {
            return;
        }
        if (CollectionUtils.isEmpty(preloadRules)) {
            return;
        }
        for (PreLoadEntity entity1 : preloadRules) {
            if (entity1 == null) {
                continue;
            }
            // This is break, not continue: the first entry whose network is not allowed ends the
            // loop, so later entries are not downloaded in this pass even if their network would
            // be allowed. Null entries are skipped before any network check.
            if (!isNetworkAllowed(entity1.getNetwork())) {
                break;
            }
            // The check looks for a file or directory named after the package under the route's
            // app path. Only packages not found there are passed to MiniAppDownloader2.
            if (AppRouteCache.isRouteFileExists(routeEntity, entity1.getName())) {
                // 文件已经存在，不需要下载
                continue;
            }
            MiniAppDownloader2.downloadPackage(entity1.getName(), entity1.getUrl(), false, routeEntity, null);
        }
    }

    /**
     * 预加载
     */
    public static void preloadInBackground(final AppRouteEntity entity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, null, 20641613131789L).isSupported) {
            return;
        }
        if (entity == null || CollectionUtils.isEmpty(entity.getPreloadRules())) {
            return;
        }
        // Observable.just(null) emits one null item, and observeOn(Schedulers.io()) delivers it to
        // the Action1 on an io thread. The network and file checks of preloadSeparatePackages
        // therefore run off the caller's thread. The rule list is read again there, after the
        // emptiness check made on the caller's thread.
        Observable.just(null).observeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(o, this, 21384642485258L).isSupported) {
                    return;
                }
                preloadSeparatePackages(entity.getPreloadRules(), entity);
            }
        });
    }

}
