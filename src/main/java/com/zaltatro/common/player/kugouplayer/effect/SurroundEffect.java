/*
 * Sends a surround level as a single int under parameter id 0; the method returns nothing, and
 * SwordProxy can take over the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SurroundEffect
  extends AudioEffect
{
  private static final int PARAM_SURROUND_LEVEL_ID = 0;
  
  public SurroundEffect()
  {
    super(EFFECT_SURROUNDEFFECT);
  }
  
  public void setSurround(int level)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(level, this, 125224066811923L).isSupported) {
        return;
      }
    }
    setParameter(0, level);
  }
}
