/*
 * Connection state for an established session; it holds the ConnectedCmdParams it was given in a
 * public field and reports state number 4.
 */
package net.melvirex;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import push.ConnectedCmdParams;

public class SessionConnectState extends ConnectStateBase {
  /**
   * Stored exactly as passed to the constructor, null included.
   */
  public ConnectedCmdParams session;
  public SessionConnectState(ConnectedCmdParams session){
      this.session = session;
  }
    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157668250249237L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 4;
    }
}
