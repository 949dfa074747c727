/*
 * Registers and looks up binders in a remote service manager, and lets callers subscribe to
 * connection changes and to the arrival of named services. Every lookup goes through
 * resolveServiceManager, which takes the manager from ServiceManagerProvider. Two singletons are
 * created on first use and register themselves with that manager: AttachStateDispatcher for
 * attach-state callbacks and ServiceListenerRegistry for manual-add callbacks. Both copy their
 * listener lists under a lock, run listeners from a ThreadPoolManager task, and drop
 * RunnableListener entries marked autoRemove after they fire. Most methods first ask SwordProxy;
 * when SwordSwitches.switches2 is set and the proxy reports isSupported, they return the proxy's
 * result instead of running their own body.
 */
package com.zaltatro.framework.service.ipc.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.ipc.TagChecker;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemoteServiceHelper {

    /**
     * Hands a caller-supplied RemoteContactListener straight to the connection dispatcher; the
     * first call here, or to any other connection method, creates that dispatcher, which then
     * registers itself with the service manager.
     */
    public static void addRemoteContactListener(RemoteContactListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, null, 195004401509906L).isSupported) {
            return;
        }
        AttachStateDispatcher.getInstance().addListener(listener);
    }
/**
 * 添加远程服务
 * @param key 远程服务的名称
 * @param binder 远程服务的binder
 */
    public static void addService(String key, Binder binder) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, binder, null, 194961451836432L).isSupported) {
            return;
        }
        // A RemoteException is printed and swallowed, so the caller is not told whether the binder
        // was added.
        try {
            IServiceManagerService sm = resolveServiceManager();
            sm.addService(key, binder, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void removeRemoteRunnable(final Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(runnable, null, 195000106542609L).isSupported) {
            return;
        }
        // A null runnable is ignored here because the wrapper's equals and hashCode dereference
        // it.
        if (runnable == null) {
            return;
        }
        // Removal works for either kind of runnable listener: RunnableListener equality compares
        // only the runnable, so this new wrapper with autoRemove true matches an entry that
        // addConnectionListener (false) or addOneShotConnectionListener (true) stored for the same
        // runnable.
        AttachStateDispatcher.getInstance().removeListener(new RunnableListener(runnable, true));
    }

    /**
     * Package-level access to the manager, used by the two singleton constructors to register
     * their callbacks.
     */
    static IServiceManagerService getServiceManager() {
        return resolveServiceManager();
    }

    //获取远程服务的服务管理
    private static IServiceManagerService resolveServiceManager() {
        // When the proxy handles the call, its result is cast and returned as is; otherwise the
        // manager is fetched from ServiceManagerProvider on every call, with no caching here.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194957156868631L);
            if (result.isSupported) {
                return (IServiceManagerService) result.result;
            }
        }
        IServiceManagerService sm = ServiceManagerProvider.getServiceManager();
        return sm;
    }

    //获取远程服务Binder
    public static IBinder getService(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 194965746803729L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        IBinder binder;
        try {
            //得到服务管理
            IServiceManagerService sm = resolveServiceManager();
            // On RemoteException the binder is reported as null, so a failed lookup looks the same
            // to callers as a missing service.
            binder = sm.obtainService(key, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            binder = null;
        }

        return binder;
    }

    //获取远程服务Binder
    public static IBinder getServiceLogged(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 194970041771026L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        // Differs from getService by calling getServiceBinder and by catching every Exception,
        // which is logged through DebugLog before null is returned.
        try {
            return resolveServiceManager().getServiceBinder(key, true);

        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    public static boolean hasService(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 194978631705620L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Presence is judged by a fresh getService lookup, so a RemoteException during that lookup
        // also yields false.
        IBinder service = RemoteServiceHelper.getService(key);
        return (service != null);
    }

    public static boolean isConnected() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194974336738323L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean val;
        try {
            IServiceManagerService serviceManager = resolveServiceManager();
            val = serviceManager.isConnected();

            return val;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }
    //添加服务监听器
    public static void addServiceListener(String key, @NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, runnable, null, 194987221640214L).isSupported) {
            return;
        }
        // The wrapper is not auto-removed, so the runnable runs each time the registry hears that
        // this key was added, not just the first time.
        ServiceListenerRegistry.getInstance()
                .addListener(key, new RunnableListener(runnable, false));
    }
//添加对服务管理员生命的监听
    public static void addConnectionListener(@NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(runnable, null, 194995811575312L).isSupported) {
            return;
        }
        // Persistent listener: the runnable runs on every attach-state event dispatched with
        // disconnected true, and also once at once if isConnected() already returns true when it
        // is added.
        AttachStateDispatcher.getInstance().addListener(new RunnableListener(runnable, false));
    }

    public static void addOneShotConnectionListener(@NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(runnable, null, 194991516607511L).isSupported) {
            return;
        }
        // One-shot variant: after the runnable runs through onContactDisconnected, the dispatcher
        // removes it. This also happens when that first run comes straight from addListener
        // because isConnected() was already true.
        AttachStateDispatcher.getInstance().addListener(new RunnableListener(runnable, true));
    }

    /**
     * this class is used for wrap a normal runnable to implement the interface of RemoteContactListener,
     * thus we can use a unified container to store it.
     */
    private static class RunnableListener implements RemoteContactListener, AccessibleListener {

        public final Runnable runnable;
        /**
         * Read by both dispatchers after a listener fires; true makes them remove the entry once
         * it has run.
         */
        public final boolean autoRemove;

        RunnableListener(@NonNull Runnable r, boolean autoRemove) {
            runnable = r;
            this.autoRemove = autoRemove;
        }

        /**
         * Called by the service registry when its key is added; runs the runnable whatever the
         * signature.
         */
        @Override
        public void onMessage(String signature) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(signature, this, 194793948109329L).isSupported) {
                return;
            }
            runnable.run();
        }

        /**
         * Connected events run nothing; only onContactDisconnected and onMessage run the runnable.
         */
        @Override
        public void onContactConnected() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194789653142032L).isSupported) {
                return;
            }
        }

        @Override
        public void onContactDisconnected() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194785358174231L).isSupported) {
                return;
            }
            runnable.run();
        }

        /**
         * Equality and hashCode use only the runnable, not autoRemove, so list contains and remove
         * treat wrappers of one runnable as a single entry. For example, adding the same runnable
         * with addConnectionListener and then addOneShotConnectionListener keeps only the first,
         * non-auto-removed wrapper.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof RunnableListener) {
                RunnableListener r = (RunnableListener) o;
                return r.runnable.equals(runnable);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return runnable.hashCode();
        }
    }

    /**
     * use this proxy to forward the connection event to the registered listeners. and remove
     * the listeners that be marked as 'autoRemove' after dispatching the event.
     */
    private static class AttachStateDispatcher implements RemoteAttachStateCallback {

        private static volatile AttachStateDispatcher instance;
        /**
         * Counts constructions so that a second one throws; the constructor only runs from
         * getInstance while holding the class lock.
         */
        private static int instanceCount;

        // 对服务管理机的生命状态进行监听
        private final ArrayList<RemoteContactListener> listeners = new ArrayList<>();

        /**
         * Registers this object as the manager's attach-state callback; if that throws
         * IllegalAccessException, the exception is printed and the dispatcher stays unregistered,
         * so it receives no attach-state events.
         */
        private AttachStateDispatcher() {
            instanceCount++;
            if (instanceCount > 1) {
                throw new RuntimeException("More than one instance");
            }

            try {
                IServiceManagerService mgr = RemoteServiceHelper.getServiceManager();
                mgr.registerAttachStateCallback(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        static AttachStateDispatcher getInstance() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 194914207195157L);
                if (result.isSupported) {
                    return (AttachStateDispatcher) result.result;
                }
            }
            // Double-checked locking over the volatile field creates the single instance on first
            // use.
            if (instance == null) {
                synchronized (AttachStateDispatcher.class) {
                    if (instance == null) {
                        instance = new AttachStateDispatcher();
                    }
                }
            }
            return instance;
        }

        @Override
        public void onAttachStateChanged(final boolean disconnected) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disconnected, this, 194927092097552L).isSupported) {
                return;
            }
            // The callback only schedules work; listeners run later on a ThreadPoolManager task,
            // not on the thread that delivered the state change.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    dispatchFromCallback(AttachStateDispatcher.this, disconnected);
                }
            });
        }

        static void dispatchFromCallback(AttachStateDispatcher dispatcher, boolean disconnected) {
            dispatcher.dispatchConnectionState(disconnected);
        }

        private void dispatchConnectionState(boolean disconnected) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disconnected, this, 194931387064849L).isSupported) {
                return;
            }
            RemoteContactListener[] cpy;
            synchronized (listeners) {
                // copy listeners, because the member list may change while dispatching.
                cpy = new RemoteContactListener[listeners.size()];
                cpy = listeners.toArray(cpy);
            }

            // Listeners run outside the lock, so one that removes itself through autoRemove, or
            // adds another, does not disturb this loop; a listener added during dispatch is not
            // called in this round.
            for (RemoteContactListener r : cpy) {
                notifyListener(disconnected, r);
            }
        }

        private void notifyListener(boolean disconnected, RemoteContactListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(disconnected, listener, this, 194935682032146L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }

            // True calls onContactDisconnected and then drops auto-removing RunnableListener
            // entries; false only calls onContactConnected, which does nothing in both wrapper
            // classes in this file.
            if (disconnected) {

                listener.onContactDisconnected();

                if (listener instanceof RunnableListener) {
                    boolean autoRemove = ((RunnableListener) listener).autoRemove;
                    if (autoRemove) {
                        removeListener(listener);
                    }
                }

            } else {

                listener.onContactConnected();

            }
        }


        void addListener(RemoteContactListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 194918502162454L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }

            synchronized (listeners) {
                // Duplicates by equals are skipped, so re-adding an equal listener keeps the
                // stored entry and its autoRemove flag.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }

            // check service manager state, notify listener in earnest if necessary
            boolean shouldNotify = RemoteServiceHelper.isConnected();
            // The immediate call passes true, so it reaches onContactDisconnected: for a
            // RunnableListener that runs the runnable, and an auto-removing one is removed again
            // straight away.
            if (shouldNotify) {
                notifyListener(true, listener);
            }
        }

        void removeListener(RemoteContactListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 194922797129751L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }

            synchronized (listeners) {
                // Removal uses equals, so a fresh wrapper that matches the stored one is enough.
                listeners.remove(listener);
            }
        }
    }

    /**
     * use this proxy to forward the event of service arrivals to the registered handlers. and remove
     * the listeners that be marked as 'autoRemove' after dispatching the event.
     */
    private static class ServiceListenerRegistry implements ManuallyAddCallback {

        private static volatile ServiceListenerRegistry instance;
        private static int instanceCount;

        /**
         * Listener lists per service key; the map's own lock guards both the map and every list in
         * it.
         */
        private final Map<String, ArrayList<AccessibleListener>> listenersByKey = new HashMap<String, ArrayList<AccessibleListener>>();

        /**
         * Throws on a second construction, then registers as the manager's manual-add callback; an
         * IllegalAccessException is printed and leaves the registry without that callback.
         */
        private ServiceListenerRegistry() {
            instanceCount++;
            if (instanceCount > 1) {
                throw new RuntimeException("More than one instance");
            }
            // register self
            try {
                IServiceManagerService sm = RemoteServiceHelper.getServiceManager();
                sm.registerManualAddCallback(this);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        static ServiceListenerRegistry getInstance() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 194686573925392L);
                if (result.isSupported) {
                    return (ServiceListenerRegistry) result.result;
                }
            }
            if (instance == null) {
                synchronized (ServiceListenerRegistry.class) {
                    if (instance == null) {
                        instance = new ServiceListenerRegistry();
                    }
                }
            }
            return instance;
        }

        @Override
        public void onManualAdd(final String signature) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(signature, this, 194699458827283L).isSupported) {
                return;
            }
            // As with attach-state events, the callback only schedules notifyListeners on a
            // ThreadPoolManager task.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    dispatchNotify(ServiceListenerRegistry.this, signature);
                }
            });
        }

        static void dispatchNotify(ServiceListenerRegistry registry, String signature) {
            registry.notifyListeners(signature);
        }

        private void notifyListeners(String signature) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(signature, this, 194703753794580L).isSupported) {
                return;
            }
            AccessibleListener[] cpy = null;

            // Only the list for the given signature is copied; a signature with no list, or an
            // empty one, dispatches nothing.
            synchronized (listenersByKey) {
                ArrayList<AccessibleListener> listeners = listenersByKey.get(signature);
                if (listeners != null && listeners.size() > 0) {
                    // copy listeners, because the member list may change while dispatching.
                    cpy = new AccessibleListener[listeners.size()];
                    cpy = listeners.toArray(cpy);
                }
            }

            if (cpy != null) {
                for (AccessibleListener r : cpy) {
                    dispatchListener(signature, r);
                }
            }
        }

        private void dispatchListener(String signature, AccessibleListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(signature, listener, this, 194708048761877L).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onMessage(signature);
            }

            // Auto-removal runs after onMessage; removeListener takes the map lock again, which
            // Java's reentrant monitors allow when addListener has called this method while
            // already holding that lock.
            if (listener instanceof RunnableListener) {
                boolean autoRemove = ((RunnableListener) listener).autoRemove;
                if (autoRemove) {
                    removeListener(signature, listener);
                }
            }
        }

        void addListener(final String signature, final AccessibleListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(signature, listener, this, 194690868892689L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }
            // Signatures for which TagChecker.isJitTagged is true never enter the per-key map. If
            // isTagged also holds, the listener is called at once and not kept; otherwise it is
            // stored with the connection dispatcher and fires through onContactDisconnected.
            if (TagChecker.isJitTagged(signature)) {

                if (TagChecker.isTagged(signature)) {
                    listener.onMessage(signature);

                } else {

                    // A RunnableListener already implements RemoteContactListener and is passed as
                    // is; any other AccessibleListener is wrapped together with its signature.
                    RemoteContactListener l = null;
                    if (listener instanceof RunnableListener) {
                        l = (RunnableListener) listener;

                    } else {

                        // wrap a listener
                        l = new KeyedListenerAdapter(signature, listener);
                    }

                    AttachStateDispatcher.getInstance().addListener(l);
                }

            } else {
                // if we have had a host, notify it.
                synchronized (listenersByKey) {
                    // Lists are created lazily per key, and listeners that are equal to one
                    // already stored are skipped.
                    ArrayList<AccessibleListener> listeners = listenersByKey.get(signature);
                    if (listeners == null) {
                        listeners = new ArrayList<AccessibleListener>();
                        listenersByKey.put(signature, listeners);
                    }
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }

                    // The service lookup and any immediate dispatch run while holding the map
                    // lock, so a concurrent notifyListeners waits until this listener is stored
                    // and possibly auto-removed.
                    boolean shouldNotify = RemoteServiceHelper
                            .hasService(signature);
                    if (shouldNotify) {
                        dispatchListener(signature, listener);
                    }
                }
            }
        }

        void removeListener(String signature, AccessibleListener listener) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(signature, listener, this, 194695163859986L).isSupported) {
                return;
            }
            if (listener == null) {
                return;
            }

            // Mirrors addListener, but the JIT branch acts only when TagChecker.isUntagged holds;
            // listeners that addListener called at once under isTagged were never stored.
            if (TagChecker.isJitTagged(signature)) {

                if (TagChecker.isUntagged(signature)) {
                    RemoteContactListener l = null;
                    if (listener instanceof RunnableListener) {
                        l = (RunnableListener) listener;

                    } else {

                        // A fresh adapter finds the stored one because adapter equality compares
                        // both the listener and the signature.
                        l = new KeyedListenerAdapter(signature, listener);
                    }

                    AttachStateDispatcher.getInstance().removeListener(l);
                }
            } else {
                // A key with no list is a no-op, and lists that become empty stay in the map.
                synchronized (listenersByKey) {
                    ArrayList<AccessibleListener> listeners = listenersByKey
                            .get(signature);
                    if (listeners != null) {
                        listeners.remove(listener);
                    }
                }
            }
        }
    }

    /**
     * wraps a keyed listener so it can be stored with the connection listeners.
     */
    private static class KeyedListenerAdapter implements RemoteContactListener {

        /**
         * The signature is kept so the wrapped listener gets the key it was registered for, and so
         * that equality can tell apart one listener registered under two keys.
         */
        private final String signature;
        public final AccessibleListener listener;

        KeyedListenerAdapter(String signature, @NonNull AccessibleListener listener) {
            this.signature = signature;
            this.listener = listener;
        }

        @Override
        public void onContactConnected() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194617854447632L).isSupported) {
                return;
            }
        }

        /**
         * Only disconnected-path events reach the wrapped listener, including the immediate one
         * from AttachStateDispatcher.addListener.
         */
        @Override
        public void onContactDisconnected() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194613559479831L).isSupported) {
                return;
            }
            listener.onMessage(signature);
        }

        /**
         * Two adapters for the same listener under keys "a" and "b" are unequal, so both can be
         * stored; they still share a hashCode because only the listener is hashed.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof KeyedListenerAdapter) {
                KeyedListenerAdapter adapter = (KeyedListenerAdapter) o;
                return adapter.listener.equals(listener) && adapter.signature.equals(signature);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }

}
