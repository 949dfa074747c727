/*
 * Manages vivo push on the device: it starts the vivo SDK, fetches its regId, passes it to
 * VivoPushRequest (status 1 counts as success), and undoes all of this when notifications are off.
 * scheduleForegroundPreload starts the SDK one minute after a foreground cold start.
 * initForBusiness starts it at once and requests a regId 200 ms later. syncRegistration and
 * refreshRegistration unregister the regId or switch push off. A generation number
 * (generationCounter plus generationActive) ties each delayed step to the request that began it,
 * so resetGeneration makes every pending step stale. VivoPushRequest calls run on one background
 * thread, and a saved "VVRegId" preference marks push as ready.
 */
package com.zaltatro.common.push.vivo;

import push.VivoPushRequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;

import statistics.EasyTraceReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import reporting.PrivacyGate;
import app.AppState;

/**
 * vivo 推送管理（含 token 注册/注销与推送初始化）。
 *
 * - 前台冷启动：延迟 {@link #PRELOAD_DELAY_MS} 后初始化 vivo 推送
 */
public final class VVPushManager {
    /**
     * Prefix for debug and error logs; TurnOffListener writes under the same text.
     */
    private static final String TAG = "VVPushManager";
    /**
     * Tag for the info-level lines from logInitOrder, which are written whether or not debug
     * logging is on.
     */
    private static final String LOG_TAG = "PuluInitOrder";
    /**
     * Values written as stage= by logInitOrder; each names one step of preload, initialization or
     * registration.
     */
    private static final String STAGE_SCHEDULED = "vendor_preload_scheduled";
    private static final String STAGE_EXECUTING = "vendor_preload_executing";
    private static final String STAGE_INITIALIZING = "vendor_sdk_initializing";
    private static final String STAGE_REGISTRATION_START = "vendor_registration_start";
    private static final String STAGE_INIT_REJECTED = "vendor_init_rejected";
    private static final String STAGE_PRELOAD_REJECTED = "vendor_preload_rejected";
    private static final String STAGE_PRELOAD_CANCELLED = "vendor_preload_cancelled";

    /**
     * vivo 推送首次初始化的延迟时间（毫秒）。
     */
    private static final long PRELOAD_DELAY_MS = 60 * 1000;

    /**
     * Set by the first scheduleForegroundPreload call that passes its checks; nothing in this
     * class clears it, so the one-minute preload is posted at most once per process.
     */
    private static final AtomicBoolean preloadScheduled = new AtomicBoolean();
    /**
     * Latest generation issued. Both nextGeneration and resetGeneration increment it, so a value
     * handed out earlier never matches again after either call.
     */
    private static final AtomicInteger generationCounter = new AtomicInteger();
    /**
     * Single thread, so unregisterToken and saveRegId tasks run one at a time, in submission
     * order, off the caller's thread.
     */
    private static final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    /**
     * True once initialize and turnOnPush both returned; initializeSdk does nothing while it is
     * set. turnOffPush2 and a status-1 unregisterToken clear it so the SDK is started again next
     * time.
     */
    private static volatile boolean sdkInitialized;

    /**
     * False after resetGeneration; while false no generation is valid, even one equal to the
     * counter, until nextGeneration sets it again.
     */
    private static volatile boolean generationActive;

    /**
     * Receives a non-empty regId from requestRegId.
     */
    private interface RequestCallback {
        void onResult(String regId);
    }

