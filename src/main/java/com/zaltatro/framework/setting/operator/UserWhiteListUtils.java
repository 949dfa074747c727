/*
 * Offers one static call that logs a fixed debug line and stores nothing.
 */
package com.zaltatro.framework.setting.operator;

import com.zaltatro.common.utils.DebugLog;

public class UserWhiteListUtils {
	public static void setUserWhiteList(String target, boolean isWhiteList) {
		DebugLog.logDebugWithPrefix("cleancode", "CompleteUserInfoPresUtil#setUserWhiteList");
	}
}
