/*
 * Declares one method that draws a String on an Android Canvas, using a Paint, five floats and an
 * int.
 */
package com.zaltatro.framework.lyric3.render;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract interface IRender
{
  public abstract void drawText(Canvas paramCanvas, Paint paramPaint, String paramString, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, int paramInt);
}
