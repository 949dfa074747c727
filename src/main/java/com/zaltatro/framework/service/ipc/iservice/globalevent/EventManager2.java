/*
 * Gives app code a process-wide entry point to the event hub, looking up the hub binder under
 * "@twin:EventHub" on each call. Plain EventCallback objects are wrapped in CallbackListener
 * before registration. EventSender offers typed helpers that pack one value under the key "arg0".
 * Failures to reach the hub are logged and swallowed, so callers get no signal that an event was
 * lost.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;

public class EventManager2 {
    private EventSender sender = new EventSender();

    public static class EventSender {
        public void sendEventNoPayload() {
            EventManager2.getInstance().sendEvent(3, null);
        }

        public void sendBooleanEvent7(boolean isOn) {
            Bundle params = new Bundle();
            params.putBoolean("arg0", isOn);
            EventManager2.getInstance().sendEvent(7, params);
        }

        public void sendBooleanEvent6(boolean isOn) {
            Bundle params = new Bundle();
            params.putBoolean("arg0", isOn);
            EventManager2.getInstance().sendEvent(6, params);
        }

        public void sendStringEvent(String arg) {
            Bundle params = new Bundle();
            params.putString("arg0", arg);
            EventManager2.getInstance().sendEvent(4, params);
        }
    }

    /**
     * The holder class makes the single instance get created lazily, and thread-safely, on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        static final EventManager2 instance = new EventManager2();

        private SingletonHolder() {
        }
    }

    private EventManager2() {
    }

    public static EventSender getSender() {
        return getInstance().sender;
    }

    public static EventManager2 getInstance() {
        return SingletonHolder.instance;
    }

    private IEventHub getHub() {
        // A null binder gives a null hub, and the NullPointerException this causes is caught by
        // each caller.
        return IEventHub.EventHubStub.fromBinder(RemoteServiceHelper.getServiceLogged("@twin:EventHub"));
    }

    public void sendEvent(int eventId, Bundle params) {
        try {
            // Flag 3 is passed to the hub's dispatchEvent, where ConnectFlags tests its bits.
            getHub().dispatchEvent(3, eventId, params);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerCallback(int eventId, EventCallback callback) {
        try {
            getHub().registerListener(eventId, new CallbackListener(callback));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerCallbacks(int[] eventIds, EventCallback callback) {
        for (int eventId : eventIds) {
            // Registers the same callback once per id; an empty array registers nothing.
            registerCallback(eventId, callback);
        }
    }

    public void unregisterCallback(int eventId, EventCallback callback) {
        try {
            // A fresh wrapper is enough for removal, because CallbackListener equality compares
            // the wrapped callback by identity.
            getHub().unregisterListener(eventId, new CallbackListener(callback));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static class CallbackListener implements IEventListener {
        public final EventCallback callback;

        CallbackListener(@NonNull EventCallback callback2) {
            this.callback = callback2;
        }

        @Override
        public IBinder asBinder() {
            // Returns no binder, so only a hub running in this process receives the wrapper
            // itself.
            return null;
        }

        @Override
        public void onEvent(int eventId, Bundle args) throws RemoteException {
            this.callback.onEvent(eventId, args);
        }

        @Override
        public boolean equals(Object o) {
            // Two wrappers are equal when they hold the same callback instance, consistent with
            // hashCode below. The registry's contains and remove rely on this.
            return (o instanceof CallbackListener) && this.callback == ((CallbackListener) o).callback;
        }

        @Override
        public int hashCode() {
            return this.callback.hashCode();
        }
    }
}
