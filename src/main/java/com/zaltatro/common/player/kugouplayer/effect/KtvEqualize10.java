/*
 * Sends KTV equalizer settings to the native effect; both setters write parameter id 0, one as an
 * int array and one as a double array, and return setParameter's result unless SwordProxy handles
 * the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KtvEqualize10
  extends AudioEffect
{
  public KtvEqualize10()
  {
    super(EFFECT_KTVEQUALIZER10);
  }
  
  public int set(int[] values)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(values, this, 126435247607317L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    return setParameter(0, values);
  }
  
  public int setGainAndFc(double[] gainAndFc)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(gainAndFc, this, 126439542574614L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Uses the same id 0 as set but the double[] overload of setParameter; neither method checks
    // the array length.
    return setParameter(0, gainAndFc);
  }
}
