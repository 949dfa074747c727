/*
 * Feeds lyric data to a stage effect as an int array under parameter id 0, unless SwordProxy
 * handles the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StageEffect
  extends AudioEffect
{
  protected static final int STAGE_INPUT_LYRIC_DATA_ID = 0;
  
  public StageEffect()
  {
    super(EFFECT_STAGE);
  }
  
  public int inputAudiolyricData(int[] lyricData)
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(lyricData, this, 125928441458711L);
      if (proxyResult.isSupported) {
        return ((Integer)proxyResult.result).intValue();
      }
    }
    // A null array is not sent; the method returns 0 without touching the native effect.
    if (lyricData != null) {
      return setParameter(0, lyricData);
    }
    return 0;
  }
}
