/*
 * Converts dp to pixels using the display density of the application context held by KGUIManager.
 */
package app.util14;

import com.zaltatro.uilib.KGUIManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * dp转pix工具类
 * 
 */
public class DensityUtil2 {

	public static int dpToPx(float dp) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dp, null, 269088291966491L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
	    float density = KGUIManager.getInstance().getAppContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel for positive values; 10 dp at
		// density 2.75 gives 27.5 + 0.5, which is 28 px.
		return (int) (dp * density + 0.5f); // 转换公式=dp*density+0.5

	}
}
