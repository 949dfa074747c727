/*
 * Controls a reverb effect whose parameters are written by id: 0 for a single preset int, 1 for a
 * key/value pair packed as two ints, and 2 for four dry/wet ints. The constructor sends key 3 with
 * value 0 through setRayTraceParam right after the base constructor, so every instance starts with
 * that pair applied. Each method yields to SwordProxy when it reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RayTraceReverb
  extends AudioEffect
{
  private static final int PARAM_HARMONIC_ID = 1;
  private static final int PARAM_REVERB_DRY_WET = 2;
  private static final int PARAM_REVERB_PRESET_ID = 0;
  
  public RayTraceReverb()
  {
    super(EFFECT_SRT_REVERB);
    // Follows super(...) because Java requires the base constructor first; the pair goes out as
    // the array {3, 0} under id 1.
    setRayTraceParam(3, 0);
  }
  
  public int reverbPreset(int preset)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(preset, this, 125885491785237L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    return setParameter(0, preset);
  }
  
  public int reverbPreset(int dryWet0, int dryWet1, int dryWet2, int dryWet3)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy4Arg(dryWet0, dryWet1, dryWet2, dryWet3, this, 125889786752534L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // The four values are packed in argument order, e.g. (10, 20, 30, 40) becomes {10, 20, 30, 40}
    // under id 2.
    return setParameter(2, new int[] { dryWet0, dryWet1, dryWet2, dryWet3 });
  }
  
  public int reverbPreset(int paramId, int value)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(paramId, value, this, 125898376687632L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Passes the caller's id straight through, so any id, including 0 to 2 above, can be written
    // as a single int.
    return setParameter(paramId, value);
  }
  
  public int setArticulation()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 125894081719831L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    return 0;
  }
  
  public int setRayTraceParam(int key, int value)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(key, value, this, 125881196817940L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // Key and value travel together as one two-int array under id 1, the id named
    // PARAM_HARMONIC_ID.
    return setParameter(1, new int[] { key, value });
  }
}
