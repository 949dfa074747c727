/*
 * Supplies the config proxy for the user-config factory: a supported Sword proxy result wins, and
 * otherwise a new CommonConfigProxy is built on each call.
 */
package app.config2;

import app.config.CommonConfigProxy;
import com.zaltatro.common.userconfig.factory.IConfigProducer;
import com.zaltatro.common.userconfig.factory.IConfigProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AltConfigProducer implements IConfigProducer {
    public IConfigProxy createConfigProxy() {
        // The hook is consulted only while switches2 is non-null, and the fixed id passed with it
        // selects this method.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 176085070288917L);
            if (proxy0Arg.isSupported) {
                return (IConfigProxy) proxy0Arg.result;
            }
        }
        return new CommonConfigProxy();
    }
}
