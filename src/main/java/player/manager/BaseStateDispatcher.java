/*
 * Delivers state changes to listeners of type T on one background HandlerThread shared by all
 * instances. Messages to DispatchHandler do every read and write of the listener collections:
 * plain listeners live in a list, and IInterface listeners live in a map keyed by their IBinder. A
 * dispatch message passes its StateInfo to the subclass's dispatchState for each plain listener,
 * then each binder listener, and then calls onStateDispatched. All three message kinds run on one
 * looper and lock the list, so adds, removes and dispatches take effect in the order their
 * messages are handled.
 */
package player.manager;

import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseStateDispatcher<T> {
    /**
     * Static, so the first dispatcher constructed starts the thread and later ones reuse its
     * looper.
     */
    private static HandlerThread handlerThread;
    private StateInfo owner = null;
    private List<T> listeners = new ArrayList();
    private BaseStateDispatcher<T>.DispatchHandler handler;
    /**
     * Keyed by the listener's binder, so adding the same binder again replaces its earlier entry
     * instead of adding a second one.
     */
    private HashMap<IBinder, T> binderListeners = new HashMap();

    /**
     * Payload of one dispatch: state selects the callback, and arg1, extra and info carry its
     * arguments as read by a subclass's dispatchState.
     */
    public static class StateInfo {
        public int arg1;
        public int extra;
        public String info;
        public int state;
    }

    /**
     * Bound to a single looper, so handleMessage calls for one dispatcher never overlap.
     */
    private class DispatchHandler extends SafeHandler {
        private DispatchHandler(Looper looper) {
            super(looper);
        }

        // 4096 dispatches a state, 4097 adds a listener, 4098 removes one
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    // info may be null; the log lines substitute -1 and 0 for it, but
                    // dispatchState receives it unchanged.
                    StateInfo info = (StateInfo) msg.obj;
                    // The list itself is the lock, and it guards both collections in all three
                    // cases.
                    synchronized (BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this)) {
                        for (Object listener : BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this)) {
                            // Each listener has its own try, so an exception from one is reported
                            // and the rest still receive the state.
                            try {
                                if (DebugLog.isDebug) {
                                    DebugLog.logDebugWithPrefix("BaseStateDispatcher", "playStateListeners listener:" + listener + " state:" + (info != null ? info.state : -1) + " extra:" + (info != null ? info.extra : 0));
                                }
                                BaseStateDispatcher.this.dispatchState((T) listener, info);
                                if (DebugLog.isDebug) {
                                    String tag = "BaseStateDispatcher";
                                    StringBuilder sb = new StringBuilder().append("playStateListeners listener:").append(listener).append(" state:");
                                    int value = info != null ? info.state : -1;
                                    sb = sb.append(value).append(" extra:");
                                    value = info != null ? info.extra : 0;
                                    DebugLog.logDebugWithPrefix(tag, sb.append(value).toString());
                                }
                            } catch (RemoteException e) {
                                DebugLog.reportError(e);
                            } catch (Exception ex) {
                                DebugLog.reportError(ex);
                            }
                        }
                        // Binder listeners are called after the plain ones; a null map value is
                        // skipped.
                        for (IBinder b : (Set<IBinder>) BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).keySet()) {
                            try {
                                T listener2 = (T) BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).get(b);
                                if (listener2 != null) {
                                    if (DebugLog.isDebug) {
                                        DebugLog.logDebugWithPrefix("BaseStateDispatcher", "playStateListeners IBinder listener:" + listener2 + " state:" + (info != null ? info.state : -1) + " extra:" + (info != null ? info.extra : 0));
                                    }
                                    BaseStateDispatcher.this.dispatchState(listener2, info);
                                    if (DebugLog.isDebug) {
                                        DebugLog.logDebugWithPrefix("BaseStateDispatcher", "playStateListeners IBinder end listener:" + listener2 + " state:" + (info != null ? info.state : -1) + " extra:" + (info != null ? info.extra : 0));
                                    }
                                }
                            } catch (RemoteException e2) {
                                DebugLog.reportError(e2);
                            } catch (Exception ex2) {
                                DebugLog.reportError(ex2);
                            }
                        }
                    }
                    // Called after the lock is released, once per dispatch message, even when no
                    // listener is registered.
                    BaseStateDispatcher.this.onStateDispatched(info);
                    return;
                case 4097:
                    synchronized (BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this)) {
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("BaseStateDispatcher", "add listener:" + msg.obj);
                        }
                        // IInterface objects are stored under their binder; any other object is
                        // added only when no equal one is present, so a repeated add does nothing.
                        if (msg.obj instanceof IInterface) {
                            BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).put(((IInterface) msg.obj).asBinder(), msg.obj);
                        } else if (!BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this).contains(msg.obj)) {
                            BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this).add(msg.obj);
                        }
                        if (DebugLog.isDebug) {
                            // The logged size counts plain and binder listeners together.
                            DebugLog.logDebugWithPrefix("BaseStateDispatcher", "listeners:size=" + (BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).size() + BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this).size()));
                        }
                    }
                    return;
                case 4098:
                    synchronized (BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this)) {
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("BaseStateDispatcher", "remove listener:" + msg.obj);
                        }
                        // Removal mirrors add: binder listeners by asBinder(), others by equals
                        // through List.remove, which drops the first match.
                        if (msg.obj instanceof IInterface) {
                            BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).remove(((IInterface) msg.obj).asBinder());
                        } else {
                            BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this).remove(msg.obj);
                        }
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("BaseStateDispatcher", "listeners:size=" + (BaseStateDispatcher.this.getBinderListeners(BaseStateDispatcher.this).size() + BaseStateDispatcher.this.getListeners(BaseStateDispatcher.this).size()));
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Subclasses map StateInfo.state onto T's callbacks; a RemoteException thrown here is caught
     * and reported by the dispatch loop.
     */
    public abstract void dispatchState(T t, StateInfo stateInfo) throws RemoteException;

    public BaseStateDispatcher() {
        // Only the first instance creates and starts the shared thread.
        if (handlerThread == null) {
            try {
                handlerThread = new HandlerThread("BaseStateDispatcher_handlerthread");
                handlerThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                handlerThread = null;
            } catch (Throwable th) {
                throw th;
            }
        }
        // Looper choice: the shared thread's, else the calling thread's, else the main one; for
        // example, a dispatcher built on the main thread after a failed start delivers on the main
        // thread.
        Looper looper;
        if (handlerThread != null) {
            looper = handlerThread.getLooper();
        } else {
            looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
        }
        // handler stays null only when no looper could be found.
        if (looper != null) {
            this.handler = new DispatchHandler(looper);
        }
    }

    /**
     * By default this only offers the StateInfo to SwordProxy; subclasses can override it to act
     * after all listeners were called.
     */
    public void onStateDispatched(StateInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(info, this, 136678744760854L);
        }
    }

    /**
     * Static accessors through which DispatchHandler reaches this instance's collections.
     */
    static List getListeners(BaseStateDispatcher host) {
        return host.listeners;
    }

    static HashMap getBinderListeners(BaseStateDispatcher host) {
        return host.binderListeners;
    }
}
