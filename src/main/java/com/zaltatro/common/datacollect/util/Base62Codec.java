/*
 * Converts a base-62 string into a long. The digit order is 0-9, then A-Z, then a-z; each
 * character's index in ALPHABET is multiplied by 62 raised to its position counted from the right.
 */
package com.zaltatro.common.datacollect.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Base62 解码
 */
public class Base62Codec {
	private static String ALPHABET ="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static int BASE = 62;

	/**
	 * base62 转 10进制
	 */
	public static long decode(String s) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(s, null, 102984727357961L);
			if (localSwordProxyResult.isSupported) {
				return ((Long) localSwordProxyResult.result).longValue();
			}
		}
		s = s.replace("^0*", "");
		long i = 0;
		for (int j = 0; j < s.length(); j++) {
			// Math.pow yields a double, and += narrows the sum back to long; for example, "1A"
			// gives 1*62 + 10 = 72.
			i += ALPHABET.indexOf(s.charAt(j)) * Math.pow(BASE, s.length() - j - 1);
		}
		return i;
	}
}
