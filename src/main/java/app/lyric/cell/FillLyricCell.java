/*
 * Draws a lyric line that is highlighted as a whole while it is the active line, and scrolls it
 * sideways when it is too wide. On each draw, drawLyricText compares getConfig().getMarginLeft()
 * with mode. On a match it feeds getMarginTop() and getMarginRight() into setProgress, whose ratio
 * drives only the horizontal scroll, and then paints with the highlight paint. Other lines get the
 * outline text paint. lyricLine comes from the parent's onMeasure, so measuring must happen before
 * drawing.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric4.LyricStyle;

/**
 * 逐字歌词格子
 *
 */
public class FillLyricCell extends HighlightLyricCell {
    private float progressRatio;

    public FillLyricCell(Context context, String[] lines, LyricStyle config, int mode) {
        super(context, lines, config, mode);
    }

    /**
     * Turns a segment index and a percentage into the share of the line width already sung.
     * Example: segment widths 40, 60 and 50, lineIndex 1 and reservePosition 50 give x = 40 + 60 *
     * 50 / 100 = 70, which is a ratio of about 0.47 on a line of width 150.
     */
    public void setProgress(int lineIndex, int reservePosition) {

        this.baseline = lineIndex;
        this.lineHeight = reservePosition;

        float x = 0;
        for (int i = 0; i <= lineIndex; i++) {

            // Indexes past the last segment add nothing, so a lineIndex that is too large just
            // sums the existing segments.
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
            setProgress(getConfig().getMarginTop(), getConfig().getMarginRight());

            //歌词文本可能需要左右滚动，滚动比例与进度有关
            if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left) && progressRatio > 0.1) {
                //如果超长文本滚动进度到0.1才开始渲染，之前都静止
                float offsets = (getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) * progressRatio;
                // The offset is negative, so the text shifts left, and at ratio 1 its right end
                // reaches the padded right edge. The save and restore that onDraw places around
                // the wide case undo this translation.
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
                    getHighlightPaint());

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
