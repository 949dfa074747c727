/*
 * Null-or-empty check for any Collection, deferring to SwordProxy when it reports the call as
 * supported.
 */
package app.util14;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection collection) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(collection, null, 268980917782554L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null collection counts as empty, so callers need no separate null check.
        return (null == collection || collection.isEmpty());
    }
}
