/*
 * Drives a ten-band equalizer bound to EFFECT_IIREQUALIZER10 with a single parameter id.
 * setEQValue forwards band gains under id 0, and setEnabled loads the native library before
 * enabling. When SwordProxy reports isSupported, its result short-circuits either method.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class IIREqualizer10
  extends AudioEffect
{
  public static final int IIREQ10_BAND_NUM = 10;
  private static final int PARAM_IIREQUALIZER10_SET_EQVALUE_ID = 0;
  
  public IIREqualizer10()
  {
    super(EFFECT_IIREQUALIZER10);
  }
  
  public void setEQValue(int[] eqValues)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(eqValues, this, 125713693090837L).isSupported) {
        return;
      }
    }
    // An array of any length other than 10 is skipped, and because the method is void the caller
    // gets no indication of it.
    if (eqValues.length == 10) {
      setParameter(0, eqValues);
    }
  }
  
  @Override
  public int setEnabled(boolean enabled)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enabled, this, 125709398123540L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    if (enabled) {
      EffectInstanceCreator.loadLibrary(EFFECT_IIREQUALIZER10);
    }
    return super.setEnabled(enabled);
  }
}
