/*
 * Forwards app-wide events to the page by calling KgWebMobileCall.<name>(<data>) through the web
 * callback, but only for the names "notificationToClientEnergyCallback" and "playSongChange".
 * Events arrive from two sources: a global EventManager2 callback for event type 8193, and
 * EventBus StringPair posts. Both paths ignore events once the delegate fragment is no longer
 * alive. The constructor subscribes to both sources, and release, run from onFinish and onDestroy,
 * unsubscribes.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business;

import android.os.Bundle;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventCallback;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;
import com.zaltatro.page.core.KGFrameworkFragment;

import app.data.model.StringPair;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashSet;

@WebBridgeSupport
public class CrossEventBridgeHandler extends BaseJsBridgeHandler {


	private final HashSet<String> moduleTypeNameSet = new HashSet<String>();
	private boolean register = false;
	public CrossEventBridgeHandler(int cmdCode,String functionName,IKugouBaseWebCallback webCallback,DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext bridgeContext) {
		super(cmdCode,functionName, webCallback, delegateFragment, bridgeContext);
		// Field initializers, including callback and the instance block that fills
		// moduleTypeNameSet, run after super(...) and before this line. So registerCallback
		// receives a non-null listener, and the name filter is already populated when events start
		// arriving.
		EventBus.getDefault().register(this);
		EventManager2.getInstance().registerCallback(8193, callback);
		register = true;

	}

	/**
	 * Each unsubscribe has its own try, so a failure in the first still lets the second run.
	 * release can be reached from both onFinish and onDestroy.
	 */
	private void release() {
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		try {
			EventManager2.getInstance().unregisterCallback(8193, callback);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}
	private final  HashSet<String> supportModuleTypeNameSet = new HashSet<String>();
	private final EventCallback callback = new EventCallback(){
		@Override
		public void onEvent(int eventType, Bundle msg) {
			if(eventType == 8193&&mDelegateFragment != null&&mDelegateFragment.isAlive()){
				String moduleTypeName = msg.getString("module_type_name");
				String moduleData = msg.getString("module_data");
				if(moduleTypeNameSet.contains(moduleTypeName)){
					// The data string is inserted as raw JavaScript, so it must already be a valid
					// argument expression such as JSON text.
					String jsUrl = String.format("javascript:KgWebMobileCall.%s(%s)", moduleTypeName, moduleData);
					mWebCallback.loadUrl(jsUrl) ;
					if (DebugLog.loggingActive) {
						DebugLog.logInfo("qmz 1128 loadurl " + jsUrl + " sets:" + moduleTypeNameSet.toString());
					}
				}

			}
		}};
	{

		supportModuleTypeNameSet.add("notificationToClientEnergyCallback");
		supportModuleTypeNameSet.add("playSongChange");
		moduleTypeNameSet.addAll(supportModuleTypeNameSet);
	}

	/**
	 * Because it is sticky, this subscriber also receives the most recent StringPair posted before
	 * registration, as soon as the constructor registers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventMainThread(StringPair event) {
		KGFrameworkFragment delegateFragment = mDelegateFragment;
		if (delegateFragment != null && delegateFragment.isAlive()) {
			String moduleTypeName = event.getPrimary();
			if(moduleTypeNameSet.contains(moduleTypeName)){
				String jsUrl = String.format("javascript:KgWebMobileCall.%s(%s)", moduleTypeName, event.getSecondary());
				mWebCallback.loadUrl(jsUrl) ;
				DebugLog.logInfo("qmz 1128 loadurl " + jsUrl + " sets:" + moduleTypeNameSet.toString());
			}
		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
		release();
	}

}
