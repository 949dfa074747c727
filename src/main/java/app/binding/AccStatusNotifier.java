/*
 * Keeps one process-wide list of account-status observers and sends two kinds of boolean events to
 * it. notifyStateChanged calls onStateChanged, and notifyStatusChanged calls onStatusChanged, on
 * every registered observer in registration order. Callers get the shared object through
 * getInstance, then register with addObserver and unregister with removeObserver. All four list
 * methods synchronize on that one object, so registering and delivering never interleave. Each
 * method first asks the SwordProxy hook and, when the hook reports the call as supported, returns
 * without touching the list.
 */
package app.binding;

import com.zaltatro.common.useraccount.app.flexweb.IAccStatusObservable;
import com.zaltatro.common.useraccount.app.flexweb.IAccStatusObserver;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class AccStatusNotifier implements IAccStatusObservable {
    /**
     * Holds each observer at most once, because addObserver checks contains before adding; it is
     * read and changed only under the instance lock.
     */
    ArrayList<IAccStatusObserver> observers = new ArrayList<>();

    /**
     * Declared volatile so the double-checked lazy creation below publishes a fully built object
     * to other threads.
     */
    private static volatile AccStatusNotifier instance;
    public static AccStatusNotifier getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 96997542857743L);
            if (proxyResult.isSupported) {
                return (AccStatusNotifier) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (AccStatusNotifier.class) {
                // The second check inside the lock stops two threads that both passed the unlocked
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new AccStatusNotifier();
                }
            }
        }
        return instance;
    }

    public synchronized void notifyStateChanged(boolean isBind) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(isBind), this, 97010427760138L).isSupported) {
            return;
        }
        if (observers.isEmpty()){
            return;
        }
        for (IAccStatusObserver observer : observers) {
            observer.onStateChanged(isBind);
        }
    }

    public synchronized void notifyStatusChanged(boolean isBind) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(isBind), this, 97014722727435L).isSupported) {
            return;
        }
        if (observers.isEmpty()){
            return;
        }
        for (IAccStatusObserver observer : observers) {
            observer.onStatusChanged(isBind);
        }
    }

    public synchronized void addObserver(IAccStatusObserver observer) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(observer, this, 97001837825544L).isSupported) {
            return;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(IAccStatusObserver observer) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(observer, this, 97006132792841L).isSupported) {
            return;
        }
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }
}
