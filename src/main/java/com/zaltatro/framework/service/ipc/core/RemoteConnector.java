/*
 * Offers this process's service-manager binder to a remote component and accepts the same offer in
 * return. Each request packs a BinderCarrier wrapping ServiceManagerProvider into a bundle under
 * one key. The bundle is sent by starting a service, by an explicit broadcast, or by a
 * ContentProvider call. On the receiving side, the service, provider and receiver all funnel their
 * intent into handleConnectIntent and then attachRemote, which passes the carried binder to
 * ServiceManagerProvider.attachBinder. ConnectPolicy starts attempts when the app connects or
 * changes visibility and when the remote dies. AdhesiveService also handles the task being swiped
 * away, tidying notifications, playback and mini-app records, and may stop and exit depending on
 * configuration.
 */
package com.zaltatro.framework.service.ipc.core;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaltatro.android.app.ForegroundHelper;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.app.state.EyeballState;
import com.zaltatro.common.app.state.EyeballStateRegistry;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.player.queuelist.RecentQueueListManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.LiveWallpaperUtil;
import com.zaltatro.common.utils.ProcessStateUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.service.CommandIntentAcceptor;
import com.zaltatro.framework.service.KGPlayerManager;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.ipc.peripheral.BinderCarrier;
import com.zaltatro.framework.service.ipc.peripheral.connect.EmptyService;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportReceiver;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;

import statistics.EasyTraceReporter;

import java.util.concurrent.TimeUnit;

import app.core2.AbnormalPauseTracker;
import app.core2.PlayerLogger;
import app.AppState;
import app.stats2.StatEvent;
import app.diagnostics.HomeIconTable;
import app.util.MiniAppCache;
import config.switches.PlayConfigUtil;
import config3.ConfigManager2;
import net2.RemoteConnectorHelper;
import net.rentarex.TraceCacheService;
import reporting.PrivacyGate;
import appinfo.AppInfo2;

/**
 * Remote绑定连接器。
 * <p>通过 Service、广播或 ContentProvider 把本进程的服务管理器 Binder 交给远程进程，
 * 请求与远程建立连接。</p>
 */
public class RemoteConnector {

    private static int connectState;
    private static final String TAG = "RConnector";

    /**
     * 请求连接Remote
     */
    public static class ConnectPolicy {

        /**
         * Created eagerly, and the private constructor makes getInstance the only way to obtain
         * the policy.
         */
        private static final ConnectPolicy instance = new ConnectPolicy();
        private ConnectPolicy() {}
        static ConnectPolicy getInstance() {
            return instance;
        }

        /**
         * Every policy-driven attempt goes through here: requestConnect does the throttled send,
         * then scheduleDelayedReset queues a task for 10000 ms later.
         */
        private void connect(boolean shouldConnect) {
           RemoteConnector.requestConnect(shouldConnect);
           RemoteConnector.scheduleDelayedReset();
        }

        private void delayedConnect() {
            connect(false);
        }

        /**
         * Runs delayedConnect on ThreadUtils2 after 1000 ms rather than on the calling path; the
         * app-to-front callback uses this.
         */
        public void scheduleDelayedConnect() {
            ThreadUtils2.schedule(this::delayedConnect, 1000, TimeUnit.MILLISECONDS);
        }


