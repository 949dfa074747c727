/*
 * Receives broadcasts about carrier state, the system proxy, power, connectivity and the screen,
 * and routes each action to its own handler. register builds the filter, creates a receiver bound
 * to a download engine, registers it through AppContext and returns it to the caller.
 * Carrier-state and connectivity changes go to DownloadJobManager, and proxy changes push the
 * system default proxy into the engine. Power and screen changes are only logged. onReceive and
 * each handler first yield to the proxy hook when it supports the call.
 */
package com.zaltatro.common.filemanager.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.job.DownloadJobManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

public class FileServiceReceiver extends BroadcastReceiver {

    /**
     * Only onProxyChanged uses the engine, so it must be non-null before a proxy broadcast
     * arrives.
     */
    private DownloadEngine downloadEngine;
    /**
     * onNetworkChanged reads the network class from this context, not from the one passed to
     * onReceive.
     */
    private Context context;

    public FileServiceReceiver(Context context, DownloadEngine downloadEngine) {
        this.context = context;
        this.downloadEngine = downloadEngine;
    }

    /** Listens, for the file manager's engine, to the actions onReceive routes. */
    public static FileServiceReceiver register(Context context, DownloadEngine downloadEngine) {
        // The three custom actions all lead to onUnicomStateChanged, and the remaining six are
        // platform actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action_unicom_available");
        filter.addAction("com.zaltatro.android.action_unicom_is_proxyon");
        filter.addAction("com.zaltatro.android.action_chiannet_sim_is_changed");
        filter.addAction(Proxy.PROXY_CHANGE_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        FileServiceReceiver receiver = new FileServiceReceiver(context, downloadEngine);
        AppContext.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the hook supports the call, nothing below runs, not even the debug log.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, intent, this, 144903607255569L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("KuGouP2P", "action: " + intent.getAction());
        }
        // The three carrier-related actions share one handler, and an action matching no branch is
        // ignored.
        if ("com.zaltatro.android.action_unicom_available".equals(intent.getAction()) || "com.zaltatro.android.action_unicom_is_proxyon".equals(intent.getAction())
                    || "com.zaltatro.android.action_chiannet_sim_is_changed".equals(intent.getAction())) {
            onUnicomStateChanged();
        } else if (Proxy.PROXY_CHANGE_ACTION.equals(intent.getAction())) {
            onProxyChanged();
        } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            onPowerChanged(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            onPowerChanged(false);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            onNetworkChanged();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            onScreenOff();
        }
    }

    private void onUnicomStateChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 144907902222866L).isSupported) {
            return;
        }
        // The receiver passes no data along, so the manager must read the new carrier state
        // itself.
        DownloadJobManager.getInstance().refreshSwitches();
    }

    private void onNetworkChanged() {
        // The condition is inverted: the body runs when the hook is off or does not support the
        // call.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 144920787124757L).isSupported) {
            // The network class is read only for the log line, and the manager call takes no
            // argument.
            int networkClass = NetworkUtils.getNetworkClass(context);
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KuGouP2P", "network class: " + networkClass);
            }
            // The engine learns the network, its proxy and the local addresses anew.
            DownloadJobManager.getInstance().onNetworkChanged();
        }
    }

    private void onPowerChanged(boolean isOn) {
        // isOn is boxed to a Boolean for the hook, and without the hook the change is only logged.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(isOn, this, 144916492157460L).isSupported) {
            logState(isOn ? "power connected" : "power disconnected");
        }
    }

    private void onProxyChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 144912197190163L).isSupported) {
            return;
        }
        // With no system proxy the host is null and the port -1, and the engine is still called
        // with these values.
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        downloadEngine.setProxyHost(host, port);
        if (DebugLog.loggingActive) {
            // TextUtils.isEmpty covers both a null and an empty host, so either one logs "proxy
            // off".
            DebugLog.logDebugWithPrefix("KuGouP2P", TextUtils.isEmpty(host) ? "proxy off" : "proxy " + host + ":" + port);
        }
    }

    private void onScreenOff() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 144929377059351L).isSupported) {
            logState("screen off");
        }
    }


    private void onScreenOn() {
        // Same inverted guard as onScreenOff, so the log runs only when the hook declines.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 144925082092054L).isSupported) {
            logState("screen on");
        }
    }

    /**
     * Power and screen steer the P2P engine's sharing, which is not built; the HTTP downloads take
     * neither, so they are only logged.
     */
    private static void logState(String state) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("KuGouP2P", state);
        }
    }

}
