/*
 * Draws wrapped lyric lines where the active line is sung word by word: finished words in the
 * selected colour, the current word enlarged and filled from left to right, and later words in the
 * normal colour. drawLineSegment runs once per segment with its start and end indexes. On the
 * active line it calls computeHighlightRange, which sets the inherited baseline and lineHeight
 * fields to a word index and a percentage, and then compares baseline with start and end to choose
 * one of three drawing paths. Size, colour and alpha are all set on the passed paint, so each path
 * resets them before drawing.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricMetrics;
import lyric.BreakWord;
import lyric.LyricLine;
import lyric.WrapBreakStrategy;

public class SweepLyricCell extends BreakLineLyricCell {

    public SweepLyricCell(Context context, String[] texts, LyricStyle config, int type) {
        super(context, texts, config, type);

        // Replaces the parent's break strategy with wrapping and no indent, so continued lines
        // start flush.
        WrapBreakStrategy wrapBreakStrategy = new WrapBreakStrategy();
        wrapBreakStrategy.setIndent(0);
        breakLineStrategy = wrapBreakStrategy;

    }

    /**
     * Tent curve: it rises from 0 at 0 to 1 at 0.5 and falls back to 0 at 1, so 0.25 and 0.75 both
     * give 0.5.
     */
    private float triangle(float value) {
        float result;

        if (value <= 0.5) {
            result = 2 * value;
        } else if (value > 0.5) {
            result = 2 * (1 - value);
        } else {
            result = value > 1 ? 1 : value;
            result = result < 0 ? 0 : result;
        }

        return result;
    }

    /**
     * Scale factor for the current word. With amplitude 0.2 it peaks at 1.2 halfway through the
     * word and is 1 at the word's start and end.
     */
    private float highlightScale(float process) {
        return 1 + lyricConfig.getHighlightAmplitude() * triangle(process);
    }

    /**
     * With one line, the style values are used as they are. Otherwise words are counted across all
     * lines: last counts those starting before getMarginTop(), and total counts those starting
     * exactly there. The break leaves only the current line's segment loop, so later lines are
     * still scanned.
     */
    private void computeHighlightRange() {
        //高亮开始位置
        if (lines.length == 1) {
            baseline = getConfig().getMarginTop();
            lineHeight = getConfig().getMarginRight();

        } else {
            int total = 0, last = 0;

            for (LyricLine line : lines) {
                for (BreakWord word : line.getSegments()) {

                    if (word.getStartIndex() < getConfig().getMarginTop()) {
                        last += 1;
                    } else if (word.getStartIndex() == getConfig().getMarginTop()) {
                        total += 1;
                    } else if (word.getStartIndex() > getConfig().getMarginTop()) {
                        break;
                    }

                }
            }

            // When several words share a start index, they are spread by the percentage and the
            // chosen word is then shown as fully done. Example: last 5, total 3 and
            // getMarginRight() 50 give tmp = 150 / 100 = 1, so baseline is 6 and lineHeight is
            // 100. A total of 0 also lands here and gives baseline = last.
            if (total == 1) {
                //只有一个单字，保存普通的进度渲染逻辑
                baseline = last;
                lineHeight = getConfig().getMarginRight();
            } else {
                //多个单字，需要重置基础置位
                int tmp = total * getConfig().getMarginRight() / 100;
                baseline = last + tmp;
                lineHeight = 100;
            }
        }
    }

    @Override
    protected void drawLineSegment(Canvas canvas, LyricLine line, String text, float x, float y, float lineCenterY,
                                   Paint paint, int start, int end, RectF bound) {


        //检查当前行是否是高亮行
        current = getConfig().getMarginLeft() == activeId;

        if (current) {
            //设置横向高亮需要的临时环境
            if (lyricConfig.isFakeBold())
                paint.setFakeBoldText(true);

            //设置渐变高亮需要的临时环境
            computeHighlightRange();

            // baseline is an index within the whole text. A value below start means the active
            // word lies in a later segment, so this whole segment keeps the normal colour with the
            // overlay style.
            if (baseline < start) {
                //高亮行当前分句还没开始渲染
                //渲染投影
                paint.setColor(getConfig().getNormalColor());
                paint.setAlpha(getAlpha());
                // Text size comes from getConfig().getAlpha() here and in every path below.
                paint.setTextSize(getConfig().getAlpha());
                applyOverlayPaint(paint);

                float offetX = 0;

                for (int i = 0; i < line.getSegments().length; i++) {
                    if (lyricConfig.isShadowEnabled()) {
                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                x + offetX + line.getIndent() - lyricConfig.getShadowOffset(),
                                y, lineCenterY + lyricConfig.getShadowOffset(),
                                getStrokePaint());
                    }

                    //渲染描边
                    drawCharText(canvas, line, i,
                            line.getSegments()[i].getText(),
                            x + offetX + line.getIndent(),
                            y, lineCenterY,
                            paint);

                    // Each word advances by its laid-out width, so positions follow the layout and
                    // not the paint's current size.
                    offetX += line.getSegments()[i].getWidth();

                }


            } else if (baseline < end) {
                //高亮行的当前分句正处于渲染过程中

                int high = baseline - start;
                // high is the active word's index within this segment and reserveRatio is its sung
                // share. Example: start 10, end 16, baseline 12 and lineHeight 40 give high 2 and
                // a ratio of 0.4, so words 0 and 1 are selected, word 2 is being swept and words 3
                // to 5 are normal.
                float reserveRatio = lineHeight * 1.0f / 100;
                float offsetX = 0;


                for (int i = 0; i < line.getSegments().length; i++) {
                    if (i < high) {
                        //这个字已经渲染结束了
                        //渲染投影
                        if (lyricConfig.isShadowEnabled()) {
                            drawCharText(canvas, line, i,
                                    line.getSegments()[i].getText(),
                                    x + offsetX + line.getIndent() - lyricConfig.getShadowOffset(),
                                    y, lineCenterY + lyricConfig.getShadowOffset(),
                                    getStrokePaint());
                        }

                        //渲染文字（描边）
                        paint.setColor(getConfig().getSelectedColor());
                        paint.setAlpha(getAlpha());
                        // Resets the base size each time, since this shared paint may still hold
                        // an enlarged size.
                        paint.setTextSize(getConfig().getAlpha());

                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                x + offsetX + line.getIndent(),
                                y, lineCenterY,
                                paint);

                    } else if (i == high) {
                        //当前高亮单字
                        paint.setTextSize(getConfig().getAlpha() * highlightScale(reserveRatio));

                        // The word is measured again at its enlarged size. Half of the growth
                        // shifts it left and widens the bound up and down, so the word grows about
                        // its own centre. Example: a width of 30 growing to 36 gives an offset of
                        // 3.
                        float newWidth = LyricMetrics.measureWord(paint, line.getImages(), i, line.getSegments()[i].getText());
                        float offset = (newWidth - line.getSegments()[i].getWidth()) / 2;

                        RectF boundF = new RectF();
                        boundF.left = x + offsetX - offset;
                        boundF.right = boundF.left + newWidth;
                        boundF.top = bound.top - offset;
                        boundF.bottom = bound.bottom + offset;

                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        // Baseline that centres the enlarged glyphs in the widened bound, taken
                        // from the new font metrics.
                        float newLineCenterY = boundF.top + ((boundF.bottom - boundF.top) / 2f) + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;

                        float drawX = boundF.left;
                        float drawY = newLineCenterY;

                        if (lyricConfig.isShadowEnabled()) {
                            //渲染投影
                            Paint shadowPaint = getStrokePaint();
                            shadowPaint.setTextSize(getConfig().getAlpha() * highlightScale(reserveRatio));
                            drawCharText(canvas, line, i,
                                    line.getSegments()[i].getText(),
                                    drawX - lyricConfig.getShadowOffset(),
                                    y, drawY + lyricConfig.getShadowOffset(),
                                    shadowPaint);
                        }

                        // The first pass draws the whole enlarged word in the normal colour; the
                        // clipped second pass then paints over it.
                        paint.setColor(getConfig().getNormalColor());
                        paint.setAlpha(getAlpha());
                        applyOverlayPaint(paint);


                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                drawX,
                                y, drawY,
                                paint);


                        canvas.save();
                        // The clip keeps only the sung share of the enlarged width: a word 36 wide
                        // at 0.4 leaves 14.4 in the selected colour.
                        boundF.right = boundF.left + newWidth * reserveRatio;
                        canvas.clipRect(boundF);

                        paint.setColor(getConfig().getSelectedColor());
                        paint.setAlpha(getAlpha());

                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                drawX,
                                y, drawY,
                                paint);

                        canvas.restore();


                    } else if (i > high) {
                        //这个字还没有渲染
                        //渲染投影
                        if (lyricConfig.isShadowEnabled()) {
                            canvas.drawText(line.getSegments()[i].getText(),
                                    x + offsetX + line.getIndent() - lyricConfig.getShadowOffset(),
                                    lineCenterY + lyricConfig.getShadowOffset(),
                                    getStrokePaint());
                            drawCharText(canvas, line, i,
                                    line.getSegments()[i].getText(),
                                    x + offsetX + line.getIndent() - lyricConfig.getShadowOffset(),
                                    y, lineCenterY + lyricConfig.getShadowOffset(),
                                    getStrokePaint());

                        }

                        //渲染文字（描边）
                        paint.setColor(getConfig().getNormalColor());
                        paint.setAlpha(getAlpha());
                        // Restores the base size after the enlarged word, so later words are not
                        // drawn scaled.
                        paint.setTextSize(getConfig().getAlpha());
                        applyOverlayPaint(paint);


                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                x + offsetX + line.getIndent(),
                                y, lineCenterY,
                                paint);

                    }

                    offsetX += line.getSegments()[i].getWidth();
                }


            } else {
                //就处于渲染结束的状态
                //渲染描边

                float offetX = 0;

                // A baseline at or past end means this segment is fully sung.
                paint.setColor(getConfig().getSelectedColor());
                paint.setAlpha(getAlpha());
                paint.setTextSize(getConfig().getAlpha());


                for (int i = 0; i < line.getSegments().length; i++) {
                    if (lyricConfig.isShadowEnabled()) {
                        drawCharText(canvas, line, i,
                                line.getSegments()[i].getText(),
                                x + offetX + line.getIndent() - lyricConfig.getShadowOffset(),
                                y, lineCenterY + lyricConfig.getShadowOffset(),
                                getStrokePaint());
                    }

                    drawCharText(canvas, line, i,
                            line.getSegments()[i].getText(),
                            x + offetX + line.getIndent(),
                            y, lineCenterY,
                            paint);
                    offetX += line.getSegments()[i].getWidth();
                }


                //恢复原来文字颜色
                paint.setColor(getConfig().getNormalColor());
                // Leaves the shared paint in the normal colour for whatever draws next.
                paint.setAlpha(getAlpha());
            }


        } else {
            //不是高亮行，不需要处理进度渲染
            //渲染描边
            paint.setColor(getConfig().getNormalColor());
            // Inactive lines take their alpha from scaleAlpha of the normal colour instead of
            // getAlpha().
            paint.setAlpha(scaleAlpha(getConfig().getNormalColor()));
            paint.setTextSize(getConfig().getAlpha());
            paint = applyOutlinePaint(paint);

            float offetX = 0;

            for (int i = 0; i < line.getSegments().length; i++) {
                //渲染投影
                if (lyricConfig.isShadowEnabled()) {
                    drawCharText(canvas, line, i,
                            line.getSegments()[i].getText(),
                            x + offetX + line.getIndent() - lyricConfig.getShadowOffset(),
                            y, lineCenterY + lyricConfig.getShadowOffset(),
                            getStrokePaint());
                }

                drawCharText(canvas, line, i,
                        line.getSegments()[i].getText(),
                        x + offetX + line.getIndent(),
                        y, lineCenterY,
                        paint);
                offetX += line.getSegments()[i].getWidth();
            }
        }

    }

}
