/*
 * Holds a static string helper whose local result, when SwordProxy does not handle the call, does
 * not depend on its argument.
 */
package app.util2;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 字符串处理工具类
 */
public class StringUtil {

    public static boolean isBlankText(String text) {
        // When SwordSwitches.switches1 is set and the proxy supports the call, its Boolean result
        // is returned instead.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(text, null, 19481971944463L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // 判断结果未被使用，始终返回 false
        TextUtils.isEmpty(text);
        return false;
    }
}
