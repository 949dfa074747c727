/*
 * Receives effect-filter settings; IPlayerView exposes one through getIEffectWrapper.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.media.effect.base.EffectFilterParam;

public interface IEffectWrapper {

    public void setEffectFilterParam(EffectFilterParam param);

}
