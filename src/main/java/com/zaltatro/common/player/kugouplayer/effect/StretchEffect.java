/*
 * Adjusts pitch and time stretching. setPitchScale sends the pitch value plus a flag under id 1;
 * the flag comes from AudioTypeInfo.isUseSoundTouch. setTimeRatio sends one float converted to
 * bytes under id 0. Both yield to SwordProxy when it reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StretchEffect
  extends AudioEffect
{
  public static final int Stretch_Set_Pitch_Scale = 1;
  public static final int Stretch_Set_Time_Ratio = 0;
  
  public StretchEffect()
  {
    super(EFFECT_STRETCH);
  }
  
  /**
   * The IntRange annotation spans the whole int range, so any pitch value is accepted unchanged.
   */
  public void setPitchScale(@IntRange(from=-2147483648L, to=2147483647L) int pitchScale)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(pitchScale, this, 125318556093969L).isSupported) {
        return;
      }
    }
    // the second value tells the native side whether SoundTouch is in use
    if (AudioTypeInfo.isUseSoundTouch())
    {
      setParameter(1, new int[] { pitchScale, 1 });
      return;
    }
    // Flag 0 marks the non-SoundTouch case; e.g. pitch 3 is sent as {3, 0} here and as {3, 1} in
    // the branch above.
    setParameter(1, new int[] { pitchScale, 0 });
  }
  
  /**
   * The FloatRange lower bound equals Float.MIN_VALUE, so the annotation documents a strictly
   * positive ratio; nothing checks it at run time.
   */
  public void setTimeRatio(@FloatRange(from=1.401298464324817E-45D, to=3.4028234663852886E38D) float timeRatio)
  {
    if (SwordSwitches.switches2 != null) {
      if (SwordProxy.proxy1Arg(timeRatio, this, 125314261126672L).isSupported) {
        return;
      }
    }
    // Wrapped as a one-element float array and turned into bytes by the inherited
    // floatArrayToByteArray.
    setParameter(0, floatArrayToByteArray(new float[] { timeRatio }));
  }
}
