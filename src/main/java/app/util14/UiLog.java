/*
 * Debug-only logging. debug, info and error write to Logcat with a prefixed tag and the caller's
 * stack frame appended. They do nothing unless KGUIManager reported debug mode when the class
 * loaded. debug and error also pass the message to recordMessage.
 */
package app.util14;

import android.util.Log;

import com.zaltatro.uilib.KGUIManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UiLog {
	
	private static String tagPrefix = "KGUILog-";
	/**
	 * Read once at class load, so later changes to the manager's debug flag are not seen.
	 */
	public static final boolean debugEnabled = KGUIManager.getInstance().isDebug();

	// 详细日志
	public static boolean verbose = false; 
	public static void debug(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268998097651742L).isSupported) {
            return;
        }
		if (debugEnabled) {
		    // A null msg is logged as the text null, followed by the caller location.
		    Log.d(tagPrefix + tag, msg + getCallerLocation(4));
			recordMessage(msg);
		}
	}
	
	public static void info(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268993802684445L).isSupported) {
            return;
        }
		if (debugEnabled) {
			// A null message logs an empty string with no caller location; otherwise the location
			// follows the text.
			Log.i(tagPrefix + tag, msg == null ? "" : msg + getCallerLocation(4));
		}
	}
	
	public static void error(String tag, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 269010982554137L).isSupported) {
            return;
        }
		if (debugEnabled) {
			Log.e(tagPrefix + tag, msg == null ? "" : msg + getCallerLocation(4));
			recordMessage(msg);
		}
	}

	public static void recordMessage(String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 269041047325720L).isSupported) {
            return;
        }
	}
	private static String getCallerLocation(int depth) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(depth, null, 269036752357919L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
		String value = "";
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		// A depth outside the array yields an empty string rather than an exception.
		if (traces != null && depth >= 0 && depth < traces.length) {
			value = "\n==> at " + traces[depth];
		}
		return value;
	}
}
