package com.zaltatro.framework.service.ipc.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.utils.KGLog;

import app.ipc.TagChecker;
import net2.RemoteConnectorHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service manager of this process: it keeps the services that this process adds under their
 * names, and once RemoteConnector has handed it the manager of the other process (attachBinder),
 * it finds there the services it doesn't hold itself. The two managers talk through the
 * transactions below. The services named "@twin:" (one in each process, paired with the other's)
 * and "@jit:" (made in the process that their tag names) are made by the service factory on
 * their first lookup.
 */
public class ServiceManagerProvider implements IServiceManagerService {
    /**
     * Written as the token of every transaction and checked by onTransact, so both processes must
     * use the same string.
     */
    private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.core.IServiceManagerService";
    /** Asks the other manager for a service it holds itself; the reply carries the binder or null. */
    private static final int TRANSACTION_QUERY = IBinder.FIRST_CALL_TRANSACTION;
    /** Hands the other manager this one, so that both are attached. */
    private static final int TRANSACTION_ATTACH = IBinder.FIRST_CALL_TRANSACTION + 1;
    /** Tells the other manager that a service was added here. */
    private static final int TRANSACTION_SERVICE_ADDED = IBinder.FIRST_CALL_TRANSACTION + 2;

    private static final String TAG = "ServiceManagerProvider";
    private static volatile ServiceManagerProvider instance;

    private final Map<String, IBinder> services = new ConcurrentHashMap<>();
    private final IServiceFactory factory = RemoteConnectorHelper.createServiceFactory();
    private final List<RemoteAttachStateCallback> attachStateCallbacks = new CopyOnWriteArrayList<>();
    private final List<ManuallyAddCallback> manualAddCallbacks = new CopyOnWriteArrayList<>();
    private volatile IBinder remoteManager;
    /** What the other process holds of this manager. */
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The three codes are consecutive from FIRST_CALL_TRANSACTION, so this range holds
            // just them. Any other code gets Binder's own handling.
            if (code < TRANSACTION_QUERY || code > TRANSACTION_SERVICE_ADDED) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller wrote another token.
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            // Reads the string and then the binder, and answers with one binder, in the order
            // transact writes and reads them. The reply's binder may be null.
            reply.writeStrongBinder(handle(code, data.readString(), data.readStrongBinder()));
            return true;
        }
    };

    private final IBinder.DeathRecipient remoteDeath = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Cleared before the callbacks run, so they and isConnected already see the link as
            // gone.
            remoteManager = null;
            notifyAttachState(false);
            RemoteConnector.getPolicy().onRemoteDied();
        }
    };

    private ServiceManagerProvider() {
        // Lets queryLocalInterface on binder return this object, so a caller in this process gets
        // it without a parcel.
        binder.attachInterface(this, DESCRIPTOR);
    }

    public static ServiceManagerProvider getInstance() {
        if (instance == null) {
            synchronized (ServiceManagerProvider.class) {
                if (instance == null) {
                    instance = new ServiceManagerProvider();
                }
            }
        }
        return instance;
    }

    public static IServiceManagerService getServiceManager() {
        return getInstance();
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void addService(String name, IBinder service, boolean kMainService) {
        // Replaces a service of the same name. A null name or service throws NullPointerException
        // (ConcurrentHashMap).
        services.put(name, service);
        for (ManuallyAddCallback callback : manualAddCallbacks) {
            callback.onManualAdd(name);
        }
        IBinder remote = remoteManager;
        // remote equals binder when this manager was attached to itself, and no call is made to
        // itself then.
        if (remote != null && remote != binder) {
            transact(remote, TRANSACTION_SERVICE_ADDED, name, null);
        }
    }

    /** Keeps only the services named in the list. */
    @Override
    public void updateServiceList(String[] newList, boolean allowIsolated) {
        // An empty list drops every service, and a null one throws NullPointerException.
        services.keySet().retainAll(Arrays.asList(newList));
    }

    /** This process's own service, made by the factory at its first lookup, or null. */
    @Override
    public IBinder queryService(String name, boolean kMainService) {
        // Read without the lock; create reads the map again under it.
        IBinder service = services.get(name);
        return service != null ? service : create(name);
    }

    /**
     * Synchronized so that two first lookups of one tagged name make a single service. A name with
     * neither tag gives null.
     */
    private synchronized IBinder create(String name) {
        IBinder service = services.get(name);
        // The twin tag is tested first, so a twin-tagged name never goes to createBinder, even
        // when createTwin gives null.
        if (service == null && TagChecker.isTwinTagged(name)) {
            ITwin twin = factory.createTwin(name);
            if (twin != null) {
                // Runs before the twin is stored and paired. BroadcastTwin's onTwinStarted clears
                // its twin, which would undo an earlier pairing.
                twin.onTwinStarted();
                services.put(name, service = (IBinder) twin);
                // With no other manager attached yet, setRemote pairs it later.
                pairTwin(name, twin);
            }
        } else if (service == null && TagChecker.isJitTagged(name)) {
            service = factory.createBinder(name);
            if (service != null) {
                services.put(name, service);
            }
        }
        return service;
    }

    /** Hands the twin the other process's twin of the same name, once a manager is attached there. */
    private void pairTwin(String name, ITwin twin) {
        IBinder remote = remoteManager;
        if (remote != null && remote != binder) {
            // Null when the other process holds no such service or the call failed.
            twin.attachBinder(transact(remote, TRANSACTION_QUERY, name, null));
        }
    }

    /** This process's service, else the other process's, else null. */
    @Override
    public IBinder getServiceBinder(String name, boolean kMainService) {
        IBinder service = queryService(name, kMainService);
        IBinder remote = remoteManager;
        // Own services come first and shadow the other process's services of the same name.
        if (service == null && remote != null && remote != binder) {
            service = transact(remote, TRANSACTION_QUERY, name, null);
        }
        return service;
    }

    @Override
    public IBinder obtainService(String name, boolean kMainService) {
        return getServiceBinder(name, kMainService);
    }

    @Override
    public void attachBinder(IBinder clientBinder, boolean notifyStatus) {
        // This check also stops the handshake from repeating, since handle does not send ATTACH
        // back.
        if (clientBinder == null || clientBinder == remoteManager) {
            return;
        }
        setRemote(clientBinder);
        if (clientBinder != binder) {
            // The other side learns of this manager in turn.
            transact(clientBinder, TRANSACTION_ATTACH, null, binder);
        }
        // An attach that arrives through handle always notifies; this flag governs only the
        // attaches made here.
        if (notifyStatus) {
            notifyAttachState(true);
        }
    }

    private void setRemote(IBinder remote) {
        IBinder old = remoteManager;
        if (old != null && old != binder) {
            // One death recipient serves every remote, so the old link is dropped before the new
            // one is made.
            old.unlinkToDeath(remoteDeath, 0);
        }
        remoteManager = remote;
        if (remote != binder) {
            try {
                // Throws RemoteException when the other process is already dead.
                remote.linkToDeath(remoteDeath, 0);
            } catch (RemoteException e) {
                // Already dead: nothing to attach to.
                remoteManager = null;
            }
            // Twins made before this attach are paired now. After a failed link remoteManager is
            // null, and pairTwin skips them.
            for (Map.Entry<String, IBinder> service : services.entrySet()) {
                if (service.getValue() instanceof ITwin) {
                    pairTwin(service.getKey(), (ITwin) service.getValue());
                }
            }
        }
    }

    private void notifyAttachState(boolean attached) {
        for (RemoteAttachStateCallback callback : attachStateCallbacks) {
            callback.onAttachStateChanged(attached);
        }
    }

    @Override
    public void registerAttachStateCallback(RemoteAttachStateCallback callback) {
        attachStateCallbacks.add(callback);
    }

    @Override
    public void registerManualAddCallback(ManuallyAddCallback callback) {
        manualAddCallbacks.add(callback);
    }

    @Override
    public boolean isConnected() {
        IBinder remote = remoteManager;
        return remote != null && remote.isBinderAlive();
    }

    /** Sends name or binder to the other manager; returns the binder of the reply, if any. */
    private static IBinder transact(IBinder remote, int code, String name, IBinder binder) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeStrongBinder(binder);
            // Flags 0 make this a two-way call that waits for the other manager's reply.
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } catch (RemoteException | RuntimeException e) {
            KGLog.logThrowable(TAG, e);
            return null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** One call of the other manager: a query answers with the service, the rest with null. */
    private IBinder handle(int code, String name, IBinder other) {
        if (code == TRANSACTION_QUERY) {
            // Answers only from this process (queryService, never the other manager), so a query
            // cannot bounce between the two. It may create a tagged service here.
            return queryService(name, true);
        }
        if (code == TRANSACTION_ATTACH) {
            if (other != null && other != remoteManager) {
                setRemote(other);
                notifyAttachState(true);
            }
        } else {
            // Only TRANSACTION_SERVICE_ADDED reaches here, given the range test in onTransact.
            for (ManuallyAddCallback callback : manualAddCallbacks) {
                callback.onManualAdd(name);
            }
        }
        return null;
    }
}
