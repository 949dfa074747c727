/*
 * Wraps android.util.Log for the skin library, prefixing every tag with KGSkinLog-. The level
 * methods i, v, d, e and w print only when DEBUG was true at class load, append one stack frame of
 * location, and, apart from i, also pass the message to writeAllLog. splitLogI breaks long text
 * into 4000-character lines whatever DEBUG is. s pairs an error line with a full stack dump that
 * getStack builds and iLFCurrentStack prints through splitLogI. Each method first defers to
 * SwordProxy when it reports isSupported.
 */
package com.zaltatro.skinlib.utils;

import android.util.Log;

import com.zaltatro.skinlib.INoProguard;
import com.zaltatro.skinlib.KGSkinEnv;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGSkinLog implements INoProguard {
	private static String TAG = "KGSkinLog-";
	/**
	 * Read once when the class initialises, so later changes to the environment setting do not
	 * switch logging on or off.
	 */
	public static final boolean DEBUG = KGSkinEnv.getInstance().isDebugOpen();


	private static String getCurLineForJump(int offset) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(offset, null, 268568600915994L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// Indexes count from the top of this thread's trace, which includes this method and the
		// logging method itself, so the frame picked shifts by one when a log call arrives through
		// a wrapper such as i(String).
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		// An index outside the trace yields an empty suffix instead of an exception.
		if (ste != null && offset >= 0 && offset < ste.length) {
			return "\n" + "==> at " + ste[offset];
		}
		return "";
	}

	public static String getStack() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 268560010981400L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		// The exception only renders the current stack as text and is never thrown.
		return Log.getStackTraceString(new RuntimeException("KGLog_StackTrace"));
	}

	public static void s(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268547126079005L).isSupported) {
			return;
		}
		if (DEBUG) {
			e(tag, msg);
			// Passes tag as the single-argument message, which then becomes the tag of a full
			// stack dump: s(Load, x) logs x at error level, then getStack() at info level under
			// KGSkinLog-Load.
			iLFCurrentStack(tag);
		}
	}

	/**
	 * split a too long log into several log lines
	 */
	public static void splitLogI(String tag, String content) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, content, null, 268564305948697L).isSupported) {
			return;
		}
		// Not gated on DEBUG, unlike i, v, d, e and w; null content prints nothing.
		if (content == null) {
			return;
		}
		// 每一条日志的最大长度
		int maxLength = 4000;
		int strLength = content.length();
		if (strLength <= maxLength) {
			Log.i(TAG + tag, content);
			return;
		}
		// 根据最大长度以及传递过来字符串的长度获取需要输出的条数
		int contentCount = (strLength % maxLength == 0) ? (strLength / maxLength) : (strLength / maxLength + 1);
		// 通过for循环不断输出字符串
		for (int i = 0; i < contentCount; i++) {
			String splitInfoString = "[-" + i + "-]";
			String contentString = "";
			if (i != contentCount - 1) {
				contentString = content.substring(i * maxLength, (i + 1) * maxLength);
			} else {
				// Only the last chunk can be short, so only it clamps its end to the string
				// length.
				contentString = content.substring(i * maxLength, Math.min((i + 1) * maxLength, strLength));
			}
			Log.i(TAG + tag, splitInfoString + contentString);
		}
	}

	public static void i(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268525651242520L).isSupported) {
			return;
		}
		if (DEBUG) {
			// A null message logs an empty string with no location suffix, because the conditional
			// covers the whole concatenation.
			Log.i(TAG + tag, msg == null ? "" : msg + getCurLineForJump(4));
		}
	}

	public static void i(String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 268585780785182L).isSupported) {
			return;
		}
		i(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268534241177114L).isSupported) {
			return;
		}
		if (DEBUG) {
			// No null check here, so a null msg is concatenated as the text null; d behaves the
			// same.
			Log.v(TAG + tag, msg + getCurLineForJump(4));
			writeAllLog(msg);
		}
	}

	public static void e(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268542831111708L).isSupported) {
			return;
		}
		if (DEBUG) {
			Log.e(TAG + tag, msg == null ? "" : msg + getCurLineForJump(4));
			writeAllLog(msg);
		}
	}

	public static void e(String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 268581485817885L).isSupported) {
			return;
		}
		// Uses TAG as the tag, so the logged tag becomes KGSkinLog-KGSkinLog-; i(String) and
		// d(String) do the same.
		e(TAG, msg);
	}

	public static volatile long endTime;

	public static boolean isInitialTime = false;

	private static void iLFCurrentStack(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268555716013599L).isSupported) {
			return;
		}
		if (DEBUG) {
			// A null message means the current stack is dumped instead.
			splitLogI(tag, msg == null ? getStack() : msg);
		}
	}

	public static void iLFCurrentStack(String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 268551421046302L).isSupported) {
			return;
		}
		// msg becomes the tag and the message is null, so this logs the caller's stack under
		// KGSkinLog- plus msg rather than logging msg itself.
		iLFCurrentStack(msg, null);
	}

	public static void d(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268529946209817L).isSupported) {
			return;
		}
		if (DEBUG) {
			Log.d(TAG + tag, msg + getCurLineForJump(4));
			writeAllLog(msg);
		}
	}

	public static void d(String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 268577190850588L).isSupported) {
			return;
		}
		d(TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(tag, msg, null, 268538536144411L).isSupported) {
			return;
		}
		if (DEBUG) {
			Log.w(TAG + tag, msg == null ? "" : msg + getCurLineForJump(4));
			writeAllLog(msg);
		}
	}


	// 不写入任何日志
	public static void writeAllLog(String msg) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, null, 268572895883291L).isSupported) {
			return;
		}
	}
	
}
