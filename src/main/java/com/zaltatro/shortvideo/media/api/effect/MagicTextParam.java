package com.zaltatro.shortvideo.media.api.effect;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.zaltatro.shortvideo.media.effect.BaseParam;

/**
 * The magic-text (animated lyric) effect: the lyric rows split into words, each row's timing in
 * seconds (start, duration, enter and exit animation) and each word's, and how the text looks.
 */
public class MagicTextParam extends BaseParam {
    /** Start and duration (seconds) of each word of one row. */
    public static class RowlyricTime {
        public float[] wordTime;
    }

    public String[][] lyrics;
    public float[] startSec;
    public float[] durationSec;
    public float[] enterSec;
    public float[] exitSec;
    public RowlyricTime[] startWord;
    public RowlyricTime[] durationWord;
    public int animType;
    public int alignment;
    public float anchorX;
    public float anchorY;
    public int anchorMode;
    public float textHeight;
    public float textSize;
    public String typefaceFilePath;
    public Typeface typeface;
    public float radius;
    public float dx;
    public float dy;
    public int shadowColor;
    public float ktvR;
    public float ktvG;
    public float ktvB;
    public boolean isKtvScale;
    public float offsetSec;
    public Bitmap backMaskBitmap;
    public Bitmap lyricMaskBitmap;
    public int surfaceWidth;
    public int surfaceHeight;

    /** Arrays, bitmaps and the typeface are shared with the source, not duplicated. */
    public void copyValueFrom(MagicTextParam param) {
        super.copyValueFrom(param);
        lyrics = param.lyrics;
        startSec = param.startSec;
        durationSec = param.durationSec;
        enterSec = param.enterSec;
        exitSec = param.exitSec;
        startWord = param.startWord;
        durationWord = param.durationWord;
        animType = param.animType;
        alignment = param.alignment;
        anchorX = param.anchorX;
        anchorY = param.anchorY;
        anchorMode = param.anchorMode;
        textHeight = param.textHeight;
        textSize = param.textSize;
        typefaceFilePath = param.typefaceFilePath;
        typeface = param.typeface;
        radius = param.radius;
        dx = param.dx;
        dy = param.dy;
        shadowColor = param.shadowColor;
        ktvR = param.ktvR;
        ktvG = param.ktvG;
        ktvB = param.ktvB;
        isKtvScale = param.isKtvScale;
        offsetSec = param.offsetSec;
        backMaskBitmap = param.backMaskBitmap;
        lyricMaskBitmap = param.lyricMaskBitmap;
        surfaceWidth = param.surfaceWidth;
        surfaceHeight = param.surfaceHeight;
    }
}
