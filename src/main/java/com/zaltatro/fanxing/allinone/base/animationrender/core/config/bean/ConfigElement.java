/*
 * Config bean holding an optional vibration config, with a check for whether it carries any
 * vibration cuts.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.config.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ConfigElement
  implements NoProguard
{
  public VibrateConfig vibrate;

  /**
   * True only when vibrate, its vibrateCuts and at least one cut all exist; a null at any level
   * gives false. When switches3 is set and SwordProxy reports support, the proxy's Boolean is
   * returned instead.
   */
  public boolean hasVibrateConfig() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult localPatchProxyResult = SwordProxy.proxy0Arg(this, 238963390903325L);
      if (localPatchProxyResult.isSupported) {
        return ((Boolean)localPatchProxyResult.result).booleanValue();
      }
    }
    return (this.vibrate != null) && (this.vibrate.vibrateCuts != null) && (!this.vibrate.vibrateCuts.isEmpty());
  }
}
