/*
 * Keeps one process-wide handle to the message service and lets callers bind to it, observe
 * connection changes, and switch push registration on or off. bindToService binds and starts
 * KGMessageService under lock. When the system calls back, MessageServiceConnection stores the
 * binder as IMessageService and notifies every registered OnServiceConnectedListener: the fore
 * process stores it only if no handle exists yet, while the UI process always replaces it through
 * initForeService. updateFollowAnchor applies a push change at once when a handle exists;
 * otherwise it records the wanted state in a FollowAnchorListener and binds, so the change is
 * applied on connect. Each method first offers its arguments to SwordProxy and skips its own body
 * when the proxy reports support.
 */
package com.zaltatro.common.service.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.zaltatro.common.push.oppo.OPPushManager;
import com.zaltatro.common.push.vivo.VVPushManager;
import com.zaltatro.common.service.IMessageService;
import com.zaltatro.common.service.KGMessageService;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ServiceBindUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;

import app.AppState;

import push3.HWPushManager;
import push3.MiPushManager;
import push3.OtherPushManager;

import push.honor.HonorPushManager;

import reporting.PrivacyGate;

public class MessageServiceUtil {
    /**
     * Guards messageService, connection and contextBound during bind, unbind and connect; the
     * listener list is synchronized on itself instead.
     */
    private static byte[] lock = new byte[0];
    static boolean bindFailed = false;
    private static boolean messageServiceReady = false;
    /**
     * Volatile so that readers which do not take lock, such as isServiceBound and
     * updateFollowAnchor, see writes made under it.
     */
    public static volatile IMessageService messageService = null;
    private static Object monitor = new Object();
    /**
     * Registered listeners, with no object held twice; iterated under the list's own monitor when
     * the connection changes.
     */
    private static ArrayList<OnServiceConnectedListener> listeners = new ArrayList<>();
    private static MessageServiceConnection connection;
    private static boolean contextBound = false;
    private static boolean exiting = false;
    /**
     * Incremented on each disconnect; only counts 1 to 4 pass the < 5 test, so only the first four
     * disconnects send the stop-services intent.
     */
    private static int reconnectCount = 0;

    // Accessors used by the nested connection and listener classes.
    static int getReconnectCount() {
        return reconnectCount;
    }

    static ArrayList getListeners() {
        return listeners;
    }

    static byte[] getLock() {
        return lock;
    }

    static void setReconnectCount(int count) {
        reconnectCount = count;
    }

    static void callInitForeService(IBinder iBinder) throws RemoteException {
        initForeService(iBinder);
    }

    static boolean callSetServiceIfAbsent(IMessageService iMessageService) {
        return setServiceIfAbsent(iMessageService);
    }

    static void callSendExitIntent(Class cls) {
        sendExitIntent(cls);
    }

    static void callApplyFollowAnchor(boolean enabled) {
        applyFollowAnchor(enabled);
    }

