/*
 * Response type checker that accepts any body holding at least one byte and reports type code 0.
 */
package net.sydalor;

import com.zaltatro.common.network.protocol.response.IResponseTypeChecker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NonEmptyResponseChecker implements IResponseTypeChecker {

    @Override
    public boolean matches(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bytes, this, 203130479754774L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // A null array and a zero-length array both fail the check.
        return bytes != null && bytes.length > 0;
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203134774722071L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 0;
    }
}
