/*
 * TimerTask that remembers whether cancel() was ever called, exposed through isCancelled();
 * subclasses supply run().
 */
package com.zaltatro.modulesv.api.task.executor;

import java.util.TimerTask;

public abstract class FxTimerTask extends TimerTask {
  private boolean isCancelled = false;

  @Override
  public boolean cancel() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
      .proxy0Arg(this, 218055489795097L);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }
    }
    // Set before super.cancel(), so isCancelled() turns true even when super.cancel() returns
    // false because the task already ran or was never scheduled.
    isCancelled = true;
    return super.cancel();
  }

  public boolean isCancelled() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
      .proxy0Arg(this, 218059784762394L);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }
    }
    return isCancelled;
  }
}