    /**
     * Receives bind callbacks for KGMessageService; one instance is created lazily in
     * bindToService and reused until unbindFromMessageService clears it.
     */
    private static class MessageServiceConnection implements ServiceConnection {

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(componentName, iBinder, this, 158707632350231L).isSupported) {
                // Storing the handle and notifying listeners both happen under lock, so a
                // concurrent bind or unbind cannot observe the handle half set.
                synchronized (MessageServiceUtil.getLock()) {
                    DebugLog.logInfoWithTag("exit::MessageUtil::onServiceConnected " + AppState.isForeProcess(), "======begin " + MessageServiceUtil.messageService + " ======");
                    try {
                        // In any process that is neither fore nor UI, no handle is set, so
                        // listeners are told false unless a handle already existed.
                        if (AppState.isForeProcess()) {
                            MessageServiceUtil.callSetServiceIfAbsent(IMessageService.MessageServiceStub.asInterface(iBinder));
                        } else if (AppState.isUiProcess()) {
                            MessageServiceUtil.callInitForeService(iBinder);
                        }
                        synchronized (MessageServiceUtil.getListeners()) {
                            if (MessageServiceUtil.getListeners() != null) {
                                Iterator it = MessageServiceUtil.getListeners().iterator();
                                while (it.hasNext()) {
                                    OnServiceConnectedListener onServiceConnectedListener = (OnServiceConnectedListener) it.next();
                                    if (onServiceConnectedListener != null) {
                                        // Listeners learn whether a handle is now stored, not
                                        // merely whether a binder arrived.
                                        onServiceConnectedListener.onConnected(MessageServiceUtil.messageService != null);
                                    }
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        DebugLog.reportError(e);
                    }
                    MessageServiceUtil.bindFailed = true;
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("exit::MessageUtil::onServiceConnected", "======end " + MessageServiceUtil.messageService + " ======");
                    }
                }
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(componentName, this, 158711927318032L).isSupported) {
                // The handle is cleared before listeners run, so any listener that queries
                // isServiceBound sees false.
                MessageServiceUtil.messageService = null;
                MessageServiceUtil.bindFailed = false;
                synchronized (MessageServiceUtil.getListeners()) {
                    if (MessageServiceUtil.getListeners() != null) {
                        Iterator it = MessageServiceUtil.getListeners().iterator();
                        while (it.hasNext()) {
                            OnServiceConnectedListener onServiceConnectedListener = (OnServiceConnectedListener) it.next();
                            if (onServiceConnectedListener != null) {
                                onServiceConnectedListener.onDisconnected();
                            }
                        }
                    }
                }
                MessageServiceUtil.setReconnectCount(MessageServiceUtil.getReconnectCount() + 1);
                // The stop intent goes only to a service that is still running. Start failures
                // caused by permissions or background limits are reported instead of thrown.
                if (MessageServiceUtil.getReconnectCount() < 5 && SystemUtils.isServiceRunning(AppState.getContext(), KGMessageService.class.getName())) {
                    Intent intent = new Intent("intent_action_stop_services");
                    intent.setClass(AppState.getContext(), KGMessageService.class);
                    try {
                        AppState.getContext().startService(intent);
                    } catch (SecurityException e) {
                        DebugLog.reportError(e);
                    } catch (IllegalStateException e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
    }

    /**
     * Carries the latest wanted push state across a pending bind: onConnected applies it through
     * applyFollowAnchor whatever the connection outcome, and disconnects do nothing.
     */
    static class FollowAnchorListener implements OnServiceConnectedListener {
        boolean enabled = false;

        @Override // com.zaltatro.common.service.util.MessageServiceUtil.OnServiceConnectedListener
        public void onDisconnected() {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 158703337382934L).isSupported) {
            }
        }

        @Override // com.zaltatro.common.service.util.MessageServiceUtil.OnServiceConnectedListener
        public void onConnected(boolean connected) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(connected, this, 158699042415637L).isSupported) {
                // Runs on every connect, including reconnects, so the stored state is applied
                // again each time the service comes back.
                MessageServiceUtil.callApplyFollowAnchor(this.enabled);
            }
        }

        public void setEnabled(boolean enabled) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(enabled, this, 158694747448340L).isSupported) {
                this.enabled = enabled;
            }
        }
    }

    public static void disableFollowAnchor() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 158651797774866L).isSupported) {
            return;
        }
        updateFollowAnchor(false);
    }

    public static void enableFollowAnchor() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 158647502807569L).isSupported) {
            return;
        }
        updateFollowAnchor(true);
    }

    /**
     * Updates the first FollowAnchorListener found. Only when the scan ends without one does it
     * create a listener holding the state and add it.
     */
    private static void updateFollowAnchorListener(boolean enabled) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(enabled), null, 158668977644054L).isSupported) {
            Iterator it = getListeners().iterator();
            while (true) {
                if (!it.hasNext()) {
                    FollowAnchorListener followAnchorListener = new FollowAnchorListener();
                    followAnchorListener.setEnabled(enabled);
                    addListener(followAnchorListener);
                    break;
                }
                OnServiceConnectedListener onServiceConnectedListener = (OnServiceConnectedListener) it.next();
                if (onServiceConnectedListener instanceof FollowAnchorListener) {
                    ((FollowAnchorListener) onServiceConnectedListener).setEnabled(enabled);
                    break;
                }
            }
        }
    }

    /**
     * A null listener is ignored, and a duplicate is not stored twice. If a handle already exists,
     * onConnected(true) is called at once, so a late registrant does not miss a past connection;
     * this also happens for a listener that was already present.
     */
    public static void addListener(OnServiceConnectedListener onServiceConnectedListener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(onServiceConnectedListener, null, 158608848101392L).isSupported) {
            if (onServiceConnectedListener != null) {
                synchronized (getListeners()) {
                    if (!getListeners().contains(onServiceConnectedListener)) {
                        getListeners().add(onServiceConnectedListener);
                    }
                }
                if (isServiceBound()) {
                    onServiceConnectedListener.onConnected(true);
                }
            }
        }
    }

    /**
     * Returns true at once when a handle exists. Otherwise it binds with flags 0 and also starts
     * the service, and the result reflects the bind call. Example: if the bind succeeds but
     * startService throws, contextBound becomes false and the method returns false.
     */
    public static boolean bindToService(Context context) {
        boolean bound = true;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy1Arg(context, null, 158617438035986L);
            if (prox.isSupported) {
                return ((Boolean) prox.result).booleanValue();
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("exit::MessageUtil::", "*************bindToService begin********");
        }
        synchronized (lock) {
            if (messageService == null) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("exit::MessageUtil::", "*************bindToService********");
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithStack("exit::MessageUtil::", "");
                }
                if (connection == null) {
                    connection = new MessageServiceConnection();
                }
                bindFailed = false;
                contextBound = ServiceBindUtil.bindService(context, KGMessageService.class, connection, 0);
                try {
                    context.startService(new Intent(context, KGMessageService.class));
                } catch (Exception e) {
                    DebugLog.reportError(e);
                    bindFailed = true;
                    contextBound = false;
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("exit::MessageUtil::", "*************bindToService end contextBindSuccess" + contextBound + "********");
                }
                if (!contextBound) {
                    bound = false;
                }
                return bound;
            }
            return true;
        }
    }

    /**
     * Marks the process as exiting, then unbinds and drops both the connection and the handle
     * under lock. An unbind that throws is logged, and the handle is still cleared. When
     * connection is already null, nothing is unbound and messageService is left as it is.
     */
    public static void unbindFromMessageService(Context context) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(context, null, 158630322937877L).isSupported) {
            Log.i("exit", "unbindFromMessageService");
            setExiting(true);
            synchronized (lock) {
                if (connection != null) {
                    try {
                        context.unbindService(connection);
                        contextBound = false;
                    } catch (Exception e) {
                        Log.d("exit", "unbindFromService: " + e.getLocalizedMessage());
                    }
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("exit::MessageUtil::unbindFromMessageService", "====== unbindFromMessageService = nul ====");
                    }
                    messageService = null;
                    connection = null;
                }
            }
        }
    }

    /**
     * Sends an exit-app action to the given service class; any failure is printed, not thrown.
     */
    private static void sendExitIntent(Class cls) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(cls, null, 158660387709460L).isSupported) {
            try {
                Intent intent = new Intent("intent_action_exit_app");
                intent.setClass(AppState.getContext(), cls);
                AppState.getContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setExiting(boolean isExiting) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(isExiting), null, 158643207840272L).isSupported) {
            exiting = isExiting;
        }
    }

    /**
     * Waits 500 ms on the main looper, then unbinds and sends the exit intent to KGMessageService,
     * so callers return before the teardown runs.
     */
    public static void scheduleRebind() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 158656092742163L).isSupported) {
            new SafeHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageServiceUtil.unbindFromMessageService(AppState.getContext());
                    MessageServiceUtil.callSendExitIntent(KGMessageService.class);
                }
            }, 500);
        }
    }

    /**
     * Used in the UI process: always overwrites the handle with the binder's interface, even when
     * one exists; a null result is only logged.
     */
    private static void initForeService(IBinder iBinder) throws RemoteException {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(iBinder, null, 158626027970580L).isSupported) {
            messageService = IMessageService.MessageServiceStub.asInterface(iBinder);
            if (messageService == null && DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("exit::MessageUtil::", "initForeService failed sIMessageService is null");
            }
            messageServiceReady = true;
        }
    }

    /**
     * Used in the fore process: keeps the first handle stored and ignores later ones, checking
     * under lock.
     */
    private static boolean setServiceIfAbsent(IMessageService iMessageService) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy1Arg(iMessageService, null, 158621733003283L);
            if (prox.isSupported) {
                return ((Boolean) prox.result).booleanValue();
            }
        }
        synchronized (lock) {
            if (messageService == null) {
                messageService = iMessageService;
                messageServiceReady = true;
                return true;
            }
            return true;
        }
    }

    /**
     * Does nothing until privacy consent is given. Exactly one manager is initialised, tried in a
     * fixed order with the generic manager as fallback, so a device matching several checks uses
     * the earliest one. Exceptions are printed, not propagated.
     */
    public static void registerPush() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 158677567579152L).isSupported) {
            if (PrivacyGate.isPrivacyAgreed()) {
                try {
                    Context context = AppState.getContext();
                    if (HonorPushManager.isSupported()) {
                        HonorPushManager.init2(context);
                    } else if (HWPushManager.isHuaweiDevice()) {
                        HWPushManager.initPush(context);
                    } else if (OPPushManager.isPushSupported()) {
                        OPPushManager.initPush(context);
                    } else if (VVPushManager.isVivoAvailable()) {
                        VVPushManager.initForBusiness(context);
                    } else if (MiPushManager.isXiaomiDevice()) {
                        MiPushManager.init(context);
                    } else {
                        OtherPushManager.init(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the volatile handle without lock; true means a handle is stored, not that the remote
     * process is alive.
     */
    public static boolean isServiceBound() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy0Arg(null, 158690452481043L);
            if (prox.isSupported) {
                return ((Boolean) prox.result).booleanValue();
            }
        }
        return messageService != null;
    }

    /**
     * Routes true to registerPush and false to unregisterPush, which also schedules the binding's
     * teardown.
     */
    private static void applyFollowAnchor(boolean enabled) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(enabled), null, 158673272611351L).isSupported) {
            if (enabled) {
                Log.d("initpush", "updateFollowAnchor " + enabled);
                registerPush();
                return;
            }
            unregisterPush();
        }
    }

    /**
     * Checks managers in the same order as registerPush, and nothing is called when no check
     * matches. scheduleRebind runs on every path, even after an exception, so disabling always
     * leads to an unbind and an exit intent half a second later.
     */
    public static void unregisterPush() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 158681862546449L).isSupported) {
            try {
                if (HonorPushManager.isSupported()) {
                    HonorPushManager.refreshPushToken();
                } else if (HWPushManager.isHuaweiDevice()) {
                    HWPushManager.refreshPushToken();
                } else if (OPPushManager.isPushSupported()) {
                    OPPushManager.ensureRegistered(AppState.getContext());
                } else if (VVPushManager.isVivoAvailable()) {
                    VVPushManager.refreshRegistration();
                } else if (MiPushManager.isXiaomiDevice()) {
                    MiPushManager.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            scheduleRebind();
        }
    }

    /**
     * Example: with no handle, updateFollowAnchor(false) stores false in the FollowAnchorListener
     * and binds. When onServiceConnected fires, the listener calls applyFollowAnchor(false), which
     * unregisters push and schedules the rebind.
     */
    public static void updateFollowAnchor(boolean enabled) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(enabled), null, 158664682676757L).isSupported) {
            Log.d("message", "updateFollowAnchor: " + enabled);
            if (messageService == null) {
                updateFollowAnchorListener(enabled);
                bindToService(AppState.getContext());
                return;
            }
            applyFollowAnchor(enabled);
        }
    }

    /**
     * Callbacks fired from the binding. onConnected receives whether a handle is stored, and
     * addListener may also call it immediately.
     */
    public interface OnServiceConnectedListener {
        void onConnected(boolean connected);

        void onDisconnected();
    }
}
