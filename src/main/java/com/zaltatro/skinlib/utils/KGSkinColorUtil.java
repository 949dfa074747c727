/*
 * Derives a color with a new alpha, either by scaling the existing alpha or by replacing it,
 * keeping red, green and blue unchanged, and formats a color as a hex string. Each method first
 * defers to SwordProxy when it reports isSupported.
 */
package com.zaltatro.skinlib.utils;

import android.graphics.Color;

import com.zaltatro.skinlib.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 颜色工具类
 *
 */
public class KGSkinColorUtil implements INoProguard{

	/*
	 * 根据原色color以及替换色alphaValue生成对应的颜色（叠加）
	 */
	public static int getHybridAlphaColor(int color, float alphaValue) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(color, alphaValue, null, 268517061307422L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Scales the existing alpha and truncates: 0x80FF0000 (alpha 128) with 0.5 gives alpha 64,
		// that is 0x40FF0000.
		int alpha = (int) (Color.alpha(color) * alphaValue);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/*
	 * 根据原色color以及替换色alphaValue生成对应的颜色（替换）
	 */
	public static int getReplacedAlphaColor(int color, float alphaValue) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(color, alphaValue, null, 268512766340125L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Ignores the original alpha: 0.5 gives 127 (127.5 truncated), 1.0 gives 255, and 2.0
		// gives 510 % 256 = 254.
		int alpha = (int) (alphaValue * 255.0F) % 256;
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	public static String toHexEncoding(int color) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(color, null, 268521356274719L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String A, R, G, B;
		StringBuffer sb = new StringBuffer();
		A = Integer.toHexString(Color.alpha(color));
		// Each channel is zero-padded to two lowercase hex digits, so argb(255, 1, 160, 11)
		// becomes 0xff01a00b.
		A = A.length() == 1 ? ("0" + A) : A;
		R = Integer.toHexString(Color.red(color));
		R = R.length() == 1 ? ("0" + R) : R;
		G = Integer.toHexString(Color.green(color));
		G = G.length() == 1 ? ("0" + G) : G;
		B = Integer.toHexString(Color.blue(color));
		B = B.length() == 1 ? ("0" + B) : B;

		sb.append("0x").append(A).append(R).append(G).append(B);
		
		return sb.toString();
	}
}
