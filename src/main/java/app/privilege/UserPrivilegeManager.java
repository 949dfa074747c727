/*
 * Keeps the signed-in user's privilege result in memory and in a file cache, and refreshes it from
 * the server on a background scheduler. Callers obtain the single instance, call onLogin after
 * sign-in and updatePrivilegeAsync to request a refresh. Refreshes are gated by network, login, an
 * in-flight flag, a failure back-off and a once-per-day check. A successful fetch replaces the
 * cached result and posts PrivilegeChangedEvent. Every method first lets SwordProxy answer when
 * SwordSwitches.switches1 is non-null and the proxy reports isSupported.
 */
package app.privilege;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.useraccount.privilege.protocol.entity.PrivilegeResult;
import com.zaltatro.common.utils.DebugLog;
import storage2.FileCache2;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.network.CarrierUtils;
import de.greenrobot.event.EventBus;
import protocol.PrivilegeProtocol;
import user.EnvManager;

public class UserPrivilegeManager {

    /**
     * Guards failCount, lastUpdateTime and updating; privilegeResult is guarded by the class
     * monitor instead.
     */
    private final Object lock = new Object();
    private long failCount;
    private long lastUpdateTime;

    private Gson gson = new Gson();
    /**
     * Values are PrivilegeResult JSON keyed by the user id as a string, so each account has its
     * own entry.
     */
    private FileCache2 cache = FileCache2.get(new PathFile(AppState.getContext().getFilesDir(), "user_privilege"));
    /**
     * Null until a cache read or a successful fetch fills it.
     */
    private PrivilegeResult privilegeResult;
    /**
     * True from the moment updatePrivilegeAsync claims a refresh until updatePrivilege finishes or
     * the need check declines, so a second request in that window returns early.
     */
    private boolean updating;

    /**
     * 任务调度器
     */
    private WorkScheduler scheduler = new WorkScheduler("UserPrivilegeMgr");

    /**
     * Built lazily by InstanceHolder on first getInstance, so a logged-in user's cached privileges
     * begin loading then.
     */
    private UserPrivilegeManager() {
        loadCache();
    }

