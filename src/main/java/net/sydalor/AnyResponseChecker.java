/*
 * Response type checker that accepts any body: matches returns true for every input, including
 * null and empty arrays, and getType reports code 4.
 */
package net.sydalor;

import com.zaltatro.common.network.protocol.response.IResponseTypeChecker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AnyResponseChecker implements IResponseTypeChecker {

    @Override
    public boolean matches(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bytes, this, 203104709950992L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return true;
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203109004918289L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Each checker shown returns its own code: 0, 1, 3 or 4.
        return 4;
    }
}
