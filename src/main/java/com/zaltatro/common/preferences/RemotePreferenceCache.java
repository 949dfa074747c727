/*
 * Keeps typed preference values in an in-memory map and, when a peer cache is attached through a
 * binder, mirrors writes and removals to it. Each put or remove changes localCache first; if its
 * update flag is true and isAlive sees a peer, the same call goes to remoteCache with update
 * false. attachBinder sets the peer, onTwinStarted clears it, and isAlive and isAvailable test
 * whether it is set. Reads come only from the local map, never from the peer. Each method first
 * checks SwordSwitches.switches2; when it is non-null, the call is offered to SwordProxy with a
 * fixed id, and a result marked isSupported replaces the method's own work.
 */
package com.zaltatro.common.preferences;

import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.framework.service.ipc.core.ITwin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemotePreferenceCache extends IPreferenceCache.PreferenceCacheStub implements ITwin {

    /**
     * Peer cache reached through the binder given to attachBinder; it is null until then and again
     * after onTwinStarted, and while it is null nothing is forwarded.
     */
    private IPreferenceCache remoteCache;
    /**
     * Backs every read and holds values boxed as Object, so each getter's cast decides which
     * stored type it accepts.
     */
    private LocalPreferenceStore localCache = new LocalPreferenceStore();

    @Override
    public int getInt(String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 122397978289169L);
            if (ret.isSupported) {
                return (int) ret.result;
            }
        }
        // The cast unboxes the stored Object: an absent key gives null and throws
        // NullPointerException, and a Long stored by putLong throws ClassCastException here.
        return (int) localCache.get(key);
    }

    @Override
    public void remove(boolean update, String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(update, key, this, 122436632995346L);
            if (ret.isSupported) {
                return;
            }
        }
        // The local copy is removed before the peer is told, so it stays removed even if the
        // remote call throws RemoteException, which reaches the caller.
        localCache.remove(key);
        // The peer is always called with update false; if it got true, a peer of this class would
        // send the change back here and the two would keep forwarding it.
        if (update && isAlive()) {
            // The catch covers remoteCache becoming null after the isAlive check, for example when
            // onTwinStarted runs on another thread; the change then stays local only.
            try {
                remoteCache.remove(false, key);
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public void onTwinStarted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(this, 122380798419477L);
            if (ret.isSupported) {
                return;
            }
        }
        // Once the peer is dropped, no put or remove is forwarded until attachBinder supplies a
        // binder again.
        remoteCache = null;
    }

    @Override
    public String getString(String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 122432338028049L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        return (String) localCache.get(key);
    }

    @Override
    public void putLong(boolean update, String key, long value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(update, key, value, this, 122410863191060L);
            if (ret.isSupported) {
                return;
            }
        }
        // The value is stored boxed as a Long, so only getLong reads it back without a
        // ClassCastException.
        localCache.put(key, value);
        if (update && isAlive()) {
            try {
                remoteCache.putLong(false, key, value);
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public float getFloat(String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 122423748092951L);
            if (ret.isSupported) {
                return (float) ret.result;
            }
        }
        return (float) localCache.get(key);
    }

    @Override
    public void putBoolean(boolean update, String key, boolean value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(update, key, value, this, 122402273256466L);
            if (ret.isSupported) {
                return;
            }
        }
        localCache.put(key, value);
        if (update && isAlive()) {
            try {
                remoteCache.putBoolean(false, key, value);
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public void putString(boolean update, String key, String value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(update, key, value, this, 122428043060752L);
            if (ret.isSupported) {
                return;
            }
        }
        // A null value reaches ConcurrentHashMap.put, which throws NullPointerException; the store
        // only catches ArrayIndexOutOfBoundsException, so the exception reaches the caller and
        // nothing is forwarded.
        localCache.put(key, value);
        if (update && isAlive()) {
            try {
                remoteCache.putString(false, key, value);
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public void attachBinder(IBinder service) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(service, this, 122376503452180L);
            if (ret.isSupported) {
                return;
            }
        }
        // A null binder is ignored, which keeps any peer already attached instead of clearing it.
        if (service != null) {
            // asInterface wraps the binder in the IPreferenceCache type that the put and remove
            // methods call.
            remoteCache = IPreferenceCache.PreferenceCacheStub.asInterface(service);
        }
    }

    @Override
    public boolean getBoolean(String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 122406568223763L);
            if (ret.isSupported) {
                return (boolean) ret.result;
            }
        }
        // Throws on a missing key and on a value of any other type.
        return (boolean) localCache.get(key);
    }

    @Override
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(this, 122389388354071L);
            if (ret.isSupported) {
                return (boolean) ret.result;
            }
        }
        // Here, available means the same as alive: a peer cache is attached.
        return isAlive();
    }

    @Override
    public boolean isAlive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy0Arg(this, 122385093386774L);
            if (ret.isSupported) {
                return (boolean) ret.result;
            }
        }
        return remoteCache != null;
    }

    @Override
    public long getLong(String key) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(key, this, 122415158158357L);
            if (ret.isSupported) {
                return (long) ret.result;
            }
        }
        // Example: after putInt(false, "k", 5) the map holds an Integer, so this cast throws
        // ClassCastException instead of widening to long.
        return (long) localCache.get(key);
    }

    @Override
    public void putInt(boolean update, String key, int value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(update, key, value, this, 122393683321872L);
            if (ret.isSupported) {
                return;
            }
        }
        localCache.put(key, value);
        if (update && isAlive()) {
            try {
                remoteCache.putInt(false, key, value);
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public void putFloat(boolean update, String key, float value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult ret = SwordProxy.proxy3Arg(update, key, value, this, 122419453125654L);
            if (ret.isSupported) {
                return;
            }
        }
        localCache.put(key, value);
        if (update && isAlive()) {
            try {
                remoteCache.putFloat(false, key, value);
            } catch (NullPointerException ignored) {

            }
        }
    }


    /**
     * Thin wrapper over a ConcurrentHashMap, so concurrent callers need no extra locking.
     */
    class LocalPreferenceStore {

        /**
         * ConcurrentHashMap rejects null keys and values with NullPointerException, and none of
         * the methods below catch it.
         */
        private final Map<String, Object> store = new ConcurrentHashMap<>();

        Object get(String s) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy1Arg(s, this, 122891899535380L);
                if (ret.isSupported) {
                    return ret.result;
                }
            }
            try {
                // An absent key returns null here; the catch only logs an
                // ArrayIndexOutOfBoundsException and then falls through to the same null.
                return store.get(s);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return null;
        }

        void remove(String s) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy1Arg(s, this, 122900489469974L);
                if (ret.isSupported) {
                    return;
                }
            }
            try {
                store.remove(s);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        void put(String s, Object o) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult ret = SwordProxy.proxy2Arg(s, o, this, 122896194502677L);
                if (ret.isSupported) {
                    return;
                }
            }
            try {
                // Overwrites any earlier value for the key, whatever its type was.
                store.put(s, o);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
