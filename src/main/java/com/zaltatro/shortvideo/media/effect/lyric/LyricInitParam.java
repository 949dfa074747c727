package com.zaltatro.shortvideo.media.effect.lyric;

import com.zaltatro.shortvideo.media.effect.BaseParam;

/**
 * What the editable lyric filter needs before it draws: the surface size (in BaseParam).
 */
public class LyricInitParam extends BaseParam {
}