        /**
         * Always makes one connection attempt; only mode 0 also registers a visibility callback,
         * and it adds a new callback on each such call.
         */
        public void connect(int mode) {
            connect(false);
            if (mode == 0) {
                EyeballStateRegistry.getInstance()
                        .addCallback(new EyeballState.Callback() {
                    @Override
                    public void onAppThrowToBehind(boolean change) {
                        PlayerLogger.logSimple(TAG, "onAppThrowToBehind:" + change);
                        // Asks for a fast connection only when all four checks pass: config
                        // disables the foreground service, both foreground checks report
                        // background, and broadcast is not forced.
                        if (PlayConfigUtil.INSTANCE.isNotUseForeService()
                                && !ProcessStateUtil.isInForeground()
                                && !RemoteConnectorHelper.isForceConnectByBroadcast()
                                && !SystemUtils.isAppForeground(AppState.getContext())) {
                            PlayerLogger.logSimple(TAG, "onAppThrowToBehind requestConnect ForeService");
                            requestConnect(true);
                        }

                    }

                    @Override
                    public void onAppBringToFront(boolean change) {
                        PlayerLogger.logSimple(TAG, "onAppBringToFront");
                        // Reconnects 1000 ms later and clears any pending mute-pause message when
                        // the app returns to the front.
                        scheduleDelayedConnect();
                        PlaybackServiceUtil.removeMutePauseMsg();
                    }
                });
            }

        }

        public void shutdown() {
            if (KGLog.loggingActive) KGLog.logDebugWithPrefix(TAG, "onApplicationDestroy...");
            // Nothing beyond the debug log happens unless the destroyCmdService safe flag allows
            // it.
            if (!PlayConfigUtil.INSTANCE.isSafeFlagAllowed("destroyCmdService")) return;
            CommandIntentAcceptor.stopAcceptor();
            // Each cancel step has its own try block, so a failure cancelling the playback
            // notification still lets cancelAll run.
            try {
                PlaybackServiceUtil.cancelNotification();
            } catch (Throwable e) {
                KGLog.logException(e);
            }
            try {
                NotificationManager notificationManager = (NotificationManager) AppState.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } catch (Throwable e) {
                KGLog.logException(e);
            }
        }