    /**
     * True only on a vivo device whose PushClient reports support. The device check runs first, so
     * PushClient is not reached on other devices, and any exception from the SDK counts as
     * unsupported.
     */
    public static boolean isSupported(Context context) {
        // When SwordSwitches.switches2 is set, the call is first offered to SwordProxy; if it
        // reports the call supported, its result is returned and the body is skipped. The same
        // guard opens most methods here.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157406257240592L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        try {
            return SystemUtils.isVivoDevice() && PushClient.getInstance(context).isSupport();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Debug-level line under TAG, written only when DebugLog debugging is enabled;
     * VVPushMessageReceiver logs its callbacks through it.
     */
    public static void logDebug(String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(message, null, 157419142142483L);
            if (result.isSupported) {
                return;
            }
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, message);
        }
    }

    /**
     * Listener target for turnOnPush in initializeSdk; it only logs the state code the SDK
     * reports.
     */
    private static void logTurnOnState(int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, null, 157500746522134L);
            if (result.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix(TAG, "turnOn state=" + state);
    }

    /**
     * Listener target for turnOffPush in turnOffPush2.
     */
    private static void logTurnOffState(int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, null, 157483566652946L);
            if (result.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix(TAG, "turnOff without token state=" + state);
    }

    /**
     * Listener target for deleteRegid in unregisterToken.
     */
    private static void logDeleteRegIdState(int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, null, 157492156587540L);
            if (result.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix(TAG, "deleteRegid state=" + state);
    }

    /**
     * Writes one info line per initialization step. For example: stage=vendor_preload_scheduled
     * vendor=vivo privacyAgreed=true process=<name> trigger=main_on_front elapsedRealtime=<ms
     * since boot> generation=3 delayMs=60000.
     */
    private static void logInitOrder(String stage, String trigger, String detail) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(stage, trigger, detail, null, 157479271685649L);
            if (result.isSupported) {
                return;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("stage=").append(stage)
                .append(" vendor=").append("vivo")
                .append(" privacyAgreed=").append(PrivacyGate.isPrivacyAgreed())
                .append(" process=").append(AppState.getProcessName())
                .append(" trigger=").append(trigger)
                .append(" elapsedRealtime=").append(SystemClock.elapsedRealtime());
        // An empty detail appends nothing, so no trailing space is left.
        if (!detail.isEmpty()) {
            builder.append(' ').append(detail);
        }
        Log.i(LOG_TAG, builder.toString());
    }

    /**
     * Returns the regId last stored by saveRegId, or the empty string when none is stored or
     * clearRegId ran; callers test it with TextUtils.isEmpty.
     */
    private static String getSavedRegId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157440616979472L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return CommonSettingPrefs.getInstance().readString("VVRegId", "");
    }

    /**
     * 冷启动时调度vivo 推送初始化。
     * 调度时取得新的 generation 值，延迟执行时据此校验是否仍然有效。
     *
     * <p>Guarded by: privacy + notification preference + vendor availability.
     */
    public static boolean scheduleForegroundPreload(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157376192469009L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // The values are chained. notificationEnabled is false without privacy consent, and
        // isSupported is called only for a foreground process with notifications on, so the SDK is
        // not queried otherwise.
        boolean isForeProcess = AppState.isForeProcess();
        boolean privacyAccepted = PrivacyGate.isPrivacyAgreed();
        boolean notificationEnabled = privacyAccepted && DefaultPrefs.getInstance().isNotificationEnabled();
        boolean supported = isForeProcess && notificationEnabled && isSupported(context);
        // A plain read: two callers can both see false here and pass the check below, so the
        // compareAndSet that follows lets only one of them schedule.
        boolean alreadyScheduled = preloadScheduled.get();
        if (!shouldSchedulePreload(isForeProcess, privacyAccepted, notificationEnabled, supported, alreadyScheduled)) {
            logInitOrder(
                    STAGE_PRELOAD_REJECTED,
                    "main_on_front",
                    "foreProcess=" + isForeProcess
                            + " notificationEnabled=" + notificationEnabled
                            + " supported=" + supported
                            + " alreadyScheduled=" + alreadyScheduled
            );
            return false;
        } else if (!preloadScheduled.compareAndSet(false, true)) {
            logInitOrder(STAGE_PRELOAD_REJECTED, "main_on_front", "reason=duplicate");
            return false;
        } else {
            // The generation is taken now, so a resetGeneration during the wait cancels this
            // preload. Example: generation 3 is scheduled, notifications are turned off and
            // syncRegistration moves the counter to 4; after 60 s, delayedPreload(3) finds 3 != 4
            // and logs vendor_preload_cancelled.
            int generation = nextGeneration();
            // The application context is captured so that the delayed task does not keep the
            // caller's context alive for a minute.
            final Context applicationContext = context.getApplicationContext();
            logInitOrder(
                    STAGE_SCHEDULED,
                    "main_on_front",
                    "generation=" + generation + " delayMs=" + PRELOAD_DELAY_MS
            );
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(() -> delayedPreload(generation, applicationContext), PRELOAD_DELAY_MS);
            return true;
        }
    }

    private static void delayedPreload(int generation, Context applicationContext) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(generation, applicationContext, null, 157526516326420L);
            if (result.isSupported) {
                return;
            }
        }

        // Generation, privacy, notifications and device support are all checked again, since any
        // of them may have changed during the minute of waiting.
        if (isGenerationValid(generation) && isSupported(applicationContext)) {
            logInitOrder(STAGE_EXECUTING, "delayed_preload", "generation=" + generation);
            initializeSdk(applicationContext, generation, "delayed_preload");
        } else {
            logInitOrder(
                    STAGE_PRELOAD_CANCELLED,
                    "delayed_preload",
                    "generation=" + generation + " reason=guard_rejected"
            );
            // Resets only if this generation is still the latest; a newer one issued meanwhile is
            // left alone.
            invalidateGeneration(generation);
        }
    }

    /**
     * 业务侧初始化 vivo 推送；通知关闭时改为同步注销。
     */
    public static void initForBusiness(final Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157380487436306L);
            if (result.isSupported) {
                return;
            }
        }

        // Needs privacy consent and device support; failing either, resetGeneration below cancels
        // pending preload and business steps.
        if (PrivacyGate.isPrivacyAgreed() && isSupported(context)) {
            if (!DefaultPrefs.getInstance().isNotificationEnabled()) {
                logInitOrder(STAGE_INIT_REJECTED, "business_init", "reason=notification_disabled");
                // With notifications off, this turns into teardown: syncRegistration unregisters a
                // saved regId or switches push off.
                syncRegistration(context);
            } else {
                // The SDK is started right away (a no-op if sdkInitialized is already true). The
                // regId request follows 200 ms later in onDelayedInit, and only if this generation
                // is still valid by then.
                final int generation = nextGeneration();
                initializeSdk(context.getApplicationContext(), generation, "business_init");
                (new Handler(Looper.getMainLooper())).postDelayed(() -> onDelayedInit(generation, context), 200L);
            }
        } else {
            logInitOrder(STAGE_INIT_REJECTED, "business_init", "reason=guard_rejected");
            resetGeneration();
        }
    }

    /**
     * Runs on the main thread 200 ms after initForBusiness. It passes the context it was given,
     * not the application context, on to enableBusiness.
     */
    private static void onDelayedInit(int generation, Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(generation, context, null, 157522221359123L);
            if (result.isSupported) {
                return;
            }
        }

        if (isGenerationValid(generation)) {
            enableBusiness(context, generation);
        } else {
            invalidateGeneration(generation);
        }
    }

    /**
     * 初始化 SDK、上报并请求 regId。
     */
    private static void enableBusiness(Context context, int generation) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, generation, null, 157393372338197L);
            if (result.isSupported) {
                return;
            }
        }

        if (isGenerationValid(generation)) {
            Context appContext = context.getApplicationContext();
            // Usually a no-op, because initForBusiness already started the SDK; it starts it here
            // if that earlier attempt threw or was skipped.
            initializeSdk(appContext, generation, "business_enable");
            // Reports the messageCenterVendorSdkRegisterStat event tagged vivo before the regId is
            // requested.
            EasyTraceReporter.reportDefault(
                    (new BaseTraceTask(Function2Part1.messageCenterVendorSdkRegisterStat)).setFo("vivo")
            );
            // A regId leads to onRegIdForBusiness and then saveRegId. An empty regId, a failure or
            // an exception goes to onRegIdUnavailable.
            requestRegId(context, generation, (regId) -> onRegIdForBusiness(generation, regId), () -> onRegIdUnavailable());
        }
    }

    /**
     * Reports the fetched regId as a success event, then queues saveRegId, which stores it only if
     * the generation is still valid when the task runs.
     */
    private static void onRegIdForBusiness(int generation, String regId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(generation, regId, null, 157517926391826L);
            if (result.isSupported) {
                return;
            }
        }

        EasyTraceReporter.reportDefault(
                (new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat))
                        .setSvar1(regId)
                        .setSvar2("success")
                        .setFo("vivo")
        );
        registerAsync(regId, generation);
    }

    /**
     * Used by syncRegistration: a regId fetched when none was saved is handed to unregisterToken,
     * not saved.
     */
    private static void onRegIdForStartup(Context context, String regId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, regId, null, 157509336457232L);
            if (result.isSupported) {
                return;
            }
        }

        registerTokenAsync(context, regId);
    }

    private static void onRegIdUnavailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157513631424529L);
            if (result.isSupported) {
                return;
            }
        }

    }

    /**
     * Fallback for syncRegistration when no regId can be obtained: push is switched off with no
     * VivoPushRequest.
     */
    private static void turnOffWithoutToken(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157505041489431L);
            if (result.isSupported) {
                return;
            }
        }

        turnOffPush2(context);
    }

    /**
     * 重置 generation，并注销已保存的 regId；没有保存时先获取 regId 再注销，不支持时直接关闭推送。
     */
    public static void syncRegistration(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157397667305494L);
            if (result.isSupported) {
                return;
            }
        }

        // Resetting first makes every pending preload, business step and saveRegId stale, so none
        // of them can store a regId once teardown begins.
        resetGeneration();
        String savedRegId = getSavedRegId();
        // A saved regId is passed to unregisterToken on the executor.
        if (!TextUtils.isEmpty(savedRegId)) {
            registerTokenAsync(context, savedRegId);
        } else if (!isSupported(context)) {
            turnOffPush2(context);
        } else {
            // Generation -1 skips the validity checks. They would fail right after
            // resetGeneration, since generationActive is now false.
            requestRegId(context, -1, (regId) -> onRegIdForStartup(context, regId), () -> turnOffWithoutToken(context));
        }
    }

    /**
     * 重置 generation 并以应用 Context 同步注册状态。
     */
    public static void refreshRegistration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157384782403603L);
            if (result.isSupported) {
                return;
            }
        }

        // The counter advances once here and once more inside syncRegistration; AppState supplies
        // the context, so callers need none.
        resetGeneration();
        syncRegistration(AppState.getContext());
    }

    /**
     * vivo 推送可用且已保存 regId 时返回 true。
     */
    public static boolean isPushReady() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157410552207889L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // Ready means the device is supported and a regId is stored, which saveRegId does only
        // after VivoPushRequest returned status 1.
        return isVivoAvailable() && !TextUtils.isEmpty(getSavedRegId());
    }

    /**
     * @return true when vivo 推送已就绪且消息未超出 vivo 限制
     */
    public static boolean canShowMessage(MsgEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entity, null, 157414847175186L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // A null entity gives false; otherwise the entity's isVVExceeded decides.
        return isPushReady() && entity != null && !entity.isVVExceeded();
    }

    /**
     * 检查此设备上是否可以使用 vivo push。
     */
    public static boolean isVivoAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157401962272791L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // Same check as isSupported, using AppState's context.
        return isSupported(AppState.getContext());
    }

    /**
     * 初始化 vivo push SDK 并开启推送。
     */
    private static synchronized void initializeSdk(
            Context context,
            int generation,
            String trigger
    ) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, generation, trigger, null, 157423437109780L);
            if (result.isSupported) {
                return;
            }
        }

        // Skips all work when already initialized, when the generation is stale or inactive, or
        // when privacy or notifications block it.
        if (!sdkInitialized && isGenerationValid(generation)) {
            try {
                logInitOrder(STAGE_INITIALIZING, trigger, "generation=" + generation);
                // agreePrivacyStatement(true) is passed because getting here already required
                // PrivacyGate.isPrivacyAgreed through isGenerationValid.
                PushConfig config = (new PushConfig.Builder())
                        .agreePrivacyStatement(true)
                        .build();
                PushClient.getInstance(context).initialize(config);
                // Checked again after initialize: if the generation is no longer valid, push is
                // not turned on and sdkInitialized stays false, so a later call starts over.
                if (!isGenerationValid(generation)) {
                    return;
                }

                PushClient.getInstance(context).turnOnPush(state -> logTurnOnState(state));
                // Set only after both SDK calls returned without throwing; an exception leaves it
                // false and is only logged.
                sdkInitialized = true;
            } catch (Exception e) {
                DebugLog.logErrorWithTag(TAG, "initialize failed: " + e.getMessage());
            }

        }
    }

    /**
     * generation 小于 0 时不校验 generation。
     */
    private static void requestRegId(
            final Context context,
            final int generation,
            final RequestCallback callback,
            final Runnable fallback
    ) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, generation, callback, fallback, null, 157427732077077L);
            if (result.isSupported) {
                return;
            }
        }

        // A non-negative generation that is already stale skips the request entirely, so neither
        // the callback nor the fallback runs.
        if (generation < 0 || isGenerationValid(generation)) {
            try {
                logInitOrder(STAGE_REGISTRATION_START, "manager_register", "generation=" + generation);
                // The SDK calls the listener later; each callback rechecks the generation, so a
                // result arriving after a reset is dropped.
                PushClient.getInstance(context)
                        .getRegId(new IPushQueryActionListener() {
                            @Override
                            public void onSuccess(String regId) {
                                if (SwordSwitches.switches2 != null) {
                                    SwordProxyResult result = SwordProxy.proxy1Arg(regId, this, 157359012599317L);
                                    if (result.isSupported) {
                                        return;
                                    }
                                }

                                int requestGeneration = generation;
                                if (requestGeneration < 0 || isGenerationCurrent(requestGeneration)) {
                                    // An empty regId counts as unavailable and goes to the
                                    // fallback.
                                    if (!TextUtils.isEmpty(regId)) {
                                        callback.onResult(regId);
                                    } else {
                                        fallback.run();
                                    }

                                }
                            }

                            @Override
                            public void onFail(Integer code) {
                                if (SwordSwitches.switches2 != null) {
                                    SwordProxyResult result = SwordProxy.proxy1Arg(code, this, 157363307566614L);
                                    if (result.isSupported) {
                                        return;
                                    }
                                }

                                int requestGeneration = generation;
                                // Failure is reported through the same
                                // messageCenterVendorSdkSuccessStat event, with svar2 fail and the
                                // code, before the fallback runs.
                                if (requestGeneration < 0 || isGenerationCurrent(requestGeneration)) {
                                    EasyTraceReporter.reportDefault(
                                            (new BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat))
                                                    .setSvar2("fail")
                                                    .setAbsSvar3("code=" + code)
                                                    .setFo("vivo")
                                    );
                                    DebugLog.logErrorWithTag(TAG, "getRegId failed, code=" + code);
                                    fallback.run();
                                }
                            }
                        });
            } catch (Exception e) {
                // An exception from getRegId itself goes straight to the fallback, without the
                // generation check the listener callbacks apply.
                DebugLog.logErrorWithTag(TAG, "getRegId failed: " + e.getMessage());
                fallback.run();
            }

        }
    }

    /**
     * Queues unregisterToken for the regId on the single-thread executor; syncRegistration and
     * onRegIdForStartup use it for teardown.
     */
    private static void registerTokenAsync(
            final Context context,
            final String regId
    ) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, regId, null, 157436322011671L);
            if (result.isSupported) {
                return;
            }
        }

        executor.execute(() -> unregisterToken(regId, context));
    }

    /**
     * Queues saveRegId on the executor, passing the generation so the task can drop a regId that
     * became stale.
     */
    private static void registerAsync(final String regId, final int generation) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(regId, generation, null, 157432027044374L);
            if (result.isSupported) {
                return;
            }
        }

        executor.execute(() -> saveRegId(generation, regId));
    }

    /**
     * Runs on the executor. It sends the regId in a VivoPushRequest built with
     * getFormattedUuid(66) and 0L in the slot where saveRegId passes the user id.
     */
    private static void unregisterToken(String regId, Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(regId, context, null, 157487861620243L);
            if (result.isSupported) {
                return;
            }
        }

        VivoPushRequest request =
                new VivoPushRequest(
                        CommonSettingPrefs.getInstance().getFormattedUuid(66),
                        0L,
                        regId
                );
        int status = request.getStatusCode();
        // Only status 1 goes on to delete the SDK regId and turn push off; any other status leaves
        // the stored regId in place.
        if (status == 1) {
            try {
                PushClient.getInstance(context)
                        .deleteRegid(state -> logDeleteRegIdState(state));
                PushClient.getInstance(context).turnOffPush(new TurnOffListener());
            } catch (Exception e) {
                DebugLog.logErrorWithTag(TAG, "SDK token deletion failed: " + e.getMessage());
            } finally {
                // The finally clears the stored regId and sdkInitialized even if an SDK call
                // throws, so isPushReady turns false and the next init starts the SDK again.
                clearRegId();
                sdkInitialized = false;
            }

        }

        DebugLog.logDebugWithPrefix(TAG, "deregister status=" + status);
    }

    private static void clearRegId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157444911946769L);
            if (result.isSupported) {
                return;
            }
        }

        // The empty string is what getSavedRegId returns when nothing is stored and what
        // isPushReady treats as no regId.
        CommonSettingPrefs.getInstance().saveString("VVRegId", "");
    }

    private static void saveRegId(int generation, String regId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(generation, regId, null, 157496451554837L);
            if (result.isSupported) {
                return;
            }
        }

        // Checked before and after the request, so a reset while the request is in flight keeps
        // the regId from being stored.
        if (isGenerationValid(generation)) {
            // Built with getFormattedUuid(65) and the current user id from CommonSettingPrefs.
            VivoPushRequest request =
                    new VivoPushRequest(
                            CommonSettingPrefs.getInstance().getFormattedUuid(65),
                            CommonSettingPrefs.getInstance().getUserId(),
                            regId
                    );
            int status = request.getStatusCode();
            if (status == 1 && isGenerationValid(generation)) {
                CommonSettingPrefs.getInstance().saveString("VVRegId", regId);
            }

            DebugLog.logDebugWithPrefix(TAG, "register status=" + status);
        }
    }

    private static void turnOffPush2(final Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 157449206914066L);
            if (result.isSupported) {
                return;
            }
        }

        // Turns push off without any VivoPushRequest. It is reached when the device is unsupported
        // or when no regId is stored or can be fetched.
        try {
            PushClient.getInstance(context).turnOffPush(state -> logTurnOffState(state));
        } catch (Exception e) {
            DebugLog.logErrorWithTag(TAG, "turnOff without token failed: " + e.getMessage());
        } finally {
            // Cleared even on failure, so the next initializeSdk starts the SDK again.
            sdkInitialized = false;
        }

    }

    /**
     * @return 新的 generation 值，并标记为活跃
     */
    private static synchronized int nextGeneration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157453501881363L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }

        // Example: a counter of 4 becomes 5, 5 is returned and generationActive is true, so
        // isGenerationValid(5) can pass while isGenerationValid(4) cannot.
        int generation = generationCounter.incrementAndGet();
        generationActive = true;
        return generation;
    }

    private static synchronized void resetGeneration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 157457796848660L);
            if (result.isSupported) {
                return;
            }
        }

        // The counter is incremented as well, so an earlier generation stays stale after a later
        // nextGeneration reactivates. If 5 was issued, a reset makes the counter 6 and the next
        // issue is 7, so 5 never matches again.
        generationActive = false;
        generationCounter.incrementAndGet();
    }

    private static synchronized void invalidateGeneration(int generation) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(generation, null, 157462091815957L);
            if (result.isSupported) {
                return;
            }
        }

        // Only the latest generation can trigger a reset. invalidateGeneration(5) does nothing
        // once the counter is 6, so a stale callback cannot cancel a newer request.
        if (generationCounter.get() == generation) {
            resetGeneration();
        }
    }

    /**
     * generation 仍为当前值且活跃、隐私已同意、通知已开启时有效。
     */
    private static boolean isGenerationValid(int generation) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(generation, null, 157466386783254L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // Not synchronized: it reads the atomic counter and the volatile flag, so a reset on
        // another thread can land just after it returns true. That is why initializeSdk and
        // saveRegId check again after their long steps.
        boolean generationMatch = generationCounter.get() == generation;
        if (generationActive && generationMatch) {
            boolean privacyAccepted = PrivacyGate.isPrivacyAgreed();
            // Notifications count as enabled only with privacy consent, the same rule
            // scheduleForegroundPreload uses.
            boolean notificationEnabled = privacyAccepted && DefaultPrefs.getInstance().isNotificationEnabled();
            return allConditionsMet(generationActive, generationMatch, privacyAccepted, notificationEnabled);
        } else {
            return false;
        }
    }

    /**
     * Alias of isGenerationValid, used by the getRegId listener callbacks.
     */
    static boolean isGenerationCurrent(int generation) {
        return isGenerationValid(generation);
    }

    /**
     * Package-private pure helper. Inside isGenerationValid its first two arguments are already
     * known to be true, so the outcome there rests on privacy and notifications.
     */
    static boolean allConditionsMet(
            boolean generationActive,
            boolean generationMatch,
            boolean privacyAccepted,
            boolean notificationEnabled
    ) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(
                    generationActive,
                    generationMatch,
                    privacyAccepted,
                    notificationEnabled,
                    null,
                    157474976718352L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        return generationActive
                && generationMatch
                && privacyAccepted
                && notificationEnabled;
    }

    /**
     * Package-private pure helper over the five values computed in scheduleForegroundPreload; any
     * false condition, or an existing schedule, rejects.
     */
    static boolean shouldSchedulePreload(
            boolean isForeProcess,
            boolean privacyAccepted,
            boolean notificationEnabled,
            boolean supported,
            boolean alreadyScheduled
    ) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(
                    isForeProcess,
                    privacyAccepted,
                    notificationEnabled,
                    supported,
                    alreadyScheduled,
                    null,
                    157470681750551L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        return isForeProcess
                && privacyAccepted
                && notificationEnabled
                && supported
                && !alreadyScheduled;
    }
}
