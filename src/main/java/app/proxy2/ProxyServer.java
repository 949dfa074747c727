/*
 * Process-wide singleton that owns a local HttpProxyServer on port 8000 and the app's system
 * proxy, counted by distinct orientation values. register records the value, subscribes to the
 * event bus, sets the system proxy when UnicomEnv allows it, and starts the server. unregister
 * drops the value; once none remain and a server exists, it unsubscribes, clears the proxy and
 * stops the server. An AcceptFailedEvent clears the system proxy but leaves the registrations and
 * the server alone. Only register and unregister are synchronized.
 */
package app.proxy2;

import app.AppState;
import app.proxy3.HttpProxyServer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import event.AcceptFailedEvent;
import net.rallaro.UnicomEnv;

import java.util.ArrayList;

public class ProxyServer {

	private HttpProxyServer server;
	/**
	 * Holds distinct orientation values, so a second register with the same value adds nothing and
	 * a single unregister undoes both.
	 */
	private ArrayList<Integer> registrations = new ArrayList<Integer>();

	private ProxyServer() {
	}

	private HttpProxyServer getProxyServer() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 88532162191372L);
			if(re.isSupported) {
				return (HttpProxyServer) re.result;
			}
		}
		// The server is created lazily on first use; stopProxy reads the field directly so that it
		// never creates one.
		if (server == null) {
			server = new HttpProxyServer().setPort(8000);
		}
		return server;
	}

	public static ProxyServer getInstance() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(null, 88527867224075L);
			if(re.isSupported) {
				return (ProxyServer) re.result;
			}
		}
		return ProxyServerHolder.get();
	}

	/**
	 * @return whether the king card proxy may be used
	 */
	private boolean isProxyAllowed() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult re = SwordProxy.proxy0Arg(this, 88540752125966L);
			if(re.isSupported) {
				return (boolean) re.result;
			}
		}
		return UnicomEnv.canUseKingCardProxy(false);
	}

	private void clearSystemProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88557931995658L).isSupported) {
			return;
		}
		ProxyHelper.resetProxy(AppState.getContext());
	}

	private void startProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88562226962955L).isSupported) {
			return;
		}
		getProxyServer().start();
	}

	private void stopProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88566521930252L).isSupported) {
			return;
		}
		if (server != null)
			server.stop();
	}

	public void resetSystemProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 88545047093263L).isSupported) {
			return;
		}
		ProxyHelper.resetProxy(AppState.getContext());
	}

	public void setSystemProxy() {
		// Setting the proxy requires UnicomEnv to report the king card proxy usable; resetting has
		// no such check.
		if (!isProxyAllowed())
			return;
		ProxyHelper.setSystemProxy(AppState.getContext());
	}

	public synchronized void register(int orientation) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orientation, this, 88536457158669L).isSupported) {
			return;
		}
		if (!registrations.contains(orientation))
			registrations.add(orientation);

		// The list is non-empty after the add above, so each call subscribes again, re-applies the
		// proxy and calls start on the server.
		if (registrations.size() > 0) {
			EventBus.getDefault().register(getClass().getClassLoader(), ProxyServer.class.getName(), this);
			setSystemProxy();
			startProxy();
		}
	}

	public synchronized void unregister(int orientation) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orientation, this, 88549342061064L).isSupported) {
			return;
		}
		if (registrations.contains(orientation))
			registrations.remove(Integer.valueOf(orientation));

		// Teardown needs both an empty list and an existing server, so an unregister before any
		// server was created clears nothing.
		if (registrations.size() == 0 && server != null) {
			EventBus.getDefault().unregister(this);
			clearSystemProxy();
			stopProxy();
		}
	}

	public void onEventMainThread(AcceptFailedEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 88553637028361L).isSupported) {
			return;
		}
		clearSystemProxy();
	}

	private static class ProxyServerHolder {
		/**
		 * The instance is built when the holder class first loads, on the first getInstance call,
		 * and the JVM makes class initialization thread-safe.
		 */
		private static ProxyServer instance = new ProxyServer();

		static ProxyServer get() {
			return instance;
		}
	}
}
