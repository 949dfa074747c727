/*
 * Combines a surround amount with volume scaling. Each float setter multiplies by 100, truncates
 * to int and sends the result under its own id: 0 for surround, 1 for ratio and 2 for maximum
 * gain. The constructor applies defaults of 1.0, 2.0 and 8.0 in that order right after the base
 * constructor. setEnabled loads the native library before enabling, and SwordProxy can take over
 * any method.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SurroundAndVolume
  extends AudioEffect
{
  private static final int PARAM_SURROUNDANDVOLUME_GAIN_ID = 2;
  private static final int PARAM_SURROUNDANDVOLUME_PRESET_ID = 0;
  private static final int PARAM_SURROUNDANDVOLUME_RATIO_ID = 1;
  
  public SurroundAndVolume()
  {
    super(EFFECT_SURROUNDANDVOLUME);
    // The three defaults are sent as 100, 200 and 800, and each call passes through the same proxy
    // check as any later call.
    setSurroundValue(1.0F);
    setVolumeRatio(2.0F);
    setVolumeMaxGain(8.0F);
  }
  
  @Override
  public int setEnabled(boolean enabled)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enabled, this, 126418067738129L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    if (enabled) {
      EffectInstanceCreator.loadLibrary(EFFECT_SURROUNDANDVOLUME);
    }
    return super.setEnabled(enabled);
  }
  
  public int setSurroundValue(float value)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(value, this, 126422362705426L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Truncation drops anything below a hundredth, e.g. 0.759 gives 75.9 and is sent as 75.
    return setParameter(0, (int)(100.0F * value));
  }
  
  public int setVolumeMaxGain(float maxGain)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(maxGain, this, 126430952640020L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Maximum gain uses the same times-100 integer encoding, under id 2.
    return setParameter(2, (int)(100.0F * maxGain));
  }
  
  public int setVolumeRatio(float ratio)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ratio, this, 126426657672723L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Ratio uses the times-100 encoding under id 1; the constructor's default of 2.0 becomes 200.
    return setParameter(1, (int)(100.0F * ratio));
  }
}
