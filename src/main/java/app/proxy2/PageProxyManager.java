/*
 * Links the app's system proxy to one page's visibility and focus. The constructor enables the
 * manager only when the caller allows it and the kingCardH5Free config value is 1. When the
 * manager is disabled, every call leaves ProxyServer untouched, but register and unregister still
 * subscribe and unsubscribe on the event bus. Shown and hidden calls track resumed, and focus
 * calls track focused. A PageChangeEvent received on the main thread re-applies the proxy only
 * while the page is focused. Pair each register with an unregister that uses the same orientation
 * value.
 */
package app.proxy2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import de.greenrobot.event.EventBus;
import event.PageChangeEvent;

public class PageProxyManager {

	private boolean focused;
	private boolean resumed;
	private boolean enabled;
	/**
	 * When true, gaining focus re-applies the proxy only if the page is also shown; when false,
	 * focus alone is enough.
	 */
	private boolean autoResume;

	public PageProxyManager(boolean allowed, boolean autoResume) {
		int getKingCard = ConfigManager2.getInstance().getInt(CommonConfigKeys.kingCardH5Free);
		// The config value is read once here, so a later config change does not affect a manager
		// that already exists.
		this.enabled = allowed && (getKingCard == 1);
		this.autoResume = autoResume;
	}

	private void pauseProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89133457622024L).isSupported) {
			return;
		}
		if (enabled) {
			ProxyServer.getInstance().resetSystemProxy();
			if (KGLog.isDebugEnabled()) {
				KGLog.logInfoWithTag("HttpProxyServer-page-change-proxy", "pauseProxy");
			}
		}
	}

	private void resumeProxy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89129162654223L).isSupported) {
			return;
		}
		if (enabled) {
			ProxyServer.getInstance().setSystemProxy();
			if (KGLog.isDebugEnabled()) {
				KGLog.logInfoWithTag("HttpProxyServer-page-change-proxy", "resumeProxy");
			}
		}
	}

	public void onPageHidden() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89120572719629L).isSupported) {
			return;
		}
		resumed = false;
		pauseProxy();
	}

	public void onPageShown() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89116277752332L).isSupported) {
			return;
		}
		resumed = true;
		resumeProxy();
	}

	public void onFocusLost(boolean isChangePage) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isChangePage, this, 89111982785035L).isSupported) {
			return;
		}
		focused = false;
		// A focus loss caused by a page change leaves the proxy in place; any other focus loss
		// clears it.
		if (!isChangePage) {
			pauseProxy();
		}
	}

	public void onFocusGained() {
		focused = true;
		// Example: with autoResume true and the page hidden (resumed false), the proxy stays off
		// until onPageShown; with autoResume false, it resumes at once.
		if (!autoResume || resumed) {
			resumeProxy();
		}
	}

	public void resumeIfFocused() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89124867686926L).isSupported) {
			return;
		}
		if (focused) {
			if (!autoResume || resumed) {
				resumeProxy();
			}
		}
	}

	public void register(int orientation) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orientation, this, 89137752589321L).isSupported) {
			return;
		}
		// This subscription is what lets onEventMainThread receive PageChangeEvent, and it happens
		// even when enabled is false.
		EventBus.getDefault().register(getClass().getClassLoader(), ProxyServer.class.getName(), this);

		if(enabled){
			ProxyServer.getInstance().register(orientation);
			if (KGLog.isDebugEnabled()) {
				KGLog.logInfoWithTag("HttpProxyServer-page-change-proxy", "register");
			}
		}
	}

	public void unregister(int orientation) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orientation, this, 89142047556618L).isSupported) {
			return;
		}
		EventBus.getDefault().unregister(this);
		if(enabled) {
			ProxyServer.getInstance().unregister(orientation);
			if (KGLog.isDebugEnabled()) {
				KGLog.logInfoWithTag("HttpProxyServer-page-change-proxy", "unregister");
			}
		}
	}

	/**
	 * The event bus calls this on the main thread, and it acts only if the page currently holds
	 * focus.
	 */
	public void onEventMainThread(PageChangeEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 89146342523915L).isSupported) {
			return;
		}
		if (KGLog.isDebugEnabled()) {
			KGLog.logInfoWithTag("HttpProxyServer-page-change-proxy", "change  proxy");
		}
		resumeIfFocused();
	}

}
