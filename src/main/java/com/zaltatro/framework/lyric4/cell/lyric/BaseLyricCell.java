/*
 * Base for lyric cells that sets up two anti-aliased Paint objects from a LyricStyle: a fill paint
 * for text and a stroke paint for outlines. Each getter recolors, re-weights and resizes the same
 * textPaint instance, so a returned Paint shows only the latest getter call and must be used
 * before the next one. Text size follows displayMode, and a value of -1 in the style marks a size
 * as unset. Normal text paints also get a blur whose radius depends on how far this cell's
 * activeId is from the focus value.
 */
package com.zaltatro.framework.lyric4.cell.lyric;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.lyric.parsers.LyricLanguage;
import app.lyric.view.LyricCell;

import com.zaltatro.framework.lyric4.LyricStyle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseLyricCell extends LyricCell {
    protected int baseline;
    protected int lineHeight;
    protected int lineOffset = 0;
    protected Paint textPaint = new Paint(1);
    protected Paint strokePaint = new Paint(1);
    /**
     * Picks which LyricStyle size field the paint getters apply. It starts at Origin, which always
     * gets the default size.
     */
    protected LyricLanguage displayMode = LyricLanguage.Origin;
    /**
     * Held by reference and not copied; getTexts returns this same array.
     */
    protected String[] texts;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignMode {
    }

    public BaseLyricCell(Context context, String[] str, LyricStyle lyricStyle) {
        super(context);
        this.texts = str;
        this.lyric = lyricStyle;
        // The style's getAlpha value is used as the first text size, matching the fallback size in
        // the paint getters.
        this.textPaint.setTextSize(lyricStyle.getAlpha());
        this.textPaint.setColor(lyricStyle.getNormalColor());
        this.textPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // getStrokePaint replaces this first stroke width with getSpacingMultiplier each time it
        // runs.
        this.strokePaint.setStrokeWidth(this.lyric.getTranslateY());
        this.strokePaint.setFakeBoldText(true);
        Typeface currTypeface = lyricStyle.getTypeface();
        if (currTypeface != null) {
            this.textPaint.setTypeface(currTypeface);
            this.strokePaint.setTypeface(currTypeface);
            // Returning here skips the resets below. Those resets run only when the style has no
            // typeface, and they put both paints back on the default face.
            return;
        }
        this.textPaint.setTypeface(null);
        this.strokePaint.setTypeface(null);
    }

    /* Blurs lines near the focused line less than lines farther away. */
    void updateBlurMask() {
        if (this.lyric != null && this.textPaint != null) {
            int scrollOffset = this.lyric.getScrollOffset();
            // Blur applies only with a positive offset, while not sliding, and when getCellIndex
            // is not 3. Any other case falls to the else and clears the mask.
            if (scrollOffset > 0 && !this.lyric.isSliding() && this.lyric.getCellIndex() != 3) {
                int focusLine = this.lyric.getMarginLeft();
                // activeId comes from LyricCell. The value from getMarginLeft serves as the focus
                // line, and the matching cell gets no blur.
                if (focusLine == this.activeId) {
                    scrollOffset = 0;
                } else if (Math.abs(focusLine - this.activeId) == 1) {
                    if (scrollOffset < 5) {
                        scrollOffset--;
                    } else if (scrollOffset >= 9) {
                        scrollOffset -= 4;
                    } else {
                        scrollOffset -= 3;
                    }
                } else if (Math.abs(focusLine - this.activeId) == 2) {
                    if (scrollOffset < 9) {
                        scrollOffset -= 2;
                    } else {
                        scrollOffset -= 3;
                    }
                }
            } else {
                scrollOffset = 0;
            }
            // The subtraction can leave a zero or negative radius (an offset of 1 two lines away
            // gives -1), so only positive values install a BlurMaskFilter.
            if (scrollOffset > 0) {
                this.textPaint.setMaskFilter(new BlurMaskFilter((float) scrollOffset, BlurMaskFilter.Blur.NORMAL));
            } else {
                this.textPaint.setMaskFilter(null);
            }
        }
    }

    /**
     * Multiplies the cell's getAlpha, the style's alpha scale and the color's own alpha over 255.
     * For example, 200 × 0.5 × 255/255 gives 100, and the int cast drops any fraction toward zero.
     */
    protected int scaleAlpha(int color) {
        int alpha = Color.alpha(color);
        return (int) (getAlpha() * this.lyric.getAlphaScale() * (alpha * 1.0f / 255.0f));
    }

    public int getLineOffset() {
        return this.lineOffset;
    }

    public LyricStyle getConfig() {
        return this.lyric;
    }

    /**
     * Sets the normal color, its scaled alpha and bold from isUnderline. It then refreshes the
     * blur so the paint matches this cell's distance from focus.
     */
    protected Paint getTextPaint() {
        this.textPaint.setColor(this.lyric.getNormalColor());
        this.textPaint.setAlpha(scaleAlpha(this.lyric.getNormalColor()));
        if (this.lyric.isUnderline()) {
            this.textPaint.setFakeBoldText(true);
        } else {
            this.textPaint.setFakeBoldText(false);
        }
        updateBlurMask();
        // Translation uses getStartIndex, Transliteration uses getEndIndex and Chinese uses
        // getLineWidth, each only when it is not -1. Every other case, a -1 included, falls back
        // to the style's getAlpha; Translation with a start index of -1 reaches the third branch
        // and gets getAlpha.
        if (LyricLanguage.Translation == this.displayMode && this.lyric.getStartIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getStartIndex());
        } else if (LyricLanguage.Transliteration == this.displayMode && this.lyric.getEndIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getEndIndex());
        } else if (LyricLanguage.Chinese != this.displayMode || this.lyric.getLineWidth() == -1) {
            this.textPaint.setTextSize(this.lyric.getAlpha());
        } else {
            this.textPaint.setTextSize((float) this.lyric.getLineWidth());
        }
        return this.textPaint;
    }

    /**
     * Works like getTextPaint but multiplies the scaled alpha by the factor, so 100 at 0.5 gives
     * 50.
     */
    protected Paint getTextPaintWithAlpha(float alpha) {
        this.textPaint.setColor(this.lyric.getNormalColor());
        this.textPaint.setAlpha((int) (((float) scaleAlpha(this.lyric.getNormalColor())) * alpha));
        if (this.lyric.isUnderline()) {
            this.textPaint.setFakeBoldText(true);
        } else {
            this.textPaint.setFakeBoldText(false);
        }
        updateBlurMask();
        if (LyricLanguage.Translation == this.displayMode && this.lyric.getStartIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getStartIndex());
        } else if (LyricLanguage.Transliteration == this.displayMode && this.lyric.getEndIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getEndIndex());
        } else if (LyricLanguage.Chinese != this.displayMode || this.lyric.getLineWidth() == -1) {
            this.textPaint.setTextSize(this.lyric.getAlpha());
        } else {
            this.textPaint.setTextSize((float) this.lyric.getLineWidth());
        }
        return this.textPaint;
    }

    /**
     * Uses the selected color and turns on bold for underline or bold styles. It does not call
     * updateBlurMask, so textPaint keeps whatever mask filter the last normal-paint call left.
     */
    protected Paint getHighlightPaint() {
        LyricStyle lyricStyle = this.lyric;
        this.textPaint.setColor(lyricStyle.getSelectedColor());
        lyricStyle = this.lyric;
        this.textPaint.setAlpha(scaleAlpha(lyricStyle.getSelectedColor()));
        if (this.lyric.isUnderline() || this.lyric.isBold()) {
            this.textPaint.setFakeBoldText(true);
        } else {
            this.textPaint.setFakeBoldText(false);
        }
        if (LyricLanguage.Translation == this.displayMode && this.lyric.getStartIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getStartIndex());
        } else if (LyricLanguage.Transliteration == this.displayMode && this.lyric.getEndIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getEndIndex());
        } else if (LyricLanguage.Chinese != this.displayMode || this.lyric.getLineWidth() == -1) {
            this.textPaint.setTextSize(this.lyric.getAlpha());
        } else {
            this.textPaint.setTextSize((float) this.lyric.getLineWidth());
        }
        return this.textPaint;
    }

    /**
     * Alpha-scaled form of getHighlightPaint, with the same size rule.
     */
    protected Paint getHighlightPaintWithAlpha(float alpha) {
        LyricStyle lyricStyle = this.lyric;
        this.textPaint.setColor(lyricStyle.getSelectedColor());
        this.textPaint.setAlpha((int) (((float) scaleAlpha(this.lyric.getSelectedColor())) * alpha));
        if (this.lyric.isUnderline() || this.lyric.isBold()) {
            this.textPaint.setFakeBoldText(true);
        } else {
            this.textPaint.setFakeBoldText(false);
        }
        if (LyricLanguage.Translation == this.displayMode && this.lyric.getStartIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getStartIndex());
        } else if (LyricLanguage.Transliteration == this.displayMode && this.lyric.getEndIndex() != -1) {
            this.textPaint.setTextSize((float) this.lyric.getEndIndex());
        } else if (LyricLanguage.Chinese != this.displayMode || this.lyric.getLineWidth() == -1) {
            this.textPaint.setTextSize(this.lyric.getAlpha());
        } else {
            this.textPaint.setTextSize((float) this.lyric.getLineWidth());
        }
        return this.textPaint;
    }

    public String[] getTexts() {
        return this.texts;
    }

    /**
     * With word highlighting on and getCellIndex equal to 1, recolors the given paint, or
     * textPaint when the argument is null, to the active color. Bold is only ever switched on
     * here, never off. In any other case a null argument comes back null and a non-null one only
     * gains bold.
     */
    protected Paint applyOverlayPaint(Paint paint) {
        if (this.lyric.isUseWordHighlight() && this.lyric.getCellIndex() == 1) {
            if (paint == null) {
                paint = this.textPaint;
            }
            paint.setColor(this.lyric.getActiveColor());
            paint.setAlpha(scaleAlpha(this.lyric.getActiveColor()));
            if (this.lyric.isBold()) {
                paint.setFakeBoldText(true);
            }
            return paint;
        } else if (paint == null || !this.lyric.isBold()) {
            return paint;
        } else {
            paint.setFakeBoldText(true);
            return paint;
        }
    }

    /**
     * Same branches as applyOverlayPaint, with the active color's scaled alpha multiplied by the
     * factor.
     */
    protected Paint applyOverlayPaintWithAlpha(Paint paint, float alpha) {
        if (this.lyric.isUseWordHighlight() && this.lyric.getCellIndex() == 1) {
            if (paint == null) {
                paint = this.textPaint;
            }
            paint.setColor(this.lyric.getActiveColor());
            paint.setAlpha((int) (((float) scaleAlpha(this.lyric.getActiveColor())) * alpha));
            if (this.lyric.isBold()) {
                paint.setFakeBoldText(true);
            }
            return paint;
        } else if (paint == null || !this.lyric.isBold()) {
            return paint;
        } else {
            paint.setFakeBoldText(true);
            return paint;
        }
    }

    /**
     * Switches to the shadow color only for a selected cell that is not current, while word
     * highlighting is on and hasNoEffect is false. In every other case the argument, even null,
     * comes back untouched.
     */
    protected Paint applyOutlinePaint(Paint paint) {
        if (!isCurrent() && this.selected && this.lyric.isUseWordHighlight() && !this.lyric.hasNoEffect()) {
            if (paint == null) {
                paint = this.textPaint;
            }
            paint.setColor(this.lyric.getShadowColor());
            paint.setAlpha(scaleAlpha(this.lyric.getShadowColor()));
        }
        return paint;
    }

    /**
     * Alpha-multiplied form of applyOutlinePaint under the same four conditions.
     */
    protected Paint applyOutlinePaintWithAlpha(Paint paint, float alpha) {
        if (!isCurrent() && this.selected && this.lyric.isUseWordHighlight() && !this.lyric.hasNoEffect()) {
            if (paint == null) {
                paint = this.textPaint;
            }
            paint.setColor(this.lyric.getShadowColor());
            paint.setAlpha((int) (((float) scaleAlpha(this.lyric.getShadowColor())) * alpha));
        }
        return paint;
    }

    /**
     * Rebuilds strokePaint if it was cleared, then applies bold from underline,
     * getSpacingMultiplier as the width, and the dim color with scaled alpha. Text size follows
     * the same rule as the text paints.
     */
    protected Paint getStrokePaint() {
        if (this.strokePaint == null) {
            this.strokePaint = new Paint(1);
            this.strokePaint.setStyle(Paint.Style.STROKE);
        }
        if (this.lyric.isUnderline()) {
            this.strokePaint.setFakeBoldText(true);
        } else {
            this.strokePaint.setFakeBoldText(false);
        }
        this.strokePaint.setStrokeWidth(this.lyric.getSpacingMultiplier());
        this.strokePaint.setColor(this.lyric.getDimColor());
        this.strokePaint.setAlpha(scaleAlpha(this.lyric.getDimColor()));
        if (LyricLanguage.Translation == this.displayMode && this.lyric.getStartIndex() != -1) {
            this.strokePaint.setTextSize((float) this.lyric.getStartIndex());
        } else if (LyricLanguage.Transliteration == this.displayMode && this.lyric.getEndIndex() != -1) {
            this.strokePaint.setTextSize((float) this.lyric.getEndIndex());
        } else if (LyricLanguage.Chinese != this.displayMode || this.lyric.getLineWidth() == -1) {
            this.strokePaint.setTextSize(this.lyric.getAlpha());
        } else {
            this.strokePaint.setTextSize((float) this.lyric.getLineWidth());
        }
        return this.strokePaint;
    }

    public void setLineOffset(int lineOffset) {
        this.lineOffset = lineOffset;
    }

    /**
     * Takes effect at the next paint getter call, since sizes are chosen there and not stored.
     */
    public void setDisplayMode(LyricLanguage displayMode) {
        this.displayMode = displayMode;
    }
}
