/*
 * Gives typed, cached access to a named remote service. On a cache miss, getService looks up the
 * binder through RemoteServiceHelper, wraps it with the subclass's asInterface, caches the result
 * and links a death recipient. Each client registers with one shared ConnectionListener when it is
 * constructed. When the remote contact connects or disconnects, or a linked binder dies, the
 * cached interface is cleared, so the next getService looks it up again. Many methods first
 * consult SwordProxy and return early when it reports the call as handled.
 */
package service;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteContactListener;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import net2.ConnectorNotFoundException;
import net2.RemoteConnectorHelper;

public abstract class ServiceClient<T extends IInterface> {

	private final String serviceName;

	/**
	 * Volatile, so a value cached or cleared from a binder-death or connection callback is seen by
	 * getService on other threads.
	 */
	private volatile T service;

	public ServiceClient(@NonNull String serviceName) {
		this.serviceName = serviceName;
		// Registering here lets later connection changes reset this client's cached service.
		ConnectionListener.getInstance().register(this);
	}

	static void onBinderDied(ServiceClient<?> client) {
		client.clearService();
	}

	private static class ConnectionListener implements RemoteContactListener {

		/**
		 * Created when the class loads, and its constructor adds it to RemoteServiceHelper's
		 * listeners, so the first client construction hooks up the callbacks.
		 */
		private static ConnectionListener INSTANCE = new ConnectionListener();

		static ConnectionListener getInstance() {
			return fetchInstance();
		}

		private static ConnectionListener fetchInstance() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(null, 194566314839060L);
				if (result.isSupported) {
					return (ConnectionListener) result.result;
				}
			}
			return INSTANCE;
		}

		private final List<ServiceClient<?>> clients = new ArrayList<>();

		private ConnectionListener() {
			RemoteServiceHelper.addRemoteContactListener(this);
		}

		private void resetAll() {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194579199740951L).isSupported) {
				return;
			}
			// The list is copied under the lock and each client is cleared outside it, so register
			// calls are not blocked while clients are reset.
			Object[] clients;
			synchronized (this.clients) {
				clients = this.clients.toArray();
			}
			if (clients.length > 0) {
				for (Object client : clients) {
					ServiceClient.onBinderDied((ServiceClient<?>) client);
				}
			}
		}

		@Override
		public void onContactConnected() {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194574904773654L).isSupported) {
				return;
			}
			// Connect and disconnect both clear every client, so any interface cached before the
			// change is looked up again.
			resetAll();
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag("RConnector1", "ServiceReference#onDetachRemote() !!!");
			}
		}

		@Override
		public void onContactDisconnected() {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194570609806357L).isSupported) {
				return;
			}
			resetAll();
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag("RConnector1", "ServiceReference#onAttachRemote() !!!");
			}
		}

		void register(ServiceClient<?> client) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(client, this, 194583494708752L).isSupported) {
				return;
			}
			if (client == null) return;
			synchronized (clients) {
				// Duplicates are skipped as judged by equals, so a client is reset at most once
				// per event.
				if (!clients.contains(client)) {
					clients.add(client);
				}
			}
		}

	}

	public abstract T asInterface(IBinder service);

	public final T getService() throws ConnectorNotFoundException {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 194553429937169L);
			if (result.isSupported) {
				return (T) result.result;
			}
		}
		T service = this.service;
		// On a miss the wrapped result is cached even when it is null, and a null then triggers
		// the onServiceUnavailable hook before ConnectorNotFoundException is thrown.
		if (service == null) {
			service = asInterface(RemoteServiceHelper.getService(serviceName));
			this.service = service;
			linkDeathRecipient(service);
		}
		if (service == null) {
			this.onServiceUnavailable();
			throw new ConnectorNotFoundException(serviceName);
		}
		return service;
	}

	private void clearService() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194549134969872L).isSupported) {
			return;
		}
		this.service = null;
	}

	/**
	 * Hook for subclasses, called just before getService throws; the base body only does the proxy
	 * check.
	 */
	public void onServiceUnavailable() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 194557724904466L).isSupported) {
			return;
		}
	}

	private void linkDeathRecipient(T service) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(service, this, 194562019871763L).isSupported) {
			return;
		}
		// When RemoteConnectorHelper.isServiceEnabled() is true, no death link is made, and only
		// the connection callbacks clear the cache.
		if (RemoteConnectorHelper.isServiceEnabled()) return;
		try {
			// Flags are 0. A RemoteException from linkToDeath, which is raised when the binder is
			// already dead, is caught and printed, and the service stays cached.
			service.asBinder().linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 195008696477203L).isSupported) {
						return;
					}
					ServiceClient.onBinderDied(ServiceClient.this);
				}
			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
