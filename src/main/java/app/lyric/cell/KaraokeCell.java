/*
 * Draws a lyric line segment by segment with a karaoke fill. On the current line, earlier segments
 * use the selected colour. The highlighted segment pulses in size and gets a selected-colour
 * overlay clipped to its fill percentage, and later segments use the normal colour. Other lines
 * draw every segment in the normal colour through applyOutlinePaint. The style's getMarginLeft,
 * getMarginTop and getMarginRight values choose the current line, segment and percent. Lines wider
 * than the padded rect are shifted left.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.FixedBreakStrategy;

public class KaraokeCell extends HighlightLyricCell {

    private float fillOffset;

    public KaraokeCell(Context context, String[] lyricText, LyricStyle style, int mode) {
        super(context, lyricText, style, mode);
        this.mode = mode;
        // This runs after super returns, so the zero-indent fixed strategy is the breakStrategy
        // the cell keeps.
        FixedBreakStrategy fixedBreakStrategy = new FixedBreakStrategy();
        fixedBreakStrategy.setIndent(0);
        breakStrategy = fixedBreakStrategy;
    }

    /**
     * Triangle wave over t from 0 to 1. It rises from 0 to 1 at t = 0.5 and falls back to 0 at t =
     * 1, so both 0.25 and 0.75 give 0.5.
     */
    private float pulse(float t) {
        if (t <= 0.5)
            return t * 2.0f;
        else if (t > 0.5)
            return 2.0f * (1.0f - t);
        else {
            return t > 1.0f ? 1.0f : (t < 0.0f ? 0.0f : t);
        }
    }

    private float pulseScale(float t) {
        // The text scale runs from 1 up to 1 plus the pulse amount at mid-fill. An amount of 0.2
        // at t = 0.5 gives 1.2 times the base size.
        return pulse(t) * LyricConfig.getPulseAmount() + 1.0f;
    }

    /**
     * Updates the highlighted segment index and its fill percentage.
     **/
    private void updateHighlight(int index, int pix) {

        // fillOffset is the filled fraction of the whole line: the full widths of the earlier
        // segments plus pix percent of the segment at index, divided by the line width. Widths
        // 100, 80 and 120 with index 1 and pix 50 give (100 + 40) / 300 ≈ 0.467. An index past the
        // last segment counts every segment in full.
        highlightIndex = index;
        highlightPercent = pix;
        float percentWidth = 0;
        for (int j = 0; j <= index; j++) {
            if (j < lyricLine.getSegments().length) {
                if (j != index) {
                    percentWidth = percentWidth + lyricLine.getSegments()[j].getWidth();
                } else {
                    percentWidth = percentWidth + lyricLine.getSegments()[j].getWidth() * pix / 100.0f;
                }
            }
        }
        fillOffset = percentWidth / lyricLine.getWidth();
    }

    @Override
    protected void drawLyricText(Canvas canvas, String lyricText, float textX, float baseline, float textY, Paint paint) {
        float offsetX = 0;

        // Only overflowing lines shift. The shift is the negative overflow times the ratio, and a
        // ratio of 0.1 or less leaves the line in place.
        if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left)) {
            if (computeScrollRatio() > 0.1) {
                canvas.translate((int) ((getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) * (computeScrollRatio())), 0);
            }
        }

        // This is recomputed on every draw from the style, so the highlight follows whatever line
        // the style currently names.
        current = (getConfig().getMarginLeft()) == mode;

        if (current) {
            if (LyricConfig.isBoldEnabled())
                paint.setFakeBoldText(true);
            updateHighlight(getConfig().getMarginTop(), getConfig().getMarginRight());

            if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left)) {
                if (fillOffset > 0.1) {
                    // A second shift, added to the scroll-ratio one, moves the line left in
                    // proportion to the fill. A padded width of 300 with a 500px line and
                    // fillOffset 0.5 gives -100.
                    canvas.translate((int) ((getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) * (fillOffset)), 0);
                }
            }

            // Percent 0 to 100 becomes t from 0 to 1, which drives both the pulse size and the
            // clip width.
            float t = highlightPercent * 1.0f / 100;
            for (int j = 0; j < lyricLine.getSegments().length; j++) {
                if (j < highlightIndex) {
                    if (LyricConfig.isShadowEnabled()) {
                        canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent() - LyricConfig.getShadowOffset(), LyricConfig.getShadowOffset() + textY, getStrokePaint());
                    }
                    paint.setColor(getConfig().getSelectedColor());
                    paint.setTextSize(getConfig().getAlpha());
                    canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent(), textY, paint);
                } else if (j == highlightIndex) {
                    // The highlighted segment is re-measured at its pulsed size. textPadding is
                    // half the growth over its laid-out width, and it centres the larger text over
                    // its slot and pads the rect vertically.
                    paint.setTextSize(getConfig().getAlpha() * pulseScale(t));
                    float textWidth = paint.measureText(lyricLine.getSegments()[j].getText());
                    float textPadding = (textWidth - lyricLine.getSegments()[j].getWidth()) / 2;
                    RectF rect = new RectF();
                    rect.left = textX + offsetX - textPadding;
                    rect.right = rect.left + textWidth;
                    rect.top = getPaddedRect().top - textPadding;
                    rect.bottom = getPaddedRect().bottom + textPadding;
                    FontMetrics fontMetrics = paint.getFontMetrics();
                    float segmentX = rect.left;
                    float segmentY = rect.top + (rect.bottom - rect.top) / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                    if (LyricConfig.isShadowEnabled()) {
                        Paint authPaint = getStrokePaint();
                        authPaint.setTextSize(getConfig().getAlpha() * pulseScale(t));
                        canvas.drawText(lyricLine.getSegments()[j].getText(), segmentX - LyricConfig.getShadowOffset(), segmentY + LyricConfig.getShadowOffset(), authPaint);
                    }
                    paint.setColor(getConfig().getNormalColor());
                    canvas.drawText(lyricLine.getSegments()[j].getText(), segmentX, segmentY, paint);
                    canvas.save();
                    // Clipping to t of the pulsed width paints the selected colour over only the
                    // filled part of the normal-colour copy drawn just before. restore drops the
                    // clip before the next segment.
                    rect.right = rect.left + textWidth * t;
                    canvas.clipRect(rect);
                    paint.setColor(getConfig().getSelectedColor());
                    canvas.drawText(lyricLine.getSegments()[j].getText(), segmentX, segmentY, paint);
                    canvas.restore();
                } else if (j > highlightIndex) {
                    if (LyricConfig.isShadowEnabled()) {
                        canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent() - LyricConfig.getShadowOffset(), LyricConfig.getShadowOffset() + textY, getStrokePaint());
                    }
                    paint.setColor(getConfig().getNormalColor());
                    paint.setTextSize(getConfig().getAlpha());
                    canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent(), textY, paint);
                }
                // Segments advance by their laid-out widths, not their pulsed widths, so
                // neighbouring segments stay put while the highlighted one grows.
                offsetX += lyricLine.getSegments()[j].getWidth();
            }

        } else {
            paint.setColor(getConfig().getNormalColor());
            paint.setTextSize(getConfig().getAlpha());
            paint = applyOutlinePaint(paint);
            for (int j = 0; j < lyricLine.getSegments().length; j++) {
                if (LyricConfig.isShadowEnabled()) {
                    canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent() - LyricConfig.getShadowOffset(), LyricConfig.getShadowOffset() + textY, getStrokePaint());
                }
                canvas.drawText(lyricLine.getSegments()[j].getText(), textX + offsetX + lyricLine.getIndent(), textY, paint);
                offsetX += lyricLine.getSegments()[j].getWidth();
            }
        }
    }

}
