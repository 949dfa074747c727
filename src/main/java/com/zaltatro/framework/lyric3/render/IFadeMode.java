/*
 * Declares one method that computes an int from a float, a BaseLyricView and a LyricLine.
 */
package com.zaltatro.framework.lyric3.render;

import app.model.LyricLine;

import com.zaltatro.framework.lyric3.BaseLyricView;

public abstract interface IFadeMode
{
  public abstract int computeFadeAlpha(float paramFloat, BaseLyricView paramLyricView, LyricLine paramLyricLine);
}