    public static UserPrivilegeManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 95902326181384L);
            if (swordProxyResult.isSupported) {
                return (UserPrivilegeManager) swordProxyResult.result;
            }
        }
        return InstanceHolder.get();
    }

    private static class InstanceHolder {
        private static final UserPrivilegeManager INSTANCE = new UserPrivilegeManager();

        public static UserPrivilegeManager get() {
            return INSTANCE;
        }
    }

    /**
     * Example: failCount 2 and last attempt 4 minutes ago passes (4 >= 3); failCount 3 at 4
     * minutes fails, since only the 5-minute clause applies.
     */
    private boolean isUpdateNeeded() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 95940980887561L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // Back-off after failures: 1 minute after the first, 3 minutes after the second,
        // 5 minutes otherwise.
        boolean shouldUpdate = false;
        synchronized (lock) {
            if (failCount == 0
                    || (failCount == 1 && System.currentTimeMillis()
                    - lastUpdateTime >= 1 * 60 * 1000)
                    || (failCount == 2 && System.currentTimeMillis()
                    - lastUpdateTime >= 3 * 60 * 1000)
                    || System.currentTimeMillis() - lastUpdateTime >= 5 * 60 * 1000
            ) {
                shouldUpdate = true;
            }
        }

        if (DebugLog.loggingActive && !shouldUpdate) {
            DebugLog.logInfoWithTag("hifi_privilege",
                    "updataPrivilegeAsnyc mFailCount = " + failCount + ", lastUpdatetime = "
                            + (System.currentTimeMillis() - lastUpdateTime));
        }

        // Even after the back-off passes, the request is refused while the stored last-update time
        // and now are reported by CarrierUtils.isSameDay as the same day.
        return shouldUpdate && !CarrierUtils
                .isSameDay(SettingPrefs.getInstance().getLastUpdatePrivilegeTime(),
                        System.currentTimeMillis());
    }

    /**
     * Reads on the scheduler thread, so privilegeResult may still be stale right after this
     * returns; any exception leaves the previous value in place.
     */
    private void loadCache() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 95915211083275L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        if (!EnvManager.isLoggedIn()) {
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The key is built the same way as in saveCache so both address one entry per
                    // user.
                    final String result = cache.readValue("" + EnvManager.getUserId());
                    if (!TextUtils.isEmpty(result)) {
                        synchronized (UserPrivilegeManager.class) {
                            privilegeResult = gson.fromJson(result, PrivilegeResult.class);
                        }
                    }
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("hifi_privilege", "user_loadCache = " + result);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Updates the in-memory copy before writing the file, so readers see the new result even while
     * the write is in progress.
     */
    private void saveCache(PrivilegeResult result) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(result, this, 95919506050572L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        synchronized (UserPrivilegeManager.class) {
            privilegeResult = result;
        }
        cache.put("" + EnvManager.getUserId(), gson.toJson(result));
    }

    /**
     * Passing true reloads the cache only and skips the forced network refresh.
     */
    public void onLogin(boolean delUpdata) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(delUpdata, this, 95906621148681L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("hifi_privilege", "登录");
        }
        loadCache();
        if (!delUpdata) {
            updatePrivilegeAsync(true);
        }
    }

    /**
     * Runs the request on the calling thread; returns true only when a response arrives and its
     * status is 1.
     */
    public boolean updatePrivilege() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 95932390952463L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        boolean success = false;
        PrivilegeResult account = PrivilegeProtocol.requestPrivilege();
        if (account != null) {
            // Recorded for any non-null response, including status other than 1, so the daily
            // check then blocks non-forced retries for that day.
            SettingPrefs.getInstance().setLastUpdatePrivilegeTime(System.currentTimeMillis());
            if (account.getStatus() == 1) {
                success = true;
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("hifi_privilege",
                            "updataPrivilege = " + gson.toJson(account));
                }
                saveCache(account);

                // Posted after saveCache so listeners that read the manager see the new result.
                EventBus.getDefault().post(new PrivilegeChangedEvent());
            } else {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("hifi_privilege", "updataPrivilege 接口异常");
                }
            }
        } else {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("hifi_privilege", "updataPrivilege 网络异常");
            }
        }

        // Success resets the back-off, failure extends it; clearing updating here releases the
        // claim taken in updatePrivilegeAsync.
        synchronized (lock) {
            if (success) {
                failCount = 0;
            } else {
                failCount++;
            }
            lastUpdateTime = System.currentTimeMillis();
            updating = false;
        }
        return success;
    }

    /**
     * Returns without requesting when offline, logged out or already updating; force skips only
     * the back-off and daily checks.
     */
    public void updatePrivilegeAsync(boolean force) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(force, this, 95928095985166L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        if (!SystemUtils.isNetworkAvailable(AppState.getContext())) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("hifi_privilege——updataPrivilegeAsnyc", " 没有网络不请求");
            }
            return;
        }
        if (!EnvManager.isLoggedIn()) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("hifi_privilege——updataPrivilegeAsnyc", " 没有登录不请求");
            }
            return;
        }

        // Check and set happen under one lock so two concurrent callers cannot both start a
        // request.
        synchronized (lock) {
            if (updating) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("hifi_privilege", "updataPrivilegeAsnyc 正在更新");
                }
                return;
            } else {
                updating = true;
            }
        }

        if (force || isUpdateNeeded()) {
            scheduler.post(new Runnable() {
                @Override
                public void run() {
                    updatePrivilege();
                }
            });
        } else {
            // No task was posted, so the claim must be released here or later calls would keep
            // returning early.
            synchronized (lock) {
                updating = false;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("hifi_privilege", "updataPrivilegeAsnyc 今天已经更新过了");
            }
        }
    }

}
