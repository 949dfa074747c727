/*
 * Static helpers that give the remote-connector IPC layer its per-process settings. These are the
 * service class, the provider URI and a service factory. They also report whether this device
 * model should connect by broadcast, and whether a keyed call should be throttled. Which service
 * class and provider URI are returned depends on whether AppState reports the fore process or the
 * UI process. Shared state is the cached forceConnect flag, filled by isDeviceInConnectList and
 * read by isForceConnectByBroadcast, and the lastCallTimes map used by isThrottled. Each method
 * first consults SwordProxy and returns its result when the proxy reports the call as supported.
 */
package net2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.IServiceFactory;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.ipc.peripheral.connect.ForeProvider;
import com.zaltatro.framework.service.ipc.peripheral.connect.ForeService;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportProvider;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.ipc.ServiceFactoryImpl;
import app.popup.PopupRecordStore;

import java.util.Arrays;
import java.util.HashSet;

public class RemoteConnectorHelper {


    public static HashSet<String> connectorNames = new HashSet<String>();

    /**
     * Last call time in epoch milliseconds per caller key, read and overwritten by isThrottled.
     * The capacity of 5 is only an initial size. android.util.ArrayMap needs API level 19, hence
     * the lint suppression.
     */
    @SuppressLint("NewApi")
    private static ArrayMap<String, Long> lastCallTimes = new ArrayMap<>(5);

    /**
     * Boxed so that null means not yet decided. It is assigned only when the remote config list is
     * non-empty, and then holds the same answer isDeviceInConnectList returns.
     */
    private static Boolean forceConnect;

    /**
     * Bit tests on an int connect flag: bit one is mask 0x01 and bit two is mask 0x02. For
     * example, flag 3 passes both tests, and flag 2 passes only hasBitTwo.
     */
    public static class ConnectFlags {
        public static boolean hasBitOne(int connectFlag){
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(connectFlag, null, 195193380073494L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            return (connectFlag & 0x01) != 0;
        }

        public static boolean hasBitTwo(int connectFlag) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(connectFlag, null, 195197675040791L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            return (connectFlag & 0x02) != 0;
        }
    }

    /**
     * Whether the current device model is in the built-in or remotely configured force-connect list.
     */
    private static boolean isDeviceInConnectList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195128955563031L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Matching is exact and case-sensitive against Build.MODEL. A null model can match
        // nothing, so it returns false before any list is built.
        String currentDevice = android.os.Build.MODEL;
        if (currentDevice == null) {
            return false;
        }
        // Repeated names across these arrays do no harm, because all of them are merged into one
        // HashSet below.
        String[] forceConnectList = new String[]{
                "vivo Y71", "vivo Y71A", "PBAM00", "PBAT00",
                "vivo Y71", "vivo Y71A", "PBAM00", "PBAT00",
                "vivo Y85A", "vivo Y85",
                "Redmi S2", "vivo X9s"
        };
        String [] extraList = new String[] {
            "Redmi 6A",
            "Redmi 8A"
        };
        String [] extraList2 = new String[] {
                "SM-G9350",
                "vivo X20A",
                "AUM-AL00",
                "vivo X9s L",
                "PBFM00",
                "MI 5",
                "DRA-AL00",
                "OPPO R11",
                "PCAM10",
                "PEAM00", "PEGM00", "PDSM00",
                "PDKM00",
                "PCPM00", "PCRM00", "PEGM10",
                "PDCM00", "PEPM00",
                "M2006C3LC",
                "16T",
                "16s Pro",
                "16s",
                "PEEM00",
        };
        HashSet<String> candidates = new HashSet<>(Arrays.asList(forceConnectList));
        candidates.addAll(Arrays.asList(extraList));
        candidates.addAll(Arrays.asList(extraList2));
        // Remote entries are added to the built-in names rather than replacing them.
        String[] backups = ConfigMiniManager.getInstance()
                .getStringArray("listen.common.otherparam.launch_supportv2");
        // Only on this branch is the answer cached in forceConnect. Without a non-empty remote
        // array, the field stays as it was (null at first), and the set is rebuilt on every call.
        if (backups != null && backups.length > 0) {
            candidates.addAll(Arrays.asList(backups));
            forceConnect = candidates.contains(currentDevice);
        }
        return candidates.contains(currentDevice);
    }