        public void onRemoteDied() {
            // Acts only when the helper reports a non-main process; otherwise it just logs the
            // foreground state.
            boolean shouldConnect = RemoteConnectorHelper.isNotMainProcess();
            if (shouldConnect) {
                AbnormalPauseTracker.getInstance().onRemoteDie();
                PlayConfigUtil util = PlayConfigUtil.INSTANCE;
                // Reconnection is gated by the ReConnect flag, and it asks for a fast connect when
                // the app is not in the foreground.
                if (util.isSafeFlagAllowed("ReConnect")) {
                    RemoteConnector.requestConnect(!KGSystemUtil.isAppOnForegroundDeFaultFalse());
                }
                boolean appFore = SystemUtils.isPackageRunning(AppState.getContext(), "com.zaltatro.pulu", false);
                boolean appSupport = SystemUtils.isPackageRunning(AppState.getContext(), "com.zaltatro.pulu.support", false);
                // Seconds since the trace cache start time, truncated by integer division: a
                // 125999 ms gap gives 125.
                long time = ((System.currentTimeMillis() - TraceCacheService.getInstance(AppState.getContext()).getStartTime()) / 1000);
                PlayerLogger.logSimple(TAG, "onRemoteDie" + " fore:" + appFore + ",support:" + appSupport + ",time:" + time + ",version:" + SystemUtils.getVersionName(AppState.getContext()));
                // Reported only on a rare hit, with each boolean sent as "1" or "0" and the
                // elapsed seconds as text.
                if (util.isRareHit()) {
                    EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents.EVENT_128386)
                            .setIvar1(KGSystemUtil.isAppOnForegroundDeFaultFalse() ? "1" : "0")
                            .setIvar2(appFore ? "1" : "0")
                            .setIvar3(appSupport ? "1" : "0")
                            .setIvar4("" + time));
                }
            }else {
                PlayerLogger.logSimple(TAG, "onRemoteDie shouldConnect false, isAppForeground:" + KGSystemUtil.isAppOnForegroundDeFaultFalse());
            }

        }
    }

    /**
     * Logs the singleton's identity when debug logging is on, then returns the same shared
     * instance every time.
     */
    public static ConnectPolicy getPolicy() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(TAG, "getPolicy " + "hash=" + ConnectPolicy.getInstance().toString());
        }

        return ConnectPolicy.getInstance();
    }


    public static int getConnectState() {
        return connectState;
    }

    /**
     * Shared entry point for all three receiving paths; the service, provider and receiver below
     * each pass their intent here.
     */
    static void handleConnectIntent(Intent intent) {
        attachRemote(intent);
    }

    /**
     * Sends an explicit broadcast to SupportReceiver carrying the same binder bundle the service
     * path uses.
     */
    private static void connectByBroadcast() {
        Context context = RemoteConnectorHelper.getContext();
        KGIntent intent = new KGIntent(context, SupportReceiver.class);
        intent.setAction("action_request_connect");
        intent.putExtras(buildConnectBundle());
        context.sendBroadcast(intent);
        PlayerLogger.logSimple(TAG, "connect by broadcast");
    }

    /**
     * Reads the context on the calling thread, then makes the cross-process provider call on the
     * thread pool so the caller does not wait for it.
     */
    private static void connectByProviderAsync() {
        final Context context = RemoteConnectorHelper.getContext();
        ThreadPoolManager.getInstance().executeTask(() -> connectByProvider(context));
    }

    /**
     * A support service is reached by broadcast when broadcast is forced, otherwise by
     * startService with its exceptions caught and reported. A non-support service is started with
     * no catch, so its failures propagate to requestConnect.
     */
    private static void connectByService(boolean isAppForeground) {
        Context context = RemoteConnectorHelper.getContext();
        Class serviceClass = RemoteConnectorHelper.getServiceClass();
        Intent intent = new KGIntent(context, serviceClass);
        intent.setAction("action_request_connect");
        intent.putExtras(buildConnectBundle());

        if (RemoteConnectorHelper.isSupportService(serviceClass)) {
            if (RemoteConnectorHelper.isForceConnectByBroadcast()) {
                connectByBroadcast();
                return;
            }
            try {
                PlayerLogger.logSimple(TAG, "connect by serviceO: " + serviceClass.getSimpleName());
                context.startService(intent);

            } catch (Exception e) {

                KGLog.logException(e);
                ERM.getInstance().send(11757688, 4, KGSystemUtil.isAppOnForegroundDeFaultFalse() + e.toString());
                PlayerLogger.logSimple(TAG, "connect by ForeService1: " + serviceClass.getSimpleName());

            }
        } else {
            context.startService(intent);
            PlayerLogger.logSimple(TAG, "connect by normal service: " + serviceClass.getSimpleName());
        }
    }

    /**
     * Each call builds a new bundle and carrier around the ServiceManagerProvider singleton, under
     * key_binder_carrier, the key attachRemote reads back.
     */
    private static Bundle buildConnectBundle() {
        Bundle connectBundle = new Bundle();
        ServiceManagerProvider manager = ServiceManagerProvider.getInstance();
        connectBundle.putParcelable("key_binder_carrier", new BinderCarrier(manager));
        return connectBundle;
    }

    /**
     * Failures are logged, reported with code 6 and swallowed, and no other path is tried after
     * this one.
     */
    private static void connectByProvider(Context context) {
        try {
            context.getContentResolver().call(RemoteConnectorHelper.getProviderUri(),
                    "method_request_connect", null,
                    buildConnectBundle());
            PlayerLogger.logSimple(TAG, "connect by provider");
        } catch (Exception e) {
            KGLog.logException(e);
            ERM.getInstance().send(11757688, 6, KGSystemUtil.isAppOnForegroundDeFaultFalse() + e.toString());
        }
    }

    /**
     * A null intent, missing extras or missing carrier all return silently; any exception while
     * unparcelling or attaching is reported, not thrown.
     */
    private static void attachRemote(Intent intent) {
        if (intent != null) {
            Bundle connectBundle = intent.getExtras();
            if (connectBundle == null) return;
            try {
                BinderCarrier connectCarrier = connectBundle.getParcelable("key_binder_carrier");
                if (connectCarrier == null) return;
                IBinder serviceBinder = connectCarrier.getBinder();
                PlayerLogger.logSimple(TAG, "do attachRemote:" + serviceBinder);
                ServiceManagerProvider.getInstance().attachBinder(
                        serviceBinder, true);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * Skips the attempt when RemoteConnectorHelper.isThrottled answers true for this tag with
     * 2000. Otherwise it tries the service path and, if that throws, falls back to the provider
     * path on another thread.
     */
    public static void requestConnect(boolean isFastConnect) {
        if (RemoteConnectorHelper.isThrottled(TAG, 2000)) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, "requestConnect isFastConnect return");
            }
            return;
        }

        try {
            // Only exceptions that escape connectByService reach the catch, such as those from the
            // non-support startService; the support-service branch catches its own.
            connectByService(isFastConnect);
        } catch (Exception e) {
            PlayerLogger.logInfo(TAG, "connectByService fail then connectByContentProvider");
            KGLog.logException(e);
            ERM.getInstance().send(11757688, 2, KGSystemUtil.isAppOnForegroundDeFaultFalse() + e.toString());
            connectByProviderAsync();
        }
    }

    public static void scheduleDelayedReset() {
        ThreadUtils2.schedule(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000, TimeUnit.MILLISECONDS);
    }


    /**
     * Started service that receives connect requests and also reacts when the app's task is
     * removed.
     */
    public static class AdhesiveService extends Service {

        /**
         * Read once when the service object is constructed, so a later change to the feature
         * setting is not seen by this instance.
         */
        private final boolean serviceEnabled = AppInfo2.isFeatureEnabled();
        private Boolean cachedFlag = null;

        /**
         * Marks HomeIconTable initialized. Then, only when in the foreground with speed-listen
         * playing, it restores the last queue, leaves speed-listen and removes tracks, in that
         * order, on a new thread.
         */
        private void clearPlaybackState() {
            HomeIconTable.initialized = true;

            if (ProcessStateUtil.isInForeground() && PlaybackServiceUtil.isSpeedListenPlaying()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        RecentQueueListManager.resumeLastQueue();
                        PlaybackServiceUtil.exitSpeedListen();
                        PlaybackServiceUtil.removeAllTrackOnly();
                    }
                };
                new Thread(runnable).start();
            }
        }

        /**
         * Returns the id after the mini-app prefix in the current track's source, or an empty
         * string when there is no track, no source or no prefix.
         */
        private String getCurrentRouteId() {
            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapperBy(false);
            if (wrapper == null) return "";
            String route = wrapper.getSource();
            if (TextUtils.isEmpty(route)) return "";
            // lastIndexOf uses the final occurrence, so when the prefix appears twice only the
            // text after the second one is returned.
            int query = route.lastIndexOf("小程序/id_");
            // 跳过 "小程序/id_" 前缀，取其后的 id
            return query == -1 ? "" : route.substring(query + 7);
        }

        /**
         * Takes the text between pid=' and the next quote in the toString of app_route_entity; for
         * example, Entity{pid='42', name='x'} gives 42.
         */
        private String parseRouteId(Intent intent) {
            if (intent == null) return "";
            try {
                BaseBundle extras = intent.getExtras();
                if (extras == null) return "";
                Object entity = extras.get("app_route_entity");
                if (entity != null) {
                    String text = entity.toString();
                    int pos = text.indexOf("pid='");
                    // With no closing quote, indexOf gives -1, substring throws, and the catch
                    // below returns an empty string.
                    if (pos != -1) return text.substring(pos + 5, text.indexOf("'", pos + 5));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * True only when the extras hold app_route_entity; null extras throw inside the try and
         * yield false.
         */
        private boolean hasRouteEntity(Intent intent) {
            if (intent == null) return false;
            try {
                return intent.getExtras().get("app_route_entity") != null;
            } catch (Exception ignored) {
                return false;
            }
        }

        /**
         * True when the mini-app prefix appears anywhere in the current source, even if nothing
         * follows it.
         */
        private boolean isMiniAppPlaying() {
            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurKGMusicWrapperBy(false);
            if (wrapper == null) return false;
            String route = wrapper.getSource();
            return !TextUtils.isEmpty(route) && route.contains("小程序/id_");
        }

        /**
         * Stops the command acceptor and this service. The app itself is exited, after disallowing
         * the empty service, only when this is not the foreground process.
         */
        public void stopAndExit() {
            CommandIntentAcceptor.stopAcceptor();
            stopSelf();
            if (!AppState.isForeProcess()) {
                EmptyService.Settings2.setAllowEmptyService(false);
                PlayerLogger.logInfo(TAG, "onTaskRemoved exit APP: " + LiveWallpaperUtil.isExistLiveWallpaperService());
                AppState.exitApp();
            }
        }

        /**
         * Only action 2 stops and exits, but the event carrying the configured action is reported
         * for every value.
         */
        public void reportKillingStatus() {
            int appAction = ConfigManager2.getInstance().getInt(KGConfigKeysBase.actionWhileTaskRemoved);
            Log.d("RConnector", "Killing Status Picked - action(" + appAction + ")");
            if (appAction == 2) stopAndExit();
            EasyTraceReporter.reportDefault(new FunctionTask(StatEvent.EVENT_127189).setSvar1("" + appAction));
        }

        public boolean isRemoteConnectEnabled() {
            // The device uuid that picks the bucket is only there once privacy is agreed.
            if (!PrivacyGate.isPrivacyAgreed()) return false;
            // An unset threshold defaults to 0, and no bucket is below 0, so the feature stays off
            // until it is configured.
            int threshold = ConfigManager2.getInstance().getInt(KGConfigKeysBase.entryWhileTaskRemoved, 0);
            String uuid = CommonSettingPrefs.getInstance().getDeviceUuid();
            // 按设备 uuid 末两位分桶，命中比例由配置决定
            int hex = Integer.parseInt(TextUtils.isEmpty(uuid) ? "0" : uuid.substring(uuid.length() - 2), 16);
            // Two hex digits give 0 to 255, and mod 100 maps that to 0 to 99. For example, a uuid
            // ending in a7 gives 167, bucket 67, which is enabled only when the threshold exceeds
            // 67.
            return hex % 100 < threshold;
        }

        /**
         * Requires a parsable pid in the intent; an empty id never matches, even when nothing is
         * playing.
         */
        public boolean isSameRoute(Intent intent) {
            String targetId = parseRouteId(intent);
            if (TextUtils.isEmpty(targetId)) return false;
            return TextUtils.equals(getCurrentRouteId(), targetId);
        }

        public boolean isMainActivityRunning() {
            // A stored 1 counts as running; any other value, including the default 0, counts as
            // not running.
            return MiniAppCache.getInstance().getInt("MainActivity__", 0) == 1;
        }

        public boolean isMiniAppSessionActive() {
            // True when a mini-app track is current and its MiniApp_ record reads 0 or is absent.
            String appId = getCurrentRouteId();
            return !TextUtils.isEmpty(appId) && MiniAppCache.getInstance().getInt("MiniApp_" + appId, 0) == 0;
        }

        /**
         * With a pid, resets that mini-app's record and decrements MiniAppAmount, clamped so 0
         * stays 0. Without a pid, it resets MainActivity__ instead.
         */
        public void cleanRouteRecord(Intent intent) {
            String appId = parseRouteId(intent);
            if (!TextUtils.isEmpty(appId)) {
                MiniAppCache.getInstance().putInt("MiniApp_" + appId, 0);
                int count = MiniAppCache.getInstance().getInt("MiniAppAmount", 0) - 1;
                if (count < 0) count = 0;
                MiniAppCache.getInstance().putInt("MiniAppAmount", count);
            } else {
                MiniAppCache.getInstance().putInt("MainActivity__", 0);
            }
        }

        /**
         * Binding is not offered, so connect requests arrive only through onStartCommand.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent != null && "action_request_connect".equals(intent.getAction())) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "receive connect by service");
                }
                handleConnectIntent(intent);
            }
            // START_NOT_STICKY means that after a kill the system does not recreate this service
            // unless new start intents are pending.
            return Service.START_NOT_STICKY;
        }

        @Override
        public void onTaskRemoved(Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
            PlayerLogger.logInfo(TAG, "onTaskRemoved：" + AppState.processName + " th: " + Thread.currentThread().getName());
            // Stores the removal moment on the elapsedRealtime clock, which is not affected by
            // wall-clock changes.
            DefaultPrefs.getInstance().saveLastTaskRemoveTime(SystemClock.elapsedRealtime());
            if (AppState.isUiProcess()) KGPlayerManager.getInstance().resetShowNotify();
            // Cancelling all notifications is gated by the cancelAllNotify safe flag, and a
            // failure is logged without stopping the steps after it.
            boolean clearNotify = PlayConfigUtil.INSTANCE.isSafeFlagAllowed("cancelAllNotify");
            if (clearNotify) {
                try {
                    ((NotificationManager) AppState.getContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    PlayerLogger.logSimple(TAG, "cancelAllNotification");
                } catch (Throwable t) {
                    KGLog.logException(t);
                }
            }
            clearPlaybackState();
            // Runs before the checks below, so they see the updated records. For example, two
            // recorded mini-apps drop to 1, which passes the at-most-one test.
            cleanRouteRecord(rootIntent);
            // A live wallpaper service or a disabled feature each stop and exit at once; the
            // bucketed remote-connect check runs only when neither applies.
            if (LiveWallpaperUtil.isExistLiveWallpaperService()) {
                stopAndExit();
            } else if (!serviceEnabled) {
                stopAndExit();
            } else if (isRemoteConnectEnabled()) {
                if (hasRouteEntity(rootIntent)) {
                    // Requires MainActivity not to be running, plus either the same mini-app as
                    // the playing track or at most one recorded mini-app; the RmCnnVerSwi1 flag
                    // then vetoes the report.
                    boolean sameAndSingle = (!isMainActivityRunning() && (isSameRoute(rootIntent)
                            || MiniAppCache.getInstance().getInt("MiniAppAmount", 0) <= 1));
                    if (sameAndSingle && !PlayConfigUtil.INSTANCE.isSafeFlagAllowed("RmCnnVerSwi1")) {
                        reportKillingStatus();
                    }
                } else if (AppState.isForeProcess()) {
                    if (!isMiniAppPlaying() || isMiniAppSessionActive()
                            || !PlayConfigUtil.INSTANCE.isFlagAllowed("RmCnnVerSwi2")) {
                        try {
                            boolean isKugou = ForegroundHelper.getInstance().getTopActivity() instanceof AbsFrameworkActivity;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    public static abstract class AdhesiveProvider extends ContentProvider {

        @Override
        public Bundle call(@NonNull String method, String arg, Bundle extras) {
            // Rebuilds an intent from the extras so the provider path reuses the same attach
            // logic; the method always returns null.
            if ("method_request_connect".equals(method) && extras != null) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "receive connect by provider");
                }
                // The app class loader must be set before the bundle is unparcelled so the
                // BinderCarrier class can be found.
                extras.setClassLoader(AdhesiveProvider.class.getClassLoader());
                Intent intent = new KGIntent();
                intent.putExtras(extras);
                handleConnectIntent(intent);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            // No setup is done at creation; the provider acts only when call is invoked.
            return true;
        }
    }

    public static abstract class AdhesiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent whose action is not action_request_connect is ignored.
            if (intent != null && ("action_request_connect".equals(intent.getAction()))) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "receive connect by broadcast");
                }
                handleConnectIntent(intent);
            }
        }
    }

}
