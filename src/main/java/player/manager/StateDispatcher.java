/*
 * Delivers state changes to listeners of type T on a per-instance WorkScheduler worker rather than
 * a shared HandlerThread. Instructions handled by DispatchWorker do every read and write of the
 * listener list and the binder-keyed map. One kind passes a StateInfo through the subclass's
 * dispatchState to plain listeners, then binder listeners, and then calls onStateDispatched; two
 * more kinds add or remove a listener. Unlike BaseStateDispatcher, dispatch logs nothing and
 * catches only RemoteException.
 */
package player.manager;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class StateDispatcher<T> {
    /**
     * Each instance creates its own worker, named "StateDispatcher", when it is constructed.
     */
    private DispatchWorker handler = new DispatchWorker("StateDispatcher");
    /**
     * Keyed by asBinder(), so adding the same binder again replaces its entry.
     */
    private HashMap<IBinder, T> binderListeners = new HashMap();
    /**
     * Plain listeners in registration order, which is also the order they are called in.
     */
    private List<T> listeners = new ArrayList();

    /**
     * Payload read by dispatchState: state selects the callback, and arg1, extra and info supply
     * its arguments.
     */
    public static class StateInfo {
        public int arg1;
        public int extra;
        public String info;
        public int state;
    }

    private class DispatchWorker extends WorkScheduler {
        private DispatchWorker(String name) {
            super(name);
        }

        // 4096 dispatches a state, 4097 adds a listener, 4098 removes one
        @Override
        public void handleInstruction(Instruction instruction) {
            // When SwordProxy takes the instruction, nothing below runs.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 135957190244374L).isSupported) {
                return;
            }
            switch (instruction.what) {
                case 4096:
                    // May be null; it reaches dispatchState unchanged.
                    StateInfo stateInfo = (StateInfo) instruction.obj;
                    // The list is the lock for both collections in all three cases.
                    synchronized (StateDispatcher.this.getListeners(StateDispatcher.this)) {
                        for (Object listener : StateDispatcher.this.getListeners(StateDispatcher.this)) {
                            try {
                                StateDispatcher.this.dispatchState((T) listener, stateInfo);
                            } catch (RemoteException e) {
                                DebugLog.reportError(e);
                            }
                        }
                        // Binder listeners are called after the plain ones; null values are
                        // skipped.
                        for (IBinder b : (Set<IBinder>) StateDispatcher.this.getBinderListeners(StateDispatcher.this).keySet()) {
                            try {
                                Object listener2 = StateDispatcher.this.getBinderListeners(StateDispatcher.this).get(b);
                                if (listener2 != null) {
                                    StateDispatcher.this.dispatchState((T) listener2, stateInfo);
                                }
                            } catch (RemoteException e2) {
                                DebugLog.reportError(e2);
                            }
                        }
                    }
                    // Runs after the lock is released, once per dispatch, even with no listeners.
                    StateDispatcher.this.onStateDispatched(stateInfo);
                    return;
                case 4097:
                    synchronized (StateDispatcher.this.getListeners(StateDispatcher.this)) {
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("StateDispatcher", "add listener:" + instruction.obj);
                        }
                        // IInterface objects go under their binder; other objects are added only
                        // when no equal one is present, so duplicate adds are ignored.
                        if (instruction.obj instanceof IInterface) {
                            StateDispatcher.this.getBinderListeners(StateDispatcher.this).put(((IInterface) instruction.obj).asBinder(), instruction.obj);
                        } else if (!StateDispatcher.this.getListeners(StateDispatcher.this).contains(instruction.obj)) {
                            StateDispatcher.this.getListeners(StateDispatcher.this).add(instruction.obj);
                        }
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("StateDispatcher", "listeners:size=" + (StateDispatcher.this.getBinderListeners(StateDispatcher.this).size() + StateDispatcher.this.getListeners(StateDispatcher.this).size()));
                        }
                    }
                    return;
                case 4098:
                    synchronized (StateDispatcher.this.getListeners(StateDispatcher.this)) {
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("StateDispatcher", "remove listener:" + instruction.obj);
                        }
                        if (instruction.obj instanceof IInterface) {
                            // Removal uses the same split: by binder key, or by equals for plain
                            // listeners.
                            StateDispatcher.this.getBinderListeners(StateDispatcher.this).remove(((IInterface) instruction.obj).asBinder());
                        } else {
                            StateDispatcher.this.getListeners(StateDispatcher.this).remove(instruction.obj);
                        }
                        if (DebugLog.isDebug) {
                            DebugLog.logDebugWithPrefix("StateDispatcher", "listeners:size=" + (StateDispatcher.this.getBinderListeners(StateDispatcher.this).size() + StateDispatcher.this.getListeners(StateDispatcher.this).size()));
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Subclasses translate the StateInfo into calls on T.
     */
    public abstract void dispatchState(T t, StateInfo stateInfo) throws RemoteException;

    /**
     * Static accessors through which DispatchWorker reaches this instance's collections.
     */
    static List getListeners(StateDispatcher host) {
        return host.listeners;
    }

    static HashMap getBinderListeners(StateDispatcher host) {
        return host.binderListeners;
    }

    /**
     * Hook run after each dispatch; by default it only offers the StateInfo to SwordProxy.
     */
    public void onStateDispatched(StateInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy1Arg(info, this, 136738874304020L);
        }
    }
}
