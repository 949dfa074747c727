/*
 * Declares a single drawing callback that gets an Android Canvas and Paint, two floats, a flag, an
 * int, TextValues, a BaseLyricView and a LyricLine.
 */
package com.zaltatro.framework.lyric3.drawer;

import app.model.LyricLine;
import app.model.TextValues;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric3.BaseLyricView;

public abstract interface IDrawer
{
  public abstract void draw(Canvas paramCanvas, float paramFloat1, float paramFloat2, boolean paramBoolean, int paramInt, TextValues paramTextValues, Paint paramPaint, BaseLyricView paramLyricView, LyricLine paramLyricLine);
}
