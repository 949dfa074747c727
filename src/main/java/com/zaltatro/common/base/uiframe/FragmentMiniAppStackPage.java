/*
 * A MiniApp fragment page that stores a container id and a level. When a child view attaches, it
 * looks up the fragment tagged with that child's id. The lookup runs only when level is not -2.
 * Any exception it throws is reported through DebugLog rather than passed on.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * MiniApp Fragment 页面
 */
public class FragmentMiniAppStackPage extends FragmentViewNormal {

	private int level;
	private int containerId;

	public FragmentMiniAppStackPage(@NonNull Context context, int containerId, int level) {
		super(context);
		this.containerId = containerId;
		this.level = level;
	}

	@Override
	public void onChildAttached(FragmentViewBase childFragmentView) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(childFragmentView, this, 116694261635089L).isSupported) {
			return;
		}
		// The superclass handles the attach first; a null child then skips the lookup.
		super.onChildAttached(childFragmentView);
		if (childFragmentView != null) {
			try {
				if (level != -2) {
					// The child's context is cast to AbsFrameworkActivity. A context of another
					// type, or a null fragment, throws here and ends in the catch below.
					AbsFrameworkFragment fragment = findFragmentByTag2((AbsFrameworkActivity) childFragmentView.getContext(), childFragmentView.getId());
					"BaseMiniAppStackFragment".equals(fragment.getClass().getSimpleName());
				}
			} catch (Exception e) {
				DebugLog.reportError(e);
			}
		}
	}

	private AbsFrameworkFragment findFragmentByTag2(AbsFrameworkActivity activity, int id) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(activity, id, this, 116698556602386L);
			if (result.isSupported) return (AbsFrameworkFragment) result.result;
		}
		// Fragments are found by tag, not by view id: the id is turned into a string, so view id
		// 12 matches a fragment added with tag "12".
		return (AbsFrameworkFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
	}

}
