/*
 * A started, never-bound Service that records whether it is alive in an MMKV store opened in
 * multi-process mode, under ALLOW_EMPTY_SERVICE_KEY. onCreate sets that flag and isRunning and
 * passes the privacy-agreement state to PMonitorManager. onStartCommand forwards any intent that
 * has an action to CommandIntentAcceptor. onTaskRemoved clears the flag, stops the service and
 * exits the app. Settings2 owns the store that these calls write through.
 */
package com.zaltatro.framework.service.ipc.peripheral.connect;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zaltatro.common.utils.ProcessUtils;
import com.zaltatro.framework.service.CommandIntentAcceptor;
import com.tencent.mmkv.MMKV;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.diagnostics.PMonitorManager;
import app.notification2.NotificationChannels;
import reporting.PrivacyGate;

public class EmptyService extends Service {
    //是否启动了服务。
    public static boolean isRunning = false;
    /**
     * Returns true unless the proxy supplies another value. It gates the notification channel
     * setup, the foreground start fallback and stopForeground.
     */
    private boolean isForegroundEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195038761248786L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(intent, this, 195030171314192L);
            if (proxyResult.isSupported) {
                return (IBinder) proxyResult.result;
            }
        }
        // Null means the service cannot be bound, so it can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 195043056216083L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onCreate();
        isRunning = true;
        Log.e("RConnector", "Empty Service onCreate");
        Log.e("RConnector","EmptyService创建完成，可以访问真正的隐私协议的值了。。。。。。");
        // Sets the shared flag; this is a no-op if the MMKV store could not be opened.
        Settings2.setAllowEmptyService(true);
        PMonitorManager.getInstance().setPrivacy(PrivacyGate.isPrivacyAgreed());
        if (isForegroundEnabled()) {
            // The notification is built on this channel id only so that ensureNotificationChannel
            // can receive it; nothing here posts it.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "pulu_normal");
            Notification notification = builder.build();
            NotificationChannels.ensureNotificationChannel(this, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(intent, flags, startId, this, 195034466281489L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        Log.e("RConnector","Empty Service onStartCommand "+intent.toString());
        String action = intent.getAction();
        // An intent without an action produces only the log line above.
        if (!TextUtils.isEmpty(action)){
            Log.e("RConnector","小组件action:  "+action);
            try {
                // Reuses the same intent, extras included, and redirects it to
                // CommandIntentAcceptor.
                intent.setComponent(new ComponentName(this, CommandIntentAcceptor.class));
                try {
                    startService(intent);
                } catch (Exception e) {
                    // If the plain start throws, a foreground start is tried instead; any failure
                    // there is caught and printed by the outer handler.
                    if (isForegroundEnabled()) {
                        startForegroundService(intent);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start intents arrive.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(rootIntent, this, 195047351183380L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onTaskRemoved(rootIntent);
        Log.e("RConnector", "EmptyService onTaskRemoved ");
        // Teardown order: clear the running state and the shared flag, drop any foreground state,
        // stop the service, then exit the app.
        isRunning = false;
        Log.e("RConnector", AppState.processName + " EmptyService 不可以访问真正的隐私协议的值——————");
        Settings2.setAllowEmptyService(false);

        if (isForegroundEnabled()) {
            stopForeground(true);
        }
        stopSelf();
        AppState.exitApp();
    }

    public static class Settings2{
        /**
         * Null when ProcessUtils.canUseMmkv is false, in which case every write is skipped.
         */
        private static MMKV store;
        static {
            if (ProcessUtils.canUseMmkv()) {
                store = MMKV.mmkvWithID("App_Start", MMKV.MULTI_PROCESS_MODE);
                // In the local, task and sync processes the flag is set to true as soon as this
                // class loads, before any service callback runs.
                if(AppState.isLocalProcess() || AppState.isTaskProcess() || AppState.isSyncProcess()){
                    store.putBoolean("ALLOW_EMPTY_SERVICE_KEY", true);
                }
            }
        }
        public static void setAllowEmptyService(boolean allow){
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy1Arg(allow, null, 195051646150677L)
                        .isSupported) {
                    return;
                }
            }
            if(store != null){
                store.putBoolean("ALLOW_EMPTY_SERVICE_KEY", allow);
            }
        }
    }
}
