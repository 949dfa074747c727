/*
 * Singleton that tracks a network mode of 0 or 1 and, as a java.util.Observable, notifies
 * registered observers whenever setOfflineFlag changes it. updateMode stores the new value, marks
 * the object changed and sends a NetModeEvent that carries event mode 2 and the new network mode
 * as payload. Repeated calls with the same value send nothing. Each method first asks the
 * SwordProxy hook and returns its result when the hook handles the call.
 */
package com.zaltatro.common.network;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Observable;

/**
 * Holds the current network mode and notifies observers when it changes.
 */
public class NetModeControler extends Observable {

    private static NetModeControler instance = null;
    /**
     * Starts at 0, so a fresh instance is in direct mode and setOfflineFlag(false) notifies
     * nobody.
     */
    private int mode;

    public static String PROXY_HOST = "10.0.0.172";

    public interface OfflineMode {
    }

    /**
     * Inner, non-static class, so each event keeps a reference to the controller that created it;
     * updateMode puts the new mode in the payload as a boxed Integer.
     */
    public class NetModeEvent {
        private Object payload;
        private int mode;

        public Object getPayload() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 202086802686483L);
                if (result.isSupported) {
                    return result.result;
                }
            }
            return payload;
        }

        public int getMode() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 202078212751889L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return mode;
        }

        public void setPayload(Object obj) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(obj, this, 202091097653780L).isSupported) {
                return;
            }
            this.payload = obj;
        }

        public void setMode(int i) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(i, this, 202082507719186L).isSupported) {
                return;
            }
            this.mode = i;
        }
    }

    /**
     * Lazy singleton; the method is synchronized on the class, so concurrent first calls still
     * build a single instance.
     */
    public static synchronized NetModeControler getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 202095392621077L);
            if (result.isSupported) {
                return (NetModeControler) result.result;
            }
        }
        if (instance == null) {
            instance = new NetModeControler();
        }
        return instance;
    }

    private NetModeControler() {
    }

    private void updateMode(int val) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(val, this, 202103982555671L).isSupported) {
            return;
        }
        // Ignores a repeat of the current mode so observers hear only real changes.
        if (mode == val) {
            return;
        }

        mode = val;

        // Observable.notifyObservers does nothing unless setChanged was called first, and it
        // clears the changed flag after notifying.
        this.setChanged();
        NetModeEvent netModeEvent = new NetModeEvent();
        // The event's own mode is fixed at 2; the new network mode travels as the payload, so
        // going offline sends payload 1.
        netModeEvent.setMode(2);
        netModeEvent.setPayload(val);
        this.notifyObservers(netModeEvent);
    }

    public boolean isDirectMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 202099687588374L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only for mode 0, which is what setOfflineFlag(false) sets.
        return mode == 0;
    }

    public void setOfflineFlag(boolean 无线模式) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(无线模式, this, 202108277523472L).isSupported) {
            return;
        }
        // true maps to mode 1 and false to mode 0.
        updateMode(无线模式 ? 1 : 0);
    }

}
