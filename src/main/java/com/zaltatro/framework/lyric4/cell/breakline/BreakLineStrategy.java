/*
 * Turns a text array, spans keyed by integer, a paint, an int and a float into an array of
 * LyricLine.
 */
package com.zaltatro.framework.lyric4.cell.breakline;

import android.graphics.Paint;

import app.layout.text.Span;

import java.util.Map;

import lyric.LyricLine;

public interface BreakLineStrategy {
    LyricLine[] breakLines(Map<Integer, Span> map, String[] texts, int i, Paint paint, float f);
}
