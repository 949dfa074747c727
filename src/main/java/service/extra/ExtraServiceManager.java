/*
 * Keeps one shared manager that hands out IBinder handles by service name and caches them in a
 * concurrent map. A cache miss asks the fetcher for the binder. A death recipient is then linked
 * so the map entry is removed when the remote binder dies, and the next lookup fetches it again.
 * Each method first checks the proxy switch. When the proxy reports support, its result is
 * returned and the normal path is skipped.
 */
package service.extra;

import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.extra.IServiceFetcher;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import net2.RemoteConnectorHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtraServiceManager {

    /**
     * Keyed by service name and concurrent, because lookups and binder-death callbacks can run on
     * different threads.
     */
    private Map<String, IBinder> binders = new ConcurrentHashMap<String, IBinder>();
    private volatile IServiceFetcher fetcher;

    /**
     * When the remote connector reports the service enabled, construction throws while logging is
     * active, and otherwise only logs an error.
     */
    private ExtraServiceManager() {
        if (RemoteConnectorHelper.isServiceEnabled()) {
            if (KGLog.loggingActive) {
                throw new RuntimeException("no need to use this manager!");
            } else {
                KGLog.logErrorWithTag("ExtraServiceManager", "no need to use this manager!");
            }
        }
    }

    /**
     * The holder class creates the instance when it is first used, and the JVM's class
     * initialisation makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static ExtraServiceManager instance = new ExtraServiceManager();

        static ExtraServiceManager getInstance() {
            return instance;
        }
    }

    public static ExtraServiceManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 194484710459409L);
            if (result.isSupported) {
                return (ExtraServiceManager) result.result;
            }
        }
        return SingletonHolder.getInstance();
    }

    public IBinder getService(String serviceName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceName, this, 194497595361300L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        IBinder binder = binders.get(serviceName);
        // A cached binder is returned directly. A miss, or an entry removed after binder death,
        // goes to fetchBinder.
        return binder == null ? fetchBinder(serviceName) : binder;
    }

    public IBinder lookupService(String serviceName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceName, this, 194501890328597L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        return getService(serviceName);
    }

    private IBinder fetchBinder(final String serviceName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceName, this, 194506185295894L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        // The volatile field is read once into a local, so the null check and the call use the
        // same fetcher.
        IServiceFetcher fetcher = this.fetcher;
        IBinder iBinder = null;
        if (fetcher != null) {
            try {
                iBinder = fetcher.getServiceBinder(serviceName);
                // A null result is neither cached nor retried here, so each later call asks the
                // fetcher again.
                if (iBinder == null) {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithStack("ExtraServiceManager", "fetchService null-" + serviceName);
                    }
                    return null;
                } else {
                    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            if (SwordSwitches.switches2 != null) {
                                SwordProxyResult result = SwordProxy.proxy0Arg(this, 194523365165586L);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            // Dropping the entry makes the next getService fetch a fresh binder.
                            binders.remove(serviceName);
                        }
                    };
                    // If linkToDeath throws RemoteException, the binder already obtained is still
                    // returned but is not cached.
                    iBinder.linkToDeath(deathRecipient, 0);
                    binders.put(serviceName, iBinder);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return iBinder;
    }
}
