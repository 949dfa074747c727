/*
 * Strips the suffix after ':' from a process name, unless a set SwordSwitches.switches2 lets a
 * supported proxy call supply the result.
 */
package process2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProcessNameUtil {
    public static String stripProcessSuffix(String processName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(processName, null, 148494199968277L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String result = null;
        if (processName != null) {
            result = processName;
            if (processName.contains(":")) {
                String[] processArr = processName.split(":");
                // Only an exact two-part split is trimmed: "app:push" gives "app", while "a:b:c"
                // comes back whole and null stays null.
                result = processArr.length == 2 ? processArr[0] : processName;
            }
        }
        return result;
    }
}
