/*
 * Keeps one IMSI identification result per process and keeps it consistent between the foreground
 * process and the others through broadcasts. The foreground process builds the result on its
 * scheduler, retrying when both IMSIs come back empty, then broadcasts it as an update. Other
 * processes receive that update into their own cache, and when their cache is empty they broadcast
 * a query, at most every three seconds. SIM-state and connectivity broadcasts clear the cache
 * everywhere; in the foreground they also queue the action and trigger a debounced rebuild, after
 * which one cache-changed broadcast goes out per queued action. All state-changing methods
 * synchronize on the singleton, and broadcast handling is posted to the scheduler.
 */
package app.sim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import app.AppContext;
import ixvezo.DebugLogger;
import app.util6.SubscriptionUtils;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.kingcard.ImsiIdentifyResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import netstate.NetworkStatus;
import net.rallaro.UnicomEnv;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImsiCacheManager {

    /**
     * Delayed job from the last rebuild that calls UnicomEnv five seconds later; each rebuild
     * cancels the previous one before replacing it, so only the newest is pending.
     */
    private static volatile Subscription refreshSubscription;
    private static volatile ImsiCacheManager instance;
    /**
     * Number of delayed rebuilds already scheduled because both IMSIs were empty; capped at 3 and
     * reset by the constructor and resetOnAction.
     */
    private int retryCount = 0;
    /**
     * elapsedRealtime of the last query broadcast, used to throttle queries from non-foreground
     * processes; starts at 0.
     */
    private long lastQueryTime;
    /**
     * Null means invalidated or never filled; getImsiIdentifyResult then serves fallbackResult
     * instead.
     */
    private ImsiIdentifyResult cachedResult;
    private ImsiIdentifyResult fallbackResult;

    /**
     * Actions that invalidated the cache since the last rebuild; only the foreground process adds
     * to it, and duplicates are kept, so each one yields its own cache-changed broadcast.
     */
    private final List<String> pendingActions = new LinkedList<>();

    // Instruction 1 rebuilds the cache, instruction 2 broadcasts it to other processes.
    private final WorkScheduler scheduler = new WorkScheduler("ImsiSandBoxCacheManagerLog") {
        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 198023763564049L).isSupported) {
                return;
            }
            // Instruction 1 rebuilds before flushing, so receivers of the cache-changed broadcast
            // see a cache that already holds the new result.
            int type = instruction.what;
            if (type == 1) {
                createImsiIdentifyResult();
                flushPendingActions();
            } else if (type == 2) {
                if (DebugLog.loggingActive) {
                    DebugLogger.log("ImsiSandBoxCacheManagerLog", "delaySyncCache");
                }
                syncCache();
            }
        }
    };

    private ImsiCacheManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.SIM_STATE_CHANGED");
        // Non-foreground processes listen for cache updates, while only the foreground process
        // answers cache queries, so each broadcast reaches just one side.
        if (!AppState.isForeProcess()) {
            filter.addAction("com.zaltatro.android.action.action_sim_update_cache");
        } else {
            filter.addAction("com.zaltatro.android.action.action_sim_query_cache");
        }
        AppContext.registerReceiver(new SimStateReceiver(this), filter);
        if (AppState.isForeProcess()) {
            retryCount = 0;
            // The first build is delayed 500 ms and runs on the scheduler rather than inside
            // getInstance.
            scheduler.sendEmptyInstructionDelayed(1, 500L);
        }
    }

    /**
     * Debounces syncing: each call cancels a pending instruction 2 and reschedules it, so queries
     * arriving within one second of each other produce a single update broadcast one second after
     * the last one.
     */
    private void scheduleSyncCache() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 197804720228374L).isSupported) {
            return;
        }
        scheduler.removeInstructions(2);
        scheduler.sendEmptyInstructionDelayed(2, 1000L);
    }

    /**
     * Notifies listeners once for every action queued since the last rebuild, then empties the
     * queue so later rebuilds do not repeat them; with an empty queue only ImsiStateHelper is
     * updated.
     */
    private synchronized void flushPendingActions() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 197778950424592L).isSupported) {
            return;
        }
        ImsiStateHelper.update(false);
        if (!pendingActions.isEmpty()) {
            for (String action : pendingActions) {
                Intent intent = new KGIntent(new KGIntent("com.zaltatro.android.action.action_sim_cache_changed"));
                intent.putExtra("parameter", action);
                AppContext.sendBroadcast(intent);
            }
            if (DebugLog.loggingActive) {
                DebugLogger.log("ImsiSandBoxCacheManagerLog", "action:" + pendingActions);
            }
            pendingActions.clear();
        }
    }

    /**
     * Created lazily and reused, so every caller without a real result gets the same empty
     * ImsiIdentifyResult instance rather than null.
     */
    private ImsiIdentifyResult getFallbackResult() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _k = SwordProxy.proxy0Arg(this, 197783245391889L);
            if (_k.isSupported) {
                return (ImsiIdentifyResult) _k.result;
            }
        }
        if (fallbackResult == null) {
            fallbackResult = new ImsiIdentifyResult();
        }
        return fallbackResult;
    }

    public static ImsiCacheManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _k = SwordProxy.proxy0Arg(null, 197774655456791L);
            if (_k.isSupported) {
                return (ImsiCacheManager) _k.result;
            }
        }
        // Double-checked locking; the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (instance == null) {
            synchronized (ImsiCacheManager.class) {
                if (instance == null) {
                    instance = new ImsiCacheManager();
                }
            }
        }
        return instance;
    }

    static /* synthetic */ WorkScheduler getScheduler(ImsiCacheManager manager) {
        return manager.scheduler;
    }

    static /* synthetic */ void delaySyncCacheOf(ImsiCacheManager manager) {
        manager.scheduleSyncCache();
    }

    static /* synthetic */ void flushPendingActionsOf(ImsiCacheManager manager) {
        manager.flushPendingActions();
    }

    static private class SimStateReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the registered receiver does not keep the manager reachable; once it is
         * collected, every broadcast is ignored.
         */
        private final WeakReference<ImsiCacheManager> cacheRef;

        public SimStateReceiver(ImsiCacheManager manager) {
            this.cacheRef = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, intent, this, 197736000750614L).isSupported) {
                return;
            }
            ImsiCacheManager cacheManager = cacheRef.get();
            if (cacheManager != null) {
                // dispatchIntent runs later through the scheduler instead of inside onReceive, so
                // its work shares the scheduler's ordering with the rebuild and sync instructions.
                cacheManager.getScheduler(cacheManager).post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchIntent(intent);
                    }
                });
            }
        }

        public void dispatchIntent(Intent intent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, this, 197740295717911L).isSupported) {
                return;
            }
            String action = intent.getAction();
            // SIM and connectivity changes clear the cache; onNetworkChanged still runs when the
            // manager is gone, and the early return keeps these actions out of the branches below.
            if ("android.intent.action.SIM_STATE_CHANGED".equals(action) || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                ImsiCacheManager manager = cacheRef.get();
                if (manager != null) {
                    manager.resetOnActionOf(manager, action);
                }
                NetworkStatus.onNetworkChanged();
                return;
            }
            if ("com.zaltatro.android.action.action_sim_update_cache".equals(action)) {
                ImsiCacheManager manager = cacheRef.get();
                if (manager != null) {
                    ImsiIdentifyResult result = intent.getParcelableExtra("imsi_result");
                    // A broadcast without the parcelable leaves the current cache untouched.
                    if (result != null) {
                        manager.setCachedResultOf(manager, result);
                    }
                }
            } else if ("com.zaltatro.android.action.action_sim_query_cache".equals(action) && AppState.isForeProcess()) {
                ImsiCacheManager manager = cacheRef.get();
                if (manager != null) {
                    manager.delaySyncCacheOf(manager);
                }
            }
        }
    }

    /**
     * Clears the cache in every process; only the foreground process queues the action, resets the
     * retry budget and reschedules the rebuild, so a burst of SIM or connectivity events collapses
     * into one rebuild one second after the last.
     */
    private synchronized void resetOnAction(String action) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, this, 197800425261077L).isSupported) {
            return;
        }
        cachedResult = null;
        if (DebugLog.loggingActive) {
            DebugLogger.log("ImsiSandBoxCacheManagerLog", "reset action:" + action + ",name:" + AppState.getProcessName());
        }
        if (AppState.isForeProcess()) {
            pendingActions.add(action);
            retryCount = 0;
            scheduler.removeInstructions(1);
            scheduler.sendEmptyInstructionDelayed(1, 1000L);
        }
    }

    static /* synthetic */ void resetOnActionOf(ImsiCacheManager manager, String action) {
        manager.resetOnAction(action);
    }

    private synchronized void setCachedResult(ImsiIdentifyResult result) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(result, this, 197813310163472L).isSupported) {
            return;
        }
        cachedResult = result;
        if (DebugLog.loggingActive) {
            DebugLogger.log("ImsiSandBoxCacheManagerLog", "setupCache result:" + result + ",name:" + AppState.getProcessName());
        }
    }

    static /* synthetic */ void setCachedResultOf(ImsiCacheManager manager, ImsiIdentifyResult result) {
        manager.setCachedResult(result);
    }

    /**
     * Sends the cache to other processes only when it is non-null; removing instruction 2
     * afterwards cancels a debounced sync that was still pending, since this call has just
     * broadcast the latest value.
     */
    private synchronized void syncCache() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 197809015195671L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLogger.log("ImsiSandBoxCacheManagerLog", "syncCache");
        }
        if (cachedResult != null) {
            Intent intent = new KGIntent("com.zaltatro.android.action.action_sim_update_cache");
            intent.putExtra("imsi_result", cachedResult);
            AppContext.sendBroadcast(intent);
        }
        getScheduler(this).removeInstructions(2);
    }

    static /* synthetic */ void syncCacheOf(ImsiCacheManager manager) {
        manager.syncCache();
    }

    /**
     * Builds the result in up to three tiers, stores it, broadcasts it and schedules the UnicomEnv
     * check; it runs on instruction 1 and may reschedule itself.
     */
    public synchronized void createImsiIdentifyResult() {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 197796130293780L).isSupported) {
            return;
        }
        ImsiIdentifyResult result = ImsiUtils.getImsiIdentifyResult(AppState.getContext());
        // A non-null result with both IMSIs empty is replaced by the telephony-based one if that
        // succeeds, and a retry is scheduled either way; a null result skips this block and goes
        // to the downgrade below.
        if (result != null && TextUtils.isEmpty(result.imsi0) && TextUtils.isEmpty(result.imsi1)) {
            ImsiIdentifyResult tmpResult = createImsiFromTelephony();
            if (tmpResult != null) {
                result = tmpResult;
            }
            DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiIdentifyResult retryCount:" + retryCount + ",tmpResult:" + tmpResult);
            // With retryCount starting at 0, it reaches 1, 2 and 3 across retries, so at most
            // three extra attempts follow the first, ten seconds apart.
            if (retryCount < 3) {
                retryCount++;
                getScheduler(this).removeInstructions(1);
                getScheduler(this).sendEmptyInstructionDelayed(1, 10000L);
            }
        }
        // Downgrade when ImsiUtils gave null: the SIM operator plus the device UUID fills imsi0,
        // and an empty or unreadable operator leaves the shared empty fallback.
        if (result == null) {
            String imsi = "";
            String dataStatus = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) AppState.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    dataStatus = telephonyManager.getDataState() + "";
                    imsi = telephonyManager.getSimOperator();
                }
            } catch (Throwable e) {
                DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiIdentifyResult downgrade e:" + Log.getStackTraceString(e));
            }
            if (!TextUtils.isEmpty(imsi)) {
                DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiIdentifyResult downgrade");
                result = new ImsiIdentifyResult();
                result.imsi0 = imsi + CommonSettingPrefs.getInstance().getDeviceUuid();
                result.dataStatus0 = dataStatus;
            } else {
                DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiIdentifyResult downgrade return null");
                result = getFallbackResult();
            }
        }
        DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiIdentifyResult result:" + result);
        // The cache is set before syncCache, which broadcasts only a non-null cache; every path
        // above leaves result non-null.
        cachedResult = result;
        syncCache();
        SubscriptionUtils.unsubscribeAll(refreshSubscription);
        refreshSubscription = Observable.just("").delay(5L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(result, this, 197731705783317L).isSupported) {
                            return;
                        }
                        UnicomEnv.canUseUnicomProxy();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only on Android Q and later; builds a result from the SIM operator, the default data
     * subscription id and the device UUID, and returns null when no slot holds the default data
     * subscription or any call throws.
     */
    private ImsiIdentifyResult createImsiFromTelephony() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _k = SwordProxy.proxy0Arg(this, 197791835326483L);
            if (_k.isSupported) {
                return (ImsiIdentifyResult) _k.result;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) AppState.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String dataStatus = "";
                String imsi = "";
                String subscriptionId = "";
                // The local slot value is inverted relative to the result fields: 1 means the
                // match is in slot index 0 and fills imsi0, 0 means slot index 1 and fills imsi1.
                int slot = 1;
                if (telephonyManager != null) {
                    dataStatus = telephonyManager.getDataState() + "";
                    imsi = telephonyManager.getSimOperator();
                    SubscriptionManager subscriptionManager = (SubscriptionManager) AppState.getContext()
                            .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    int[] sub0s = subscriptionManager.getSubscriptionIds(0);
                    int[] sub1s = subscriptionManager.getSubscriptionIds(1);
                    int defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
                    // Use the slot that carries the default data subscription
                    if (sub0s != null && sub0s.length > 0) {
                        // Only the first subscription id of each slot is compared. For example,
                        // with sub0s = [3] and a default data id of 3, subscriptionId becomes "3",
                        // slot stays 1, and imsi0 becomes the operator followed by "3" and the
                        // UUID.
                        int id0 = sub0s[0];
                        if (id0 == defaultDataSubscriptionId) {
                            subscriptionId = String.valueOf(id0);
                            slot = 1;
                        }
                    }
                    // Slot index 1 is checked only when slot index 0 did not match, so slot index
                    // 0 wins if both report the default id.
                    if (sub1s != null && sub1s.length > 0 && TextUtils.isEmpty(subscriptionId)) {
                        int id1 = sub1s[0];
                        if (id1 == defaultDataSubscriptionId) {
                            subscriptionId = String.valueOf(id1);
                            slot = 0;
                        }
                    }
                    DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiFromTelephonyManager simOperator:" + imsi
                            + ",dataState_0:" + dataStatus + ",sub0:" + Arrays.toString(sub0s)
                            + ",sub1:" + Arrays.toString(sub1s) + ",defautlId:" + defaultDataSubscriptionId);
                }
                // Both the operator and a matched subscription are required; with no default data
                // match, subscriptionId stays empty and the method returns null.
                if (!TextUtils.isEmpty(imsi) && !TextUtils.isEmpty(subscriptionId)) {
                    ImsiIdentifyResult result = new ImsiIdentifyResult();
                    if (slot != 0) {
                        result.imsi0 = imsi + subscriptionId + CommonSettingPrefs.getInstance().getDeviceUuid();
                        result.dataStatus0 = dataStatus;
                    } else {
                        result.imsi1 = imsi + subscriptionId + CommonSettingPrefs.getInstance().getDeviceUuid();
                        result.dataStatus1 = dataStatus;
                    }
                    DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiFromTelephonyManager result:" + result);
                    return result;
                }
            } catch (Throwable e) {
                DebugLogger.log("ImsiSandBoxCacheManagerLog", "createImsiFromTelephonyManager downgrade e:" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Returns the cache when set; otherwise it returns the shared empty fallback, so the caller
     * never gets null from this path.
     */
    public synchronized ImsiIdentifyResult getImsiIdentifyResult() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _k = SwordProxy.proxy0Arg(this, 197787540359186L);
            if (_k.isSupported) {
                return (ImsiIdentifyResult) _k.result;
            }
        }
        ImsiIdentifyResult result = cachedResult;
        if (result == null) {
            // Ask the foreground process for its cache, at most once every 3 seconds
            if (!AppState.isForeProcess() && Math.abs(SystemClock.elapsedRealtime() - lastQueryTime) > 3000L) {
                if (DebugLog.loggingActive) {
                    DebugLogger.log("ImsiSandBoxCacheManagerLog", "getImsiIdentifyResult start query");
                }
                lastQueryTime = SystemClock.elapsedRealtime();
                AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.action_sim_query_cache"));
            }
            result = getFallbackResult();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("ImsiSandBoxCacheManagerLg", "getImsiIdentifyResult name:" + AppState.getProcessName() + ",cache result:" + result);
        }
        return result;
    }
}
