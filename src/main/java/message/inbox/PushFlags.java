/*
 * Tests single bits of an integer push type, the bits with values 2 and 4. Each method first
 * defers to SwordProxy when it is active and supports the call.
 */
package message.inbox;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PushFlags {
    public static boolean hasFlagTwo(int pushType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pushType, null, 150091927826449L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // For example, pushType 6 is true here and in hasFlagFour, while 4 is false here.
        return (pushType & 2) != 0;
    }

    public static boolean hasFlagFour(int pushType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pushType, null, 150096222793746L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return (pushType & 4) != 0;
    }
}
