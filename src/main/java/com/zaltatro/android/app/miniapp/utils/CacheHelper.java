/*
 * Stores mini-app route data as Gson JSON strings in a disk cache that is opened lazily under
 * MiniAppPaths.cacheDir. Saving a route writes the route under its pid key, then updates a
 * per-user list of pid and update-time pairs, so getRouteEntity and getAppUpdateList read back
 * what saveRouteEntity wrote. All access goes through the one instance from getInstance, which
 * shares one Gson and one DiskCache. Most methods first check SwordProxy: when
 * SwordSwitches.switches1 is non-null and the proxy reports the call as supported, the proxy's
 * result is returned and the body is skipped.
 */
package com.zaltatro.android.app.miniapp.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.app.miniapp.engine.download.AppRouteCache;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.android.app.miniapp.route.AppRouteEntity;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppState;
import user.EnvManager;
import cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheHelper {
    /**
     * Opened on first use by getDiskCache; it is volatile so that the double-checked lock there
     * hands the fully opened cache to other threads.
     */
    private volatile DiskCache diskCache;
    private Gson gson;

    /**
     * One entry of a user's saved pid list, and Gson reads and writes its pid and updateTime
     * fields directly. saveRouteEntity sets these fields both directly and through the setters,
     * and only the setters pass through the proxy check.
     */
    public class AppUpdateEntity implements INoProguard {
        private long updateTime;
        private String pid;

        public String getPid() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 22024592621583L);
                if (swordResult.isSupported) {
                    return (String) swordResult.result;
                }
            }
            return this.pid;
        }

        public long getUpdateTime() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 22016002686989L);
                if (swordResult.isSupported) {
                    return (Long) swordResult.result;
                }
            }
            return this.updateTime;
        }

        public void setPid(String pid) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pid, this, 22028887589384L).isSupported) {
                return;
            }
            this.pid = pid;
        }

        public void setUpdateTime(long updatetime) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(updatetime, this, 22020297654286L).isSupported) {
                return;
            }
            this.updateTime = updatetime;
        }

        public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("AppUpdateEntity{updateTime=");
            b.append(this.updateTime);
            b.append(", pid='");
            b.append(this.pid);
            b.append('\'');
            b.append('}');
            return b.toString();
        }
    }

    /**
     * Holder-class idiom: the instance is built when getInstance first touches this class, and JVM
     * class initialisation makes that happen once across threads.
     */
    private static class InstanceHolder {
        static final CacheHelper instance = new CacheHelper();
    }

    private CacheHelper() {
        this.gson = new Gson();
    }

    /**
     * Opens the cache once, using double-checked locking on DiskCache.class, and creates the cache
     * directory first. If the directory cannot be made, it throws IOException and the field stays
     * null, so a later call tries again.
     */
    private DiskCache getDiskCache() throws IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 21908628503052L);
            if (swordResult.isSupported) {
                return (DiskCache) swordResult.result;
            }
        }
        // This check runs before the cache is opened, so a second-process caller reaches
        // CommonUtils.fail on every call, not only the first.
        if (AppState.isSecondProcess()) {
            CommonUtils.fail();
        }
        if (this.diskCache == null) {
            synchronized (DiskCache.class) {
                if (this.diskCache == null) {
                    File f = new File(MiniAppPaths.cacheDir);
                    if (!f.exists() && !f.mkdirs()) {
                        throw new IOException("mkdir failed.");
                    }
                    this.diskCache = DiskCache.open(f, 1, 104857600L);
                }
            }
        }
        return this.diskCache;
    }

    public static CacheHelper getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 21960168111624L);
            if (swordResult.isSupported) {
                return (CacheHelper) swordResult.result;
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * A user's pid list is keyed by the fixed prefix plus the user id; for example, user 1001
     * gives all_appid_list_key1001.
     */
    private static String buildListKey(String userId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(userId, null, 21947283209229L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        return "all_appid_list_key".concat(userId);
    }

    /**
     * Overwrites the user's stored list with the whole list as JSON. Any failure, including one
     * opening the cache, is only logged, so callers cannot tell a failed save from a good one.
     */
    private void saveAppList(List<AppUpdateEntity> list, String userId) throws IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(list, userId, this, 21925808372744L);
            if (swordResult.isSupported) {
                return;
            }
        }
        if (KGLog.DEBUG) {
            KGLog.e("kg_miniapp", "saving pid list: " + list.toString());
        }
        try {
            getDiskCache().put(buildListKey(userId), this.gson.toJson(list));
        } catch (Exception e) {
            KGLog.logException(e);
        }
    }

    /**
     * Static shortcut for callers that do not hold the instance; it drops the success flag from
     * saveRouteEntity.
     */
    public static void recordRoute(AppRouteEntity entity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(entity, null, 21917218437646L);
            if (swordResult.isSupported) {
                return;
            }
        }
        getInstance().saveRouteEntity(entity);
    }

    /**
     * Returns null, not an empty list, when nothing is stored for the user, when the stored string
     * is empty, or when the cache throws IOException. Callers must check for null, as
     * saveRouteEntity does.
     */
    public List<AppUpdateEntity> getAppUpdateList(String user_id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(user_id, this, 21930103340041L);
            if (swordResult.isSupported) {
                return (List) swordResult.result;
            }
        }
        try {
            DiskCache.Snapshot snapshot = getDiskCache().get(buildListKey(user_id));
            if (snapshot != null) {
                if (!TextUtils.isEmpty(snapshot.getString())) {
                    String snapString = snapshot.getString();
                    // The anonymous TypeToken keeps the element type, so Gson builds
                    // AppUpdateEntity objects rather than generic maps.
                    return (List) this.gson.fromJson(snapString, new TypeToken<List<AppUpdateEntity>>() {
                    }.getType());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public AppRouteEntity getRouteEntity(String pid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(pid, this, 21951578176526L);
            if (swordResult.isSupported) {
                return (AppRouteEntity) swordResult.result;
            }
        }
        try {
            DiskCache.Snapshot snapshot = getDiskCache().get(AppRouteCache.getAppIdSaveKey(pid));
            if (snapshot != null) {
                if (!TextUtils.isEmpty(snapshot.getString())) {
                    String snapString = snapshot.getString();
                    return (AppRouteEntity) this.gson.fromJson(snapString, AppRouteEntity.class);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the route first, then records it in the current user's list. Returns false only when
     * opening the cache or writing the route throws IOException, because saveAppList swallows its
     * own failures.
     */
    public boolean saveRouteEntity(AppRouteEntity entity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(entity, this, 21912923470349L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        try {
            getDiskCache().put(AppRouteCache.getAppIdSaveKey(entity.getPid()), this.gson.toJson(entity));
            // The list is keyed by the current EnvManager user id, turned into a string.
            String userId = String.valueOf(EnvManager.getUserId());
            List<AppUpdateEntity> entities = getAppUpdateList(userId);
            if (entities != null) {
                // A pid that is already listed only gets a fresh timestamp, and the loop returns
                // after the first match. For example, with [A, B] stored, saving B rewrites [A, B]
                // with B stamped now.
                for (AppUpdateEntity appUpdateEntity : entities) {
                    if (appUpdateEntity.pid.equals(entity.getPid())) {
                        appUpdateEntity.updateTime = System.currentTimeMillis();
                        saveAppList(entities, userId);
                        return true;
                    }
                }
            } else {
                // When no list could be read, the route starts a new one-entry list for this user.
                entities = new ArrayList<>(1);
            }
            // Reached only for a pid that is not yet listed: saving C onto [A, B] stores [A, B,
            // C], with C stamped now.
            AppUpdateEntity appUpdateEntity2 = new AppUpdateEntity();
            appUpdateEntity2.setPid(entity.getPid());
            appUpdateEntity2.setUpdateTime(System.currentTimeMillis());
            entities.add(appUpdateEntity2);
            saveAppList(entities, userId);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
