/*
 * Builds a 1x1 ARGB_8888 bitmap holding a single color, which can be stretched to fill any area;
 * SwordProxy supplies the result instead when it reports isSupported.
 */
package com.zaltatro.skinlib.utils;

import android.graphics.Bitmap;

import com.zaltatro.skinlib.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGSkinBitmapUtil implements INoProguard{

	/**
	 * 根据颜色创建对应的颜色Bitmap对象
	 */
	public static Bitmap createColorBitmap(int color) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(color, null, 268508471372828L);
			if (result.isSupported) {
				return (Bitmap) result.result;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, color);

		return bitmap;
	}

}
