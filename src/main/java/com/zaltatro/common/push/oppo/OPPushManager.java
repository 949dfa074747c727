/*
 * Runs the Heytap push SDK for this app: a one-time SDK init, fetching a registration id,
 * reporting it to the server and deregistering it. Each enable or preload attempt gets a
 * generation. nextGeneration bumps the counter and marks it active, and delayed or asynchronous
 * steps carry their number. isGenerationActive drops a step once the counter has moved on, the
 * flag is cleared, privacy is not agreed or notifications are off. initPush enables push after 200
 * ms, scheduleOnMainFront preloads once after 60 s, and ensureRegistered cancels and deregisters.
 * Server requests run in order on one background thread.
 */
package com.zaltatro.common.push.oppo;

import push.XiaomiPushRequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.heytap.msp.push.HeytapPushManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import reporting.PrivacyGate;
import statistics.EasyTraceReporter;

public final class OPPushManager {

    /**
     * Set once by initSdk under the class lock. unregisterToken reads it without the lock before
     * deciding whether to init.
     */
    private static volatile boolean sdkInitialized;
    /**
     * Cleared by invalidateGeneration and set again only by nextGeneration. Together with the
     * counter, it decides whether a captured generation is still usable.
     */
    private static volatile boolean generationActive;
    /**
     * Only get and compareAndSet touch this flag, so once set it stays set. That allows at most
     * one preload per process.
     */
    private static final AtomicBoolean preloadScheduled = new AtomicBoolean();
    /**
     * Both starting and cancelling increment this counter, so a number captured before either no
     * longer matches.
     */
    private static final AtomicInteger generation = new AtomicInteger();
    /**
     * One thread runs the register and deregister server requests in submission order, off the
     * caller's thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * In-memory copy of the last token accepted from the SDK; empty means none.
     * requestRegistrationId returns it directly instead of asking the SDK again. The persisted
     * copy lives separately under OPRegId.
     */
    private static volatile String regId = "";

    /**
     * Called only on a successful registration, so a failed request leaves the waiting step
     * without a result.
     */
    private interface RequestCallback {
        void onResult(String regId);
    }

    private static boolean isGenerationActive(int gen) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(gen, null, 157268818285072L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Counter and flag are checked first, so a stale step returns before privacy and
        // preferences are read. For example, a step holding 3 gets false after restartPush has
        // moved the counter to 4.
        boolean matchesGeneration = generation.get() == gen;
        if (!generationActive) return false;
        if (!matchesGeneration) return false;
        boolean privacyAccepted = PrivacyGate.isPrivacyAgreed();
        // The notification preference is read only once privacy is agreed; without privacy the
        // result is already false.
        boolean notificationEnabled = privacyAccepted && DefaultPrefs.getInstance().isNotificationEnabled();
        return allConditionsMet(generationActive, matchesGeneration, privacyAccepted, notificationEnabled);
    }

    /**
     * Pure decision shared with scheduleOnMainFront: it passes only when the first four inputs are
     * true and no preload was scheduled yet.
     */
    static boolean shouldSchedule(boolean foreProcessAlive, boolean privacyAccepted,
                                  boolean notificationEnabled, boolean vendorSupported, boolean alreadyScheduled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(foreProcessAlive, privacyAccepted, notificationEnabled, vendorSupported, alreadyScheduled, null, 157273113252369L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!foreProcessAlive) return false;
        if (!privacyAccepted) return false;
        if (!notificationEnabled) return false;
        if (!vendorSupported) return false;
        return !alreadyScheduled;
    }

