/*
 * Logs a warning under the PullToRefresh tag that names a deprecated attribute and its
 * replacement, unless SwordProxy reports that it handled the call.
 */
package com.zaltatro.common.widget.listview.extra;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Utils {

	public static void logDeprecatedAttr(String oldAttr, String newAttr) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(oldAttr, newAttr, null, 85551454843406L).isSupported) {
			Log.w("PullToRefresh", "You're using the deprecated " + oldAttr
					+ " attr, please switch over to " + newAttr);
		}
	}
}