    public static IServiceFactory createServiceFactory() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195133250530832L);
            if (proxyResult.isSupported) {
                return (IServiceFactory) proxyResult.result;
            }
        }
        // Unless the proxy answers, each call creates a new ServiceFactoryImpl.
        return new ServiceFactoryImpl();
    }

    public static boolean isForceConnectByBroadcast() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195124660595734L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        boolean forceConnectByBroadcastReceiver = false;

        // A cached TRUE short-circuits the check and skips rebuilding the model list. A null or
        // FALSE cache falls through to isDeviceInConnectList, which may in turn set the cache.
        if ((forceConnect != null && forceConnect) || isDeviceInConnectList()) {
            forceConnectByBroadcastReceiver = true;
        }
        // The log shows the raw cached value, which can be null, next to the computed result and
        // the device model.
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("RConnector1", forceConnect + "-forceConnectByBroadcastReceiver: " + forceConnectByBroadcastReceiver + ", " + android.os.Build.MODEL);
        }
        return forceConnectByBroadcastReceiver;
    }

    public static Context getContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195137545498129L);
            if (proxyResult.isSupported) {
                return (Context) proxyResult.result;
            }
        }
        return AppState.getContext();
    }

    public static Class<? extends RemoteConnector.AdhesiveService> getServiceClass() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195111775693843L);
            if (proxyResult.isSupported) {
                return (Class<? extends RemoteConnector.AdhesiveService>) proxyResult.result;
            }
        }
        // The fore process is checked first, so it decides the answer if both checks would pass.
        // Any other process gets null, and callers must handle that.
        if (AppState.isForeProcess()) {
            return SupportService.class;
        }
        if (AppState.isUiProcess()) {
            return ForeService.class;
        }
        return null;
    }

    public static Uri getProviderUri() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195116070661140L);
            if (proxyResult.isSupported) {
                return (Uri) proxyResult.result;
            }
        }
        if (AppState.isForeProcess()) {
            return Uri.parse("content://" + SupportProvider.authority);
        }
        if (AppState.isUiProcess()) {
            return Uri.parse("content://" + ForeProvider.authority);
        }
        return null;
    }

    public static boolean isThrottled(String unique, int throttleTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(unique, throttleTime, null, 195146135432723L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        try {
            // A key seen for the first time counts as last called at time 0, so its first call is
            // never throttled for any realistic throttleTime.
            long lastCallTime = lastCallTimes.get(unique) == null ? 0 : lastCallTimes.get(unique);
            long currentCallTime = System.currentTimeMillis();
            // The timestamp is stored even when the call is throttled, so steady calls keep moving
            // the window. With throttleTime 1000 and calls at t, t+500 and t+1200, the results are
            // false, true and true, because 1200 minus 500 is 700.
            boolean throttled = currentCallTime - lastCallTime < throttleTime;
            lastCallTimes.put(unique, currentCallTime);
            return throttled;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        // Reached only if the map access throws; the error is logged and the call is treated as
        // not throttled.
        return false;
    }

    public static boolean isServiceEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195107480726546L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // True for exactly the processes for which getServiceClass and getProviderUri return a
        // non-null value.
        return AppState.isForeProcess() || AppState.isUiProcess();
    }

    public static boolean isSupportService(Class serviceClass) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(serviceClass, null, 195120365628437L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // An identity comparison of Class objects, so a subclass of SupportService or a null
        // argument gives false.
        return serviceClass == SupportService.class;
    }


    public static boolean isNotMainProcess() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 195141840465426L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // The result is just the negation of PopupRecordStore.isEnabled(); no process check is
        // made here.
        return !PopupRecordStore.isEnabled();
    }
}