    static boolean allConditionsMet(boolean generationActiveFlag, boolean matchesGeneration,
                                    boolean privacyAccepted, boolean notificationEnabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(generationActiveFlag, matchesGeneration, privacyAccepted, notificationEnabled, null, 157277408219666L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return generationActiveFlag && matchesGeneration && privacyAccepted && notificationEnabled;
    }

    /**
     * Writes one Log.i line under the tag PuluInitOrder. extra must be non-null because isEmpty is
     * called on it; an empty extra adds nothing to the line.
     */
    private static void logStage(String stage, String trigger, String extra) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(stage, trigger, extra, null, 157281703186963L).isSupported) {
            return;
        }
        boolean privacyAccepted = PrivacyGate.isPrivacyAgreed();
        Log.i("PuluInitOrder", "stage=" + stage + " vendor=oppo privacyAgreed=" + privacyAccepted + " process=" + AppState.getProcessName() + " trigger=" + trigger + " elapsedRealtime=" + SystemClock.elapsedRealtime() + (extra.isEmpty() ? "" : " " + extra));
    }

    /**
     * Returns true only when it actually posted the delayed preload; every rejection is logged
     * with its reason.
     */
    public static boolean scheduleOnMainFront(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 157182918937620L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean foreProcess = AppState.isForeProcess();
        boolean privacyAccepted = PrivacyGate.isPrivacyAgreed();
        boolean notificationEnabled = privacyAccepted && DefaultPrefs.getInstance().isNotificationEnabled();
        // Short-circuiting means isVendorSupported, and with it the SDK query, runs only when the
        // earlier checks already passed.
        boolean vendorSupported = foreProcess && notificationEnabled && isVendorSupported(context);
        boolean alreadyScheduled = preloadScheduled.get();
        if (!shouldSchedule(foreProcess, privacyAccepted, notificationEnabled, vendorSupported, alreadyScheduled)) {
            logStage("vendor_preload_rejected", "main_on_front", "foreProcess=" + foreProcess + " notificationEnabled=" + notificationEnabled + " supported=" + vendorSupported + " alreadyScheduled=" + alreadyScheduled);
            return false;
        }

        // Two callers can both read false above. Only the one whose compareAndSet succeeds posts
        // the task, and the other is logged as a duplicate.
        if (!preloadScheduled.compareAndSet(false, true)) {
            logStage("vendor_preload_rejected", "main_on_front", "reason=duplicate");
            return false;
        }

        // Starting a new generation also makes any step still held by an earlier initPush
        // generation stale.
        int gen = nextGeneration();
        // The delayed task keeps the application context rather than the caller's context for the
        // 60 s wait.
        Context appCtx = context.getApplicationContext();
        logStage("vendor_preload_scheduled", "main_on_front", "generation=" + gen + " delayMs=60000");

        // The task runs on the main thread, so runDelayedPreload and its SDK calls start there.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> runDelayedPreload(gen, appCtx), 60_000L);
        return true;
    }

    /**
     * Re-checks the guards after the delay, enforces the interval limit, and then only fetches a
     * token. onPreloadDone does not submit it to the server, but the token stays cached in regId
     * for a later enablePush.
     */
    private static void runDelayedPreload(final int gen, final Context ctx) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(gen, ctx, null, 157307472991249L).isSupported) {
            return;
        }
        if (!isGenerationActive(gen) || !isVendorSupported(ctx)) {
            logStage("vendor_preload_cancelled", "delayed_preload", "generation=" + gen + " reason=guard_rejected");
            invalidateIfCurrent(gen);
            return;
        }
        // Defaults to 0, so the first preload is never interval limited.
        long lastPreLoadTime = CommonSettingPrefs.getInstance().readLong("OPPreLoadTime", 0L);
        // at most one preload every 12 hours
        if (System.currentTimeMillis() - lastPreLoadTime < 43200000) {
            logStage("vendor_preload_cancelled", "delayed_preload", "generation=" + gen + " reason=interval_limited");
            invalidateIfCurrent(gen);
            return;
        }

        logStage("vendor_preload_executing", "delayed_preload", "generation=" + gen);
        initSdk(ctx, "delayed_preload");
        requestRegistrationId(ctx, gen, token -> onPreloadDone(gen, token));
    }

    /**
     * The timestamp is saved only while the generation is still valid, so a cancelled preload does
     * not count toward the interval. The generation is closed in both cases.
     */
    private static void onPreloadDone(int gen, String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(gen, token, null, 157311767958546L).isSupported) {
            return;
        }
        if (isGenerationActive(gen)) {
            CommonSettingPrefs.getInstance().saveLong("OPPreLoadTime", System.currentTimeMillis());
        }
        invalidateIfCurrent(gen);
    }

    private static void onRegisterToken(int gen, String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(gen, token, null, 157298883056151L).isSupported) {
            return;
        }
        submitRegister(token, gen);
    }

    /**
     * Reached from ensureRegistered when no id was stored: the freshly fetched id is immediately
     * sent for deregistration.
     */
    private static void onFreshRegId(Context ctx, String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(ctx, token, null, 157294588088854L).isSupported) {
            return;
        }
        submitDeregister(ctx, token);
    }

    /**
     * Runs 200 ms after initPush. If restartPush or ensureRegistered ran meanwhile, the generation
     * no longer matches and push is not enabled.
     */
    private static void onInitDelayed(int gen, Context ctx) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(gen, ctx, null, 157303178023952L).isSupported) {
            return;
        }
        if (isGenerationActive(gen)) {
            enablePush(ctx, gen);
        } else {
            invalidateIfCurrent(gen);
        }
    }

    /**
     * Synchronized with the invalidation methods so the counter increment and the flag change are
     * never seen half done.
     */
    private static synchronized int nextGeneration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157255933382677L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        int gen = generation.incrementAndGet();
        generationActive = true;
        return gen;
    }

    /**
     * Example: with generation 5 active, this leaves the counter at 6 and inactive, and a later
     * nextGeneration returns 7. Steps holding 5 or 6 then fail.
     */
    private static synchronized void invalidateGeneration() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 157260228349974L).isSupported) {
            return;
        }
        generationActive = false;
        generation.incrementAndGet();
    }

    /**
     * Closes only the current generation, so a late step from an older generation cannot cancel a
     * newer one.
     */
    private static synchronized void invalidateIfCurrent(int gen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(gen, null, 157264523317271L).isSupported) {
            return;
        }
        if (generation.get() == gen) invalidateGeneration();
    }

    static boolean isGenerationValid(int gen) {
        return isGenerationActive(gen);
    }

    /**
     * Has three outcomes. Without privacy or vendor support it cancels. With notifications off it
     * deregisters. Otherwise it starts a generation, inits the SDK and enables push 200 ms later.
     */
    public static void initPush(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 157187213904917L).isSupported) {
            return;
        }
        boolean valid = PrivacyGate.isPrivacyAgreed() && isVendorSupported(context);
        if (!valid) {
            logStage("vendor_init_rejected", "business_init", "reason=guard_rejected");
            invalidateGeneration();
            return;
        }
        // Turning notifications off goes through ensureRegistered, which also cancels the
        // generation and removes any stored id.
        if (!DefaultPrefs.getInstance().isNotificationEnabled()) {
            logStage("vendor_init_rejected", "business_init", "reason=notification_disabled");
            ensureRegistered(context);
            return;
        }
        int gen = nextGeneration();
        initSdk(context.getApplicationContext(), "business_init");
        new Handler(Looper.getMainLooper()).postDelayed(() -> onInitDelayed(gen, context), 200);
    }

    /**
     * Cancels the current generation and deregisters through ensureRegistered, using the context
     * from AppState; it does not call initPush.
     */
    public static void restartPush() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 157191508872214L).isSupported) {
            return;
        }
        invalidateGeneration();
        ensureRegistered(AppState.getContext());
    }

    /**
     * Despite the name, this tears registration down. A stored id is sent for deregistration.
     * Without one, and on a supported device, a token is fetched and deregistered instead.
     */
    public static void ensureRegistered(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, null, 157204393774609L).isSupported) {
            return;
        }
        invalidateGeneration();
        String token = getStoredRegId();
        if (!TextUtils.isEmpty(token)) {
            submitDeregister(context, token);
            return;
        }
        if (isVendorSupported(context)) {
            initSdk(context.getApplicationContext(), "business_disable");
            // -1 makes requestRegistrationId and its callback skip the generation check, which the
            // invalidation above would otherwise fail.
            requestRegistrationId(context, -1, newToken -> onFreshRegId(context, newToken));
        }
    }

    /**
     * Re-checks the generation because it may have changed between the delayed post and now. The
     * token is then handed to submitRegister.
     */
    private static void enablePush(final Context context, final int gen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, gen, null, 157200098807312L).isSupported) {
            return;
        }
        if (!isGenerationActive(gen)) return;

        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkRegisterStat).setFo("OPPO"));

        initSdk(context.getApplicationContext(), "business_enable");
        requestRegistrationId(context, gen, token -> onRegisterToken(gen, token));
    }

    private static void submitRegister(String token, int gen) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(token, gen, null, 157234458546192L).isSupported) {
            return;
        }
        executor.execute(() -> registerPush(gen, token));
    }

    /**
     * No generation check on this path, so a deregistration already queued still runs after a new
     * generation starts.
     */
    private static void submitDeregister(Context context, String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, token, null, 157238753513489L).isSupported) {
            return;
        }
        executor.execute(() -> unregisterToken(token, context));
    }

    /**
     * A negative gen bypasses the generation checks. A cached regId is delivered synchronously on
     * the caller's thread; otherwise the result comes through the SDK callback.
     */
    private static void requestRegistrationId(final Context context, final int gen,
                                              final RequestCallback callback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(context, gen, callback, null, 157230163578391L).isSupported) {
            return;
        }
        if (gen >= 0 && !isGenerationActive(gen)) return;
        if (!TextUtils.isEmpty(regId)) {
            callback.onResult(regId);
            return;
        }
        logStage("vendor_registration_start", "manager_register", "generation=" + gen);
        String appKey = "YOUR_OPPO_APP_KEY";
        String appSecret = "YOUR_OPPO_APP_SECRET";

        HeytapPushManager.register(context, appKey, appSecret, new OPPushCallback() {
            @Override
            public void onRegister(int responseCode, String callbackToken, String callbackPkg, String errMsg) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(responseCode, callbackToken, callbackPkg, errMsg, this, 157324652860437L).isSupported) {
                    return;
                }
                // Only response code 0 with a non-empty token counts as success. A failure is
                // reported with its code, but the callback is not invoked.
                if (responseCode == 0 && !TextUtils.isEmpty(callbackToken)) {
                    // A token arriving for a stale generation is dropped without being cached.
                    if (gen >= 0 && !isGenerationValid(gen)) return;
                    setRegId(callbackToken);
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                            .setSvar1(callbackToken).setSvar2("success").setFo("OPPO"));
                    callback.onResult(callbackToken);
                } else {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                            .setSvar2("fail").setAbsSvar3("code=" + responseCode).setFo("OPPO"));
                }
            }
        });
    }

    /**
     * The id is persisted only when the status is 1 and the generation is still active after the
     * request. A cancel during the request therefore leaves nothing stored.
     */
    private static void registerPush(int gen, String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(gen, token, null, 157290293121557L).isSupported) {
            return;
        }
        if (!isGenerationActive(gen)) return;
        XiaomiPushRequest req = new XiaomiPushRequest(
                CommonSettingPrefs.getInstance().getFormattedUuid(60),
                CommonSettingPrefs.getInstance().getUserId(), token, false);
        int ret = req.getStatusCode();
        if (ret == 1 && isGenerationActive(gen)) saveRegId(token);
        KGLog.logDebugWithPrefix("OPPushManager", "register status=" + ret);
    }

    /**
     * On status 1 it also unregisters from the SDK, initializing it first if needed. Any other
     * status keeps the stored id, so a later ensureRegistered sends it again.
     */
    private static void unregisterToken(String token, Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(token, context, null, 157285998154260L).isSupported) {
            return;
        }

        XiaomiPushRequest req = new XiaomiPushRequest(
                CommonSettingPrefs.getInstance().getFormattedUuid(61),
                0L, token, false);
        int ret = req.getStatusCode();
        if (ret == 1) {
            try {
                if (!sdkInitialized)
                    initSdk(context.getApplicationContext(), "business_deregister");
                HeytapPushManager.unRegister();
            } catch (Exception e) {
                KGLog.logErrorWithTag("OPPushManager",
                        "SDK token deletion failed: " + e.getMessage());
            } finally {
                // Runs even if the SDK call throws, so both the persisted id and the cache are
                // cleared once the server accepted the deregistration.
                clearRegId();
                regId = "";
            }
        }
        KGLog.logDebugWithPrefix("OPPushManager", "deregister status=" + ret);
    }

    /**
     * Updates only the in-memory cache; the persisted copy is written by saveRegId after the
     * server confirms.
     */
    static void setRegId(String id) {
        regId = id;
    }

    private static void saveRegId(String id) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(id, null, 157243048480786L).isSupported) {
            return;
        }
        CommonSettingPrefs.getInstance().saveString("OPRegId", id);
    }

    private static String getStoredRegId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157251638415380L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // An empty string means no id is stored.
        return CommonSettingPrefs.getInstance().readString("OPRegId", "");
    }

    private static void clearRegId() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 157247343448083L).isSupported) {
            return;
        }
        CommonSettingPrefs.getInstance().saveString("OPRegId", "");
    }

    public static boolean isVendorSupported(final Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 157212983709203L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // The brand checks short-circuit before the SDK is asked, and any exception from them or
        // the SDK counts as unsupported.
        try {
            return (SystemUtils.isOppoBrand() || SystemUtils.isOnePlusBrand() ||
                    SystemUtils.isRealmeBrand()) && HeytapPushManager.isSupportPush(context);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPushSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157208688741906L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return isVendorSupported(AppState.getContext());
    }

    public static boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 157217278676500L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Requires a persisted id; a token held only in the regId cache does not count as
        // registered.
        return isPushSupported() && !TextUtils.isEmpty(getStoredRegId());
    }

    public static boolean canDeliver(MsgEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(entity, null, 157221573643797L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A null entity gives false, as does an entity whose isOPExceeded is true.
        return isRegistered() && entity != null && !entity.isOPExceeded();
    }

    /**
     * Synchronized, so concurrent callers initialize the SDK only once; trigger is used only in
     * the log line.
     */
    private static synchronized void initSdk(Context ctx, String trigger) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(ctx, trigger, null, 157225868611094L).isSupported) {
            return;
        }
        if (!sdkInitialized) {
            logStage("vendor_sdk_initializing", trigger, "");
            HeytapPushManager.init(ctx, true);
            sdkInitialized = true;
        }
    }
}
