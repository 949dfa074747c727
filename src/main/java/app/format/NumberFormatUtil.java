/*
 * Turns a count into short display text: zero or less as "0", below ten thousand as plain digits,
 * otherwise one decimal with a 万 or 亿 unit.
 */
package app.format;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NumberFormatUtil {

    public static String formatCount(int count) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(count, null, 33260227235343L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (count <= 0) {
            return "0";
        } else if (count < 10000) {
            return count + "";
        } else if (count < 100000000) {
            // For 123456 this gives 12.3万, and 99999999 rounds up to 10000.0万. The decimal
            // separator follows the default locale.
            return String.format("%.1f万", count / 10000f);
        } else {
            return String.format("%.1f亿", count / 100000000f);
        }
    }

}
