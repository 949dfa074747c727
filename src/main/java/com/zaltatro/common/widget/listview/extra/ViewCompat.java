/*
 * Static helpers that post a Runnable for the next animation frame or set a View's background,
 * each forwarding its arguments to the nested SDK16 class. SDK16 then calls the View methods of
 * the same name. Every method first offers its arguments to SwordProxy under its own numeric id
 * and runs its body only when switches1 is null or the proxy does not report isSupported.
 */
package com.zaltatro.common.widget.listview.extra;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViewCompat {
	/**
	 * Delegates to SDK16 directly; no platform version is checked at runtime.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view,runnable,null,86096915698189L).isSupported) {
			SDK16.postOnAnimation(view, runnable);
		}
	}

	public static void setBackground(View view, Drawable background) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view,background,null,86101210665486L).isSupported) {
			SDK16.setBackground(view, background);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static class SDK11 {
	}

	/**
	 * The Jelly Bean target annotation covers the API 16 View calls made inside; the annotation
	 * does no runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static class SDK16 {
		public static void postOnAnimation(View view, Runnable runnable) {
			if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view,runnable,null,86088325763595L).isSupported) {
				view.postOnAnimation(runnable);
			}
		}

		public static void setBackground(View view, Drawable background) {
			if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view,background,null,86092620730892L).isSupported) {
				view.setBackground(background);
			}
		}
	}
}
