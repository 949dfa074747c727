/*
 * A page whose transitions and touch handling are switched off. Each animation hook only writes a
 * debug line with the cleancode prefix. Both touch methods return false: onInterceptTouchEvent
 * does not take touches from children, and onTouchEvent does not consume the events it receives.
 * The constructor is package-private, so only classes in this package can create it. Each override
 * yields to SwordProxy first when switches2 is set and the proxy supports the call.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentFollowListenRoomPage extends FragmentViewNormal3 {

	FragmentFollowListenRoomPage(@NonNull Context context) {
		super(context);
	}

	@Override
	public void enterAnimation(int preState) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(preState, this, 116238995094551L).isSupported) {
			return;
		}
		// No animator is started, so the page appears at whatever position and alpha it already
		// has.
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#enterAnimation");
	}

	@Override
	public boolean isAnimationFirst() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116247585029649L);
			if (result.isSupported) return (Boolean) result.result;
		}
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#isAnimationFirst");
		// Returns false unless the proxy supplies a value.
		return false;
	}

	@Override
	public void leaveAnimation(FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(target, this, 116243290062352L).isSupported) {
			return;
		}
		// No animation runs and no FragmentTransitionListener is attached here, unlike the sliding
		// pages, so target is not handed anything by this method.
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#leaveAnimation");
	}

	@Override
	public void prepareEnterAnimation(int targetState, int finalState, Bundle extras) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(targetState, finalState, extras, this, 116234700127254L).isSupported) {
			return;
		}
		// The offsets in targetState and finalState are ignored, so the page is not pre-positioned
		// before entering.
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#prepareEnterAnimation");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 116251879996946L);
			if (result.isSupported) return (Boolean) result.result;
		}
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#onInterceptTouchEvent");
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 116256174964243L);
			if (result.isSupported) return (Boolean) result.result;
		}
		DebugLog.logDebugWithPrefix("cleancode", "FragmentFollowListenRoomPage#onTouchEvent");
		return false;
	}

}
