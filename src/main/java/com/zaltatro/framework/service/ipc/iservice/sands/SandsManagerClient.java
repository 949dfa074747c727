/*
 * Routes sand commands either to providers registered in this process or to a remote
 * ISandsManager, choosing by sandId range and by whether AppState.isForeProcess() was true at
 * construction. Being an ISandsManager.Stub itself, it can also receive commands over Binder and
 * route them the same way. Providers arrive through a monitor registered with
 * ModuleMultiProviderManager in the constructor and are held in ProviderRegistry. The remote side
 * is set by attachBinder and cleared by onTwinStarted. Local dispatch finds the first provider
 * that returns an ISand for the id and calls its onCommand on the caller's thread.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.communicate.IModuleMultiProvider;
import com.zaltatro.framework.communicate.ModuleMultiProviderManager;
import com.zaltatro.framework.service.ipc.core.ITwin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 	ISand 的客户端
 * 根据sandId的范围决定在本地分发命令还是转发给远程的ISandsManager
 * 
 */
public class SandsManagerClient extends ISandsManager.Stub implements ITwin {
	/**
	 * Evaluated once when the instance is created and not re-evaluated afterwards.
	 */
	private final boolean routeLocal = AppState.isForeProcess(); 
	private ProviderRegistry registry = new ProviderRegistry();
	/**
	 * Null until attachBinder gets a non-null binder, and again after onTwinStarted; isAlive
	 * reports whether it is set.
	 */
	private ISandsManager remoteManager;

	/**
	 * Only non-null sand providers are registered; newly is used only for logging, so a changed
	 * provider is added again and the set keeps a single equal copy.
	 */
	private ModuleMultiProviderManager.Monitor monitor = new ModuleMultiProviderManager.Monitor() {

		@Override
		public void onProviderChanged(IModuleMultiProvider provider,
				boolean newly) {
			if (SwordSwitches.switches2 != null) {
				boolean result = SwordProxy.proxy2Arg(provider, newly, this,
						193617127052311L).isSupported;
				if (result) {
					return;
				}
			}
			ISandProvider p = provider.getSandProvider();
			if (DebugLog.DEBUG) {
				DebugLog.logDebugWithPrefix("SandsManager",
						"onInstall, newly = " + newly + ", provider = "
								+ provider);
			}
			if (p != null) {

				registerProvider(p);
			}
		}

	};

	public SandsManagerClient() {

		ModuleMultiProviderManager.getInstance().addMonitor(monitor);
	}

	@Override
	public void attachBinder(IBinder binder) {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy1Arg(binder, this,
					193685846530071L).isSupported;
			if (result) {
				return;
			}
		}
		// A null binder is ignored, leaving any earlier manager in place.
		if (binder != null) {
			remoteManager = Stub.asInterface(binder);
		}
	}

	@Override
	public void invokeCommand(int sandId, int key, Bundle data)
			throws RemoteException {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy3Arg(sandId, key, data, this,
					193707321367060L).isSupported;
			if (result) {
				return;
			}
		}
		if (data != null) {

			// Gives the Bundle this class's loader so any custom Parcelable values it holds can be
			// unparcelled when read.
			data.setClassLoader(this.getClass().getClassLoader());
		}

		boolean ret = false;
		// Ids above 2000 stay local outside the fore process, ids 1001 to 2000 stay local inside
		// it, and ids up to 1000 always go remote. For example, with routeLocal true, id 1500 is
		// dispatched here while id 2500 goes remote.
		if (sandId > 2000) {
			ret = !routeLocal;
		} else if (sandId > 1000) {
			ret = routeLocal;
		}
		if (ret) {
			// If no provider has a sand for the id, the command is dropped without error.
			registry.dispatchCommand(sandId, key, data);
		} else {
			// Read once into a local so a concurrent onTwinStarted cannot null it between the
			// check and the call.
			ISandsManager manager = remoteManager;
			if (null != manager) {
				manager.invokeCommand(sandId, key, data);
			} else {
				// With no remote attached, this fails with NullPointerException instead of
				// dropping the command.
				throw new NullPointerException(
						"No Service");
			}
		}
	}

	@Override
	public boolean isAlive() {

		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this,
					193694436465169L);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
		}
		return (remoteManager != null);
	}

	@Override
	public void onTwinStarted() {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy0Arg(this, 193690141497872L).isSupported;
			if (result) {
				return;
			}
		}
		// Drops the remote until the next attachBinder; remote-routed commands throw until then.
		remoteManager = null;
	}

	public void registerProvider(ISandProvider provider) {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy1Arg(provider, this,
					193698731432466L).isSupported;
			if (result) {
				return;
			}
		}
		registry.addProvider(provider);
	}

	@Override
	public void sendCommandAsync(int sandId, int key, Bundle args)
			throws RemoteException {

		if (SwordSwitches.switches2 != null) {
			boolean result = SwordProxy.proxy3Arg(sandId, key, args, this,
					193703026399763L).isSupported;
			if (result) {
				return;
			}
		}
		if (args != null) {

			args.setClassLoader(this.getClass().getClassLoader());
		}

		boolean ret = false;
		if (sandId > 2000) {
			ret = !routeLocal;
		} else if (sandId > 1000) {
			ret = routeLocal;
		}
		if (ret) {
			// Even on the async path, local dispatch runs onCommand synchronously on the calling
			// thread.
			registry.dispatchCommand(sandId, key, args);
		} else {
			ISandsManager manager = remoteManager;
			if (null != manager) {
				manager.sendCommandAsync(sandId, key, args);
			} else {
				throw new NullPointerException(
						"No Service");
			}
		}
	}

	/**
	 * Holds the providers under a read-write lock: registration takes the write lock, and lookups
	 * share the read lock.
	 */
	class ProviderRegistry {
		final ReadWriteLock lock = new ReentrantReadWriteLock();
		final Set<ISandProvider> providers = new HashSet<ISandProvider>(2);

		void addProvider(ISandProvider provider) {

			if (SwordSwitches.switches2 != null) {
				boolean result = SwordProxy.proxy1Arg(provider, this,
						193621422020112L).isSupported;
				if (result) {
					return;
				}
			}
			if (provider != null) {
				Lock l = lock.writeLock();
				l.lock();
				try {
					providers.add(provider);
				} finally {
					l.unlock();
				}
			}
		}

		private ISand findSand(int sandId) {

			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(sandId, this,
						193630011954706L);
				if (result.isSupported) {
					return (ISand) result.result;
				}
			}
			ISand result = null;
			Lock l = lock.readLock();
			l.lock();
			try {
				// Asks providers in HashSet order and stops at the first non-null sand; if two
				// providers answer for one id, registration order does not decide which wins.
				for (ISandProvider provider : providers) {
					if (provider == null) {
						continue;
					}
					result = provider.getSand(sandId);
					if (result != null) {

						break;
					}
				}
				// Null when no provider knows the id.
				return result;
			} finally {
				l.unlock();
			}
		}

		void dispatchCommand(int sandId, int key, Bundle data)
				throws RemoteException {

			if (SwordSwitches.switches2 != null) {
				boolean result = SwordProxy.proxy3Arg(sandId, key, data, this,
						193625716987409L).isSupported;
				if (result) {
					return;
				}
			}
			// findSand releases the read lock before onCommand runs, so a handler may register
			// providers without blocking on its own read lock.
			ISand sand = findSand(sandId);
			if (sand != null) {

				sand.onCommand(key, data);
			}
		}
	}
}
