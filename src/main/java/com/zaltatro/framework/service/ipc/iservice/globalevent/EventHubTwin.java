/*
 * Serves the event hub in one process, keeping listeners per event type and notifying them on a
 * thread pool. dispatchEvent uses flag bits to decide whether to notify locally, forward to
 * another hub, or both. The other hub is set by attachBinder and dropped by onTwinStarted, so
 * forwarding only happens after a non-null binder has been attached.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.ipc.core.ITwin;

import net2.RemoteConnectorHelper.ConnectFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventHubTwin extends IEventHub.EventHubStub implements ITwin {
    /**
     * Target for forwarded events. It is null until attachBinder receives a binder, and
     * onTwinStarted resets it.
     */
    private IEventHub hub;
    private ListenerRegistry registry = new ListenerRegistry();

    @Override
    public void dispatchEvent(int flag, int type, Bundle args) throws RemoteException {
        if (ConnectFlags.hasBitOne(flag)) {
            this.registry.dispatchAsync(type, args);
        }
        if (ConnectFlags.hasBitTwo(flag) && isAlive()) {
            try {
                // Forwards with the constant flag 1 rather than the incoming flag, so the bits the
                // other hub acts on are fixed here.
                this.hub.dispatchEvent(1, type, args);
            } catch (NullPointerException e) {
                // the remote hub may have been cleared in the meantime
            }
        }
    }

    @Override
    public void registerListener(int type, IEventListener listener) {
        this.registry.addListener(type, listener);
    }

    @Override
    public void unregisterListener(int type, IEventListener listener) {
        this.registry.removeListener(type, listener);
    }

    @Override
    public void clearListeners(int eventType) {
        this.registry.removeListeners(eventType);
    }

    @Override
    public void onTwinStarted() {
        this.hub = null;
    }

    @Override
    public void attachBinder(IBinder binder) {
        if (binder != null) {
            this.hub = IEventHub.EventHubStub.fromBinder(binder);
        }
    }

    @Override
    public boolean isAlive() {
        return this.hub != null;
    }

    class ListenerRegistry {
        /**
         * Maps each event type to its listeners in registration order. The map itself is the lock
         * for every read and write.
         */
        private final Map<Integer, ArrayList<IEventListener>> listeners = new HashMap();

        ListenerRegistry() {
        }

        private void notifyListeners(int type, Bundle args) {
            synchronized (this.listeners) {
                ArrayList<IEventListener> tmp = this.listeners.get(Integer.valueOf(type));
                if (tmp == null) {
                    return;
                }
                // Iterates a clone, so a listener that adds or removes listeners inside onEvent
                // does not break the loop. The lock stays held during the calls, so other threads
                // wait to register.
                Iterator it = ((ArrayList) tmp.clone()).iterator();
                while (it.hasNext()) {
                    IEventListener listener = (IEventListener) it.next();
                    if (listener != null) {
                        try {
                            listener.onEvent(type, args);
                        } catch (RemoteException e) {
                            // A failing remote listener is only logged, and the remaining
                            // listeners still receive the event.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        void dispatchAsync(final int type, final Bundle args) {
            // Returns at once, and listeners are notified later on a ThreadPoolManager thread, so
            // callers cannot rely on delivery having happened.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    ListenerRegistry.this.notifyListeners(type, args);
                }
            });
        }

        void addListener(int type, IEventListener listener) {
            if (listener != null) {
                synchronized (this.listeners) {
                    ArrayList<IEventListener> tmp = this.listeners.get(Integer.valueOf(type));
                    if (tmp == null) {
                        tmp = new ArrayList<>();
                        this.listeners.put(Integer.valueOf(type), tmp);
                    }
                    // Duplicates are detected with equals, so registering an equal listener twice
                    // for one type keeps a single entry.
                    if (!tmp.contains(listener)) {
                        tmp.add(listener);
                    }
                }
            }
        }

        void removeListener(int type, IEventListener listener) {
            synchronized (this.listeners) {
                ArrayList<IEventListener> tmp = this.listeners.get(Integer.valueOf(type));
                if (tmp != null && listener != null) {
                    // ArrayList.remove uses equals, so an equal but distinct listener object also
                    // removes the stored one.
                    tmp.remove(listener);
                }
            }
        }

        public void removeListeners(int eventType) {
            synchronized (this.listeners) {
                if (this.listeners != null) {
                    this.listeners.remove(Integer.valueOf(eventType));
                }
            }
        }
    }
}
