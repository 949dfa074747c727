/*
 * Runs a bound service that hands out a MessageServiceBinder, so other components can call the
 * five IMessageService methods. Of those calls, login success and logout become app-wide
 * broadcasts. While alive, the service listens for connectivity changes through a receiver
 * registered in onCreate and removed in onDestroy. The stopping flag ties the shutdown path
 * together: onTaskRemoved sets it, after which onBind refuses new clients and onUnbind kills the
 * process. Each lifecycle method first offers the call to SwordProxy when SwordSwitches.switches2
 * is set.
 */
package com.zaltatro.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import app.AppContext;
import config.AppInfo;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.service.util.MessageServiceUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.LiveWallpaperUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGMessageService extends Service {
    /**
     * A single binder instance serves every client; onBind returns it until stopping is set.
     */
    private final IBinder binder = new MessageServiceBinder();
    /**
     * Only onTaskRemoved sets this, and it is never cleared, so the shutdown path cannot be undone
     * for this instance.
     */
    private boolean stopping = false;
    /**
     * Read once when the service object is constructed, so a later change in AppInfo does not
     * affect this instance's onTaskRemoved decision.
     */
    private final boolean keepAliveEnabled = AppInfo.isKeepAliveEnabled();
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, intent, this, 158720517252626L).isSupported) {
                return;
            }
            // A null context skips the lookup. Any throwable from the system service call is
            // passed to KGLog.reportError and does not reach the receiver's caller.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && context != null) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        if (info != null) {
                            info.isConnected();
                        }
                    }
                } catch (Throwable e) {
                    KGLog.reportError(e);
                }
            }
        }
    };

    class MessageServiceBinder extends IMessageService.MessageServiceStub {
        @Override
        public void onLoginSuccess() throws RemoteException {
            // Runs the body when no proxy is installed or the proxy declines, the inverted form of
            // the early-return checks used elsewhere.
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 158587373264403L).isSupported) {
                // The login broadcast goes out 200 ms later on the main thread, not on the thread
                // that received the call.
                new SafeHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.user_login_success"));
                    }
                }, 200L);
            }
        }

        @Override
        public void notifyLogout() throws RemoteException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158591668231700L).isSupported) {
                return;
            }
            Log.d("initpush", "release onLoginOut");
            // Unlike login, the logout broadcast is sent at once on the calling thread.
            AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.user_logout"));
        }

        @Override
        public void releasePush() throws RemoteException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158600258166294L).isSupported) {
                return;
            }
            try {
                Log.d("exit::KGMessageService", "releasePush: ");
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        /**
         * Apart from the proxy call, onIdleCheck and onHeartbeat have no effect.
         */
        @Override
        public void onIdleCheck() throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy0Arg(this, 158595963198997L).isSupported) {
                }
            }
        }

        @Override
        public void onHeartbeat() throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy0Arg(this, 158604553133591L).isSupported) {
                }
            }
        }
    }

    @Override
    public void onCreate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 158733402154517L).isSupported) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("exit::KGMessageServiceonCreate", "==========begin==========");
            }
            super.onCreate();
            // Registered through AppContext, so onDestroy must unregister through AppContext with
            // this same receiver object.
            AppContext.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy3Arg(intent, flags, startId, this, 158746287056912L);
            if (proxyOneArg.isSupported) {
                return (int) proxyOneArg.result;
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("exit::KGMessageService", "onStartCommand start");
        }
        // START_NOT_STICKY: if the system kills the process, it does not recreate the service
        // unless new start intents are pending.
        int opts = START_NOT_STICKY;
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("exit::KGMessageService", "onStartCommand: " + opts);
        }
        return opts;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(intent, this, 158737697121814L);
            if (proxyOneArg.isSupported) {
                return (IBinder) proxyOneArg.result;
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("exit::KGMessageServiceonBind", "==========begin==========");
        }
        // Once stopping is true, a new binding gets null, so no new client receives the binder
        // during shutdown.
        return stopping ? null : binder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rootIntent, this, 158750582024209L).isSupported) {
            return;
        }
        super.onTaskRemoved(rootIntent);
        // For example, keep-alive enabled with no live wallpaper service leaves the service
        // running; keep-alive disabled, or a live wallpaper service present, starts the shutdown.
        if (!keepAliveEnabled || LiveWallpaperUtil.isExistLiveWallpaperService()) {
            // Set before stopSelf, so any later onBind or onUnbind already sees it.
            stopping = true;
            MessageServiceUtil.unregisterPush();
            stopSelf();
            // One second later the process is killed, whether or not the service has finished
            // stopping.
            new Handler(Looper.getMainLooper()).postDelayed(KGMessageService::killSelf, 1000);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(intent, this, 158741992089111L);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("exit::KGMessageServiceonUnbind", "==========begin==========");
        }
        // During shutdown, the last client unbinding kills the process at once, which can happen
        // before the delayed killSelf runs.
        if (stopping) {
            stopSelf();
            Process.killProcess(Process.myPid());
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 158759171958803L).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate, using the same receiver object.
        AppContext.unregisterReceiver(connectivityReceiver);
    }

    /**
     * Static so the Handler can run it as a method reference without holding the service; it kills
     * the whole current process, not only this service.
     */
    private static void killSelf() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 158763466926100L).isSupported) {
            return;
        }
        Process.killProcess(Process.myPid());
    }
}
