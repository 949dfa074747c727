/*
 * Binds an AudioEffect to EFFECT_LoudnessBoost with no extra parameters.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class LoudnessBoostEffect
  extends AudioEffect
{
  public LoudnessBoostEffect()
  {
    super(EFFECT_LoudnessBoost);
  }
}
