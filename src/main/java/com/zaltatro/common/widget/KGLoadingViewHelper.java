/*
 * Builds a standalone loading indicator: a FrameLayout holding one small loading view, centred at
 * a fixed height and padded above and below. If the switch is set and the proxy supports the call,
 * the proxy's view is returned instead.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGLoadingViewHelper {

	public static View createLoadingView(Context context) {
		// When the proxy reports support, its result is returned as the view and none of the
		// layout below is built.
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 78773996349452L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		FrameLayout frameLayout = new FrameLayout(context);
		KG11MessageSmallLoadingView loadingView = new KG11MessageSmallLoadingView(context);

		// Width wraps the indicator while height is fixed at 31dp in pixels. With the 15dp top and
		// bottom padding added later, content plus padding spans 61dp.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				SystemUtils.dip2px(31.0f));
		layoutParams.gravity = Gravity.CENTER;
		loadingView.setLayoutParams(layoutParams);

		frameLayout.addView(loadingView);
		frameLayout.setPadding(0, SystemUtils.dip2px(15.0f), 0, SystemUtils.dip2px(15.0f));

		return frameLayout;
	}

}
