/*
 * Assertion helpers: check passes to fail when its test is false, and fail throws an Error only
 * while UiLog.debugEnabled is true. Outside debug mode a failed check returns silently.
 */
package app.util14;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Centralized error reporting code.
 * 
 */
public class DebugLog {

	public static void check(String message, boolean test) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(message, test, null, 268907903337497L).isSupported) {
            return;
        }
		if (!test) {
			fail(message);
		}
	}

	public static void fail(String message) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(message, null, 268916493272091L).isSupported) {
            return;
        }
		if (UiLog.debugEnabled) {
			throw new Error(message);
		}
	}
}
