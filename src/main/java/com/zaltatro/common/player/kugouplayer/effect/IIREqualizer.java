/*
 * Drives a ten-band IIR equalizer. setEQValue sends the band gains under parameter id 0 and
 * setPreAmp sends a pre-amp value under id 1, both through the inherited setParameter. setEnabled
 * loads the effect's native library before enabling. In every method, when SwordSwitches.switches2
 * is non-null and SwordProxy reports isSupported, the proxy's outcome replaces the method body.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class IIREqualizer
  extends AudioEffect
{
  public static final int IIREQ_BAND_NUM = 10;
  private static final int PARAM_IIREQUALIZER_PREAMP_ID = 1;
  private static final int PARAM_IIREQUALIZER_PRESET_ID = 0;
  
  public IIREqualizer()
  {
    super(EFFECT_IIREQUALIZER);
  }
  
  public void setEQValue(int[] eqValues)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(eqValues, this, 125769527666706L).isSupported) {
        return;
      }
    }
    // Only arrays of exactly 10 entries, matching IIREQ_BAND_NUM, are sent; any other length is
    // ignored without a signal, and a null array throws at this length check.
    if (eqValues.length == 10) {
      setParameter(0, eqValues);
    }
  }
  
  @Override
  public int setEnabled(boolean enabled)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enabled, this, 125765232699409L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // The library is loaded only when enabling, so disabling never triggers a load.
    if (enabled) {
      EffectInstanceCreator.loadLibrary(EFFECT_IIREQUALIZER);
    }
    return super.setEnabled(enabled);
  }
  
  public void setPreAmp(int preAmp)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(preAmp, this, 125773822634003L).isSupported) {
        return;
      }
    }
    setParameter(1, preAmp);
  }
}
