/*
 * Mutable bag of lyric display settings: colors, alpha values, margins, padding, stroke, shadow,
 * font, time window and per-cell glyph maps. It holds state with plain getters and setters; only a
 * few methods compute anything, namely getActiveColor, getGlyphMap, isInTimeRange and the clamping
 * in setAlphaScale. Colors are ARGB ints, so the defaults are opaque white, opaque red for
 * selection, and opaque black for stroke, background and dim colors. Nothing here is synchronized,
 * so writers and readers on different threads share the fields unguarded.
 */
package com.zaltatro.framework.lyric4;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import app.layout.text.LyricEffect;
import app.layout.text.Span;
import app.lyric.parsers.LyricLanguage;

import java.util.Map;

public class LyricStyle {

    private int highlightColor = 0xFFFFFFFF;
    private int normalColor = 0xFFFFFFFF;
    private int selectedColor = 0xFFFF0000;
    private int wordHighlightColor = 0xFFFFFFFF;
    private int shadowColor = 0xFFFFFFFF;
    private int alpha = 50;
    private int scrollOffset = 0;
    private float scale = 1.0f;
    private float fadeRatio = 0.3f;
    private int padding = 10;
    private int strokeWidth = 0;
    private int strokeColor = 0xFF000000;
    private float zoom = 1.0f;
    private LyricLanguage language = LyricLanguage.Origin;
    private int wordSpacing = 0;
    /**
     * One glyph map per cell, indexed by cell index, read through getGlyphMap.
     */
    private Map<Integer, Span> glyphMaps[];
    private int shadowAlpha = 50;
    /**
     * Protected, unlike the other fields, so subclasses can reach the bitmap directly.
     */
    protected Bitmap backgroundBitmap;
    private int backgroundColor = 0xFF000000;
    private int lightAlpha = 50;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private int highlightStrokeColor = 0xFF000000;
    private boolean enableTouch = false;
    private int dimColor = 0xFF000000;
    private float translateY = 0.0f;
    private float spacingMultiplier = 1.0f;
    /**
     * Both start and end index default to -1.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * Defaults to -1.
     */
    private int lineWidth = -1;
    private int cellHeight = 10;
    private boolean fadeEdges = false;
    private boolean italic = false;
    private boolean underline = false;
    private float alphaScale = 1.0f;
    private String fontName = "";
    private boolean drawShadow = false;
    private boolean drawOutline = false;
    private boolean antiAlias = true;
    private boolean useWordHighlight = false;
    private Typeface typeface;
    private int cellIndex = 0;
    /**
     * Start and end time default to 0, which makes isInTimeRange return false until both are set
     * above zero.
     */
    private long startTime = 0;
    private long endTime = 0;
    private int lineAlignment;
    private boolean sliding = false;
    private boolean bold = false;
    private float shadowOffset = 0f;


    private void logMessage(String msg) {
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setFadeEdges(boolean fadeEdges) {
        this.fadeEdges = fadeEdges;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /**
     * Returns null when no array is set or the index is past the end; with two maps, cellIndex 2
     * gives null.
     */
    public Map<Integer, Span> getGlyphMap(int cellIndex) {
        if (glyphMaps != null && cellIndex < glyphMaps.length) {
            return glyphMaps[cellIndex];
        }
        return null;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    /**
     * Hands out the stored array itself, so changes by the caller show up in later getGlyphMap
     * calls.
     */
    public Map<Integer, Span>[] getGlyphMaps() {
        return glyphMaps;
    }

    public void setGlyphMaps(Map<Integer, Span>[] glyphMaps) {
        this.glyphMaps = glyphMaps;
    }

    public int getDimColor() {
        return dimColor;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public float getSpacingMultiplier() {
        return spacingMultiplier;
    }

    public void setDimColor(int dimColor) {
        this.dimColor = dimColor;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setSpacingMultiplier(float spacingMultiplier) {
        this.spacingMultiplier = spacingMultiplier;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * With useWordHighlight at its default of false this yields normalColor.
     */
    public int getActiveColor() {
        if (useWordHighlight) {
            return wordHighlightColor;
        } else {
            return normalColor;
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Always false, whatever the other fields hold.
     */
    public boolean hasNoEffect() {
        return false;
    }

    public String getFontName() {
        return fontName;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(float shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * Always returns null, so callers must handle a missing effect.
     */
    public LyricEffect getEffect() {
        return null;
    }

    public boolean isDrawOutline() {
        return drawOutline;
    }

    public boolean isFadeEdges() {
        return fadeEdges;
    }

    /**
     * Needs both times above zero and start before end; the bounds are inclusive. Example: start
     * 1000, end 5000 gives true for 1000, 3000 and 5000 and false for 5001; with either time at 0
     * the answer is always false.
     */
    public boolean isInTimeRange(long time) {
        if (startTime > 0 && endTime > 0) {
            return time >= startTime && time <= endTime && startTime < endTime;
        } else {
            return false;
        }
    }

    public boolean isUseWordHighlight() {
        return useWordHighlight;
    }

    public boolean isDrawShadow() {
        return drawShadow;
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public float getAlphaScale() {
        return alphaScale;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Clamps into 0 to 1, so 1.5 is stored as 1.0 and -0.2 as 0.0; NaN fails both comparisons and
     * is stored unchanged.
     */
    public void setAlphaScale(float alphaScale) {
        if (alphaScale > 1.0f) {
            alphaScale = 1.0f;
        }
        if (alphaScale < 0.0f) {
            alphaScale = 0.0f;
        }
        this.alphaScale = alphaScale;
    }

    public float getZoom() {
        return zoom;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getWordSpacing() {
        return wordSpacing;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getPadding() {
        return padding;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setWordSpacing(int wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public int getLineAlignment() {
        return lineAlignment;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setLineAlignment(int alignment) {
        lineAlignment = alignment;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getHighlightStrokeColor() {
        return highlightStrokeColor;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getLightAlpha() {
        return lightAlpha;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    public void setFadeRatio(float fadeRatio) {
        this.fadeRatio = fadeRatio;
    }

    public float getFadeRatio() {
        return fadeRatio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The message is passed to logMessage before the flag is stored.
     */
    public void setSliding(boolean sliding) {
        logMessage("setIsSliding:" + sliding);
        this.sliding = sliding;
    }

    public boolean isSliding() {
        return sliding;
    }

    /**
     * Stored as given; FixLineLyricView chooses its line count through its own setLanguage
     * override.
     */
    public void setLanguage(LyricLanguage language) {
        this.language = language;
    }

    public LyricLanguage getLanguage() {
        return language;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public void setStrokeColor(int textStrokeColor) {
        this.strokeColor = textStrokeColor;
    }
}
