/*
 * Connection state with no data of its own; getState reports 2 unless SwordProxy supplies another
 * value.
 */
package net.melvirex;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HandshakingConnectState extends ConnectStateBase {
    public HandshakingConnectState (){
    }
    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157702609988117L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 2;
    }
}
