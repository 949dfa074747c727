/*
 * Wraps an ISkinListener in a WeakReference, so holding the wrapper does not keep the real
 * listener, and thus its Activity, reachable. Both methods forward to the referent while it is
 * alive; once it is collected, getActivity returns null and notifications are dropped.
 */
package com.zaltatro.skinlib.engine;

import android.app.Activity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakSkinListener implements ISkinListener{
	
	private Reference<ISkinListener> listenerRef;
	public WeakSkinListener(ISkinListener listener){
		listenerRef = new WeakReference<ISkinListener>(listener);
	}

	@Override
	public Activity getActivity() {

		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268203528690205L);
			if (proxyResult.isSupported) {
				return (Activity) proxyResult.result;
			}
		}

		// A cleared reference yields null rather than an exception, so callers must handle a
		// missing Activity.
		if(listenerRef!=null){
			// 引用的监听可能已被回收
			ISkinListener listener = listenerRef.get();
			if(listener!=null){
				return listener.getActivity();
			}
		}
		
		return null;
	}

	@Override
	public void onChangedSkinNotifer() {

		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268199233722908L).isSupported) {
			return;
		}

		if(listenerRef!=null){
			ISkinListener listener = listenerRef.get();
			if(listener!=null){
				listener.onChangedSkinNotifer();
			}
		}
	}

}
