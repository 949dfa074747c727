/*
 * Changes pitch, rate and tempo. Pitch goes out as whole semitones under id 0, while rate and
 * tempo are floats scaled by 100 and truncated, under ids 1 and 2. The no-argument constructor
 * binds EFFECT_TRANSPOSER and the int constructor passes 14 to the base class. Each setter returns
 * setParameter's result unless SwordProxy handles the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Transposer
  extends AudioEffect
{
  private static final int PARAM_RATE_ID = 1;
  private static final int PARAM_TEMPO_ID = 2;
  private static final int PARAM_TRANSPOSER_ID = 0;
  
  public Transposer()
  {
    super(EFFECT_TRANSPOSER);
  }
  
  // the argument only selects this constructor; its value is ignored
  public Transposer(int type)
  {
    super(14);
  }
  
  public int setPitchSemiTones(int semiTones)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(semiTones, this, 125657858515472L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Semitones are passed unscaled, so negative values go through as they are.
    return setParameter(0, semiTones);
  }
  
  public int setRate(float rate)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(rate, this, 125662153482769L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // For example, rate 1.25 is sent as 125, and 0.999 is sent as 99 because the cast truncates.
    return setParameter(1, (int)(rate * 100.0F));
  }
  
  public int setTempo(float tempo)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tempo, this, 125666448450066L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Same encoding as setRate but under id 2; a tempo of 0.5 is sent as 50.
    return setParameter(2, (int)(tempo * 100.0F));
  }
}
