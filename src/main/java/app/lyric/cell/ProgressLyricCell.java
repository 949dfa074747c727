/*
 * Draws a lyric line that, while active, fills with the highlight colour from left to right as
 * playback moves. drawLyricText checks whether getConfig().getMarginLeft() equals mode.
 * setProgress then turns getMarginTop() and getMarginRight() into the sung share of the line
 * width. That one ratio sets both the horizontal scroll of wide text and the right edge of the
 * clip for the highlight pass. Inactive lines are drawn with the outline paint, as in the parent.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;

/**
 * 歌词格子
 *
 */
public class ProgressLyricCell extends HighlightLyricCell {
    private float progressRatio;

    /**
     * Reused across draws; its sides are rewritten each time before use.
     */
    private RectF clipRect = new RectF();

    public ProgressLyricCell(Context context, String[] lines, LyricStyle config, int mode) {
        super(context, lines, config, mode);
    }

    /**
     * Sums the full widths of the segments before lineIndex plus reservePosition percent of that
     * segment, then divides by the line width. Example: widths 50, 50 and 100 with lineIndex 2 and
     * reservePosition 25 give (100 + 25) / 200 = 0.625.
     */
    public void setProgress(int lineIndex, int reservePosition) {

        this.baseline = lineIndex;
        this.lineHeight = reservePosition;

        float x = 0;
        for (int i = 0; i <= lineIndex; i++) {

            if (i < lyricLine.getSegments().length) {
                if (i == lineIndex) {
                    x += lyricLine.getSegments()[i].getWidth() * reservePosition / 100;
                } else {
                    x += lyricLine.getSegments()[i].getWidth();
                }
            }
        }

        progressRatio = x / lyricLine.getWidth();

    }

    @Override
    protected void drawLyricText(Canvas canvas, String text, float startX, float y, float baseline, Paint textPaint) {

        //检查当前行是否是高亮行
        current = getConfig().getMarginLeft() == mode;

        if (current) {
            setProgress(getConfig().getMarginTop(),getConfig().getMarginRight());

            // A ratio of 0 means nothing is sung yet, so the clip pass is skipped and only the
            // overlay text is drawn.
            if (progressRatio > 0) {
                clipRect.left = startX;
                clipRect.right = startX + lyricLine.getWidth();
                clipRect.top = getPaddedRect().top;
                clipRect.bottom = clipRect.top + lyricLine.getHeight();

                //歌词文本可能需要左右滚动，滚动比例与进度有关
                if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left) && progressRatio > 0.1) {
                    //如果超长文本滚动进度到0.1才开始渲染，之前都静止
                    float offsets = (getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) * progressRatio;
                    // The clip below is set after this translation, so it moves with the text and
                    // the sung part stays lined up with the glyphs.
                    canvas.translate((int) offsets, 0);
                }

                //渲染投影
                if (lyric.isDrawShadow()) {
                    canvas.drawText(text,
                            startX - lyric.getShadowOffset(),
                            baseline + lyric.getShadowOffset(),
                            getStrokePaint());
                }

                //渲染描边
                canvas.drawText(text,
                        startX,
                        baseline,
                        applyOverlayPaint(getTextPaint()));

                //渲染进度高亮
                canvas.save();
                // Clips the highlight to the sung width. Example: startX 100, width 300 and ratio
                // 0.4 give a right edge of 220, so only the left 120 pixels show the highlight
                // paint over the overlay text.
                clipRect.right = startX + lyricLine.getWidth() * progressRatio;
                canvas.clipRect(clipRect);

                canvas.drawText(text,
                        startX,
                        baseline,
                        getHighlightPaint());

                // Restores the clip but not the earlier translate, which was applied before save.
                canvas.restore();
            } else {
                //渲染投影
                if (lyric.isDrawShadow()) {
                    canvas.drawText(text,
                            startX - lyric.getShadowOffset(),
                            baseline + lyric.getShadowOffset(),
                            getStrokePaint());
                }

                //渲染描边
                canvas.drawText(text,
                        startX,
                        baseline,
                        applyOverlayPaint(getTextPaint()));

            }
        } else {
            //渲染投影
            if (lyric.isDrawShadow()) {
                canvas.drawText(text,
                        startX - lyric.getShadowOffset(),
                        baseline + lyric.getShadowOffset(),
                        getStrokePaint());
            }

            //渲染描边
            canvas.drawText(text,
                    startX,
                    baseline,
                    applyOutlinePaint(getTextPaint()));
        }
    }


}
