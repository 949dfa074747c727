/*
 * Lays out lyric text broken into several rows and draws it inside the cell. O runs
 * breakLineStrategy over the text for the available width, stores the resulting LyricLine array in
 * lines, and sizes the cell through rebuildLayout. L then stacks those rows top to bottom, places
 * each by the l0() alignment and hands the visible ones to drawLineSegment, which picks the paint
 * from z. D uses the same row geometry for hit testing, and lines is filled only by O, so O must
 * run before L, D, x or P.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;
import com.zaltatro.framework.lyric4.cell.lyric.BaseLyricCell;

import app.layout.text.Span;
import lyric.BreakWord;
import lyric.LyricLine;
import lyric.WrapBreakStrategy;
import lyric.layout.LyricUtils;

/**
 * 断行歌词Cell
 */
public class BreakLineLyricCell extends BaseLyricCell {
    // 断行后的LineText
    protected LyricLine[] lines;

    /**
     * Scratch rectangle shared by every row in L; each iteration overwrites all four edges before
     * G tests it.
     */
    protected RectF lineRect = new RectF();

    // 行间距
    protected int lineSpacing;

    // 为 true 时不绘制片段图片
    protected boolean lineBreakDisabled = false;

    /**
     * Turns the cell text into LyricLine rows in O; the constructor sets it to a
     * WrapBreakStrategy.
     */
    protected BreakLineStrategy breakLineStrategy;

    /**
     * position is kept in A, which k() returns, O uses to fetch the text through
     * app.callback.D(A), and P compares with m0().l().
     */
    public BreakLineLyricCell(Context context, String[] text, LyricStyle style, int position) {
        super(context, text, style);
        A = position;
        breakLineStrategy = new WrapBreakStrategy();
    }

    /**
     * 汇总各行文本并按总高度更新尺寸
     */
    private void rebuildLayout(int width) {
        // Joins the text of the non-null rows into d and sizes the cell as the sum of row heights,
        // plus one lineSpacing between each pair of rows, plus t() and q(). Two 40-pixel rows with
        // lineSpacing 10 give 90 + t() + q(), which goes to W with the width argument.
        StringBuilder allText = new StringBuilder();
        int lyricHeight = 0;

        for (LyricLine line : lines) {
            if (line != null) {
                lyricHeight += line.getHeight();
                allText.append(line.getText());
            }
        }
        d = allText.toString();
        int totalHeight = lyricHeight + lineSpacing * (lines.length - 1)
                + t() + q();
        W(width, totalHeight);
    }

    /**
     * 绘制歌词文字
     */
    protected void drawLineText(Canvas canvas, LyricLine line, String measureLineText, float lineOffsetX, float offsetY, float baseline, Paint paint) {

        // Images are looked up by segment index, so a line with images is drawn piece by piece,
        // moving x right by each segment's width. Otherwise the whole line goes out in one
        // drawText call, and setting lineBreakDisabled forces that single-call path.
        if (isHighlightEnabled() && !LyricUtils.isEmptyMap(line.getImages())) {
            for (int i = 0; i < line.getSegments().length; i++) {
                BreakWord mLineChar = line.getSegments()[i];

                Span image = line.getImages().get(i);

                if (image != null) {
                    image.setStyle(this);
                    // The Span gets the segment's box, from x to x plus the segment width and from
                    // offsetY down by the row height, plus the baseline. When draw returns false
                    // the segment text is drawn plainly instead.
                    if (!image.draw(canvas, mLineChar.getText(), lineOffsetX, offsetY, lineOffsetX + mLineChar.getWidth(),
                            offsetY + line.getHeight(), baseline, paint)) {
                        canvas.drawText(mLineChar.getText(), lineOffsetX, baseline, paint);
                    }
                } else {
                    canvas.drawText(mLineChar.getText(), lineOffsetX, baseline, paint);
                }
                // Advances for Span-drawn segments too, so later segments keep their measured
                // positions.
                lineOffsetX += mLineChar.getWidth();
            }
        } else {
            canvas.drawText(measureLineText, lineOffsetX, baseline, paint);
        }
    }


    /**
     * 绘制单个字符（考虑自定义背景）
     */
    protected void drawCharText(Canvas canvas, LyricLine line, int textIndex, String text, float lineOffsetX, float offsetY,
                                float baselineOffset, Paint paint) {
        // Makes the same Span-or-text choice as drawLineText for one segment; textIndex selects
        // both the image and the segment whose width bounds the Span box.
        if (isHighlightEnabled() && !LyricUtils.isEmptyMap(line.getImages()) && line.getImages().get(textIndex) != null) {
            Span image = line.getImages().get(textIndex);
            BreakWord mLineChar = line.getSegments()[textIndex];
            image.setStyle(this);
            if (!image.draw(canvas, text, lineOffsetX, offsetY, lineOffsetX + mLineChar.getWidth(),
                    offsetY + line.getHeight(), baselineOffset, paint)) {
                canvas.drawText(text, lineOffsetX, baselineOffset, paint);
            }
        } else {
            canvas.drawText(text, lineOffsetX, baselineOffset, paint);
        }
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * 触摸点落在某行的高度范围内、但在该行文字左右两侧时返回 true
     */
    @Override
    public boolean D(float lastX, float lastY) {
        // Rows are stacked from h().top, and each touch band covers the row height plus the
        // lineSpacing below it. Within a band, true means lastX lies left or right of that row's
        // text as placed by l0().
        float deltaOffsetY = 0f;
        float offsetX = 0f;

        // 遍历所有行
        for (int i = 0; i < lines.length; i++) {

            // 根据对齐方式设置水平偏移
            switch (l0()) {
                case 1:
                    offsetX = z().left;
                    break;
                case 0:
                    // Centering example: with z() spanning 0 to 300 and a row 200 wide, offsetX is
                    // 50.
                    offsetX = z().left + (z().right - z().left - lines[i].getWidth()) / 2;
                    break;
                case 2:
                    offsetX = z().right - lines[i].getWidth();
                    break;
                default:
                    offsetX = z().left;
                    break;
            }

            // 计算当前行触摸范围（上边界和下边界）
            float downLimitY = h().top + deltaOffsetY;
            float upLimitX = offsetX + lines[i].getWidth();
            float upLimitY = downLimitY + lines[i].getHeight() + lineSpacing; // 包含行间距
            // The last band is stretched to h().bottom, so touches below the final row still count
            // as that row.
            if (i == lines.length - 1) {
                upLimitY = h().bottom;
            }
            // 累加偏移量准备下一行计算
            deltaOffsetY += lines[i].getHeight() + lineSpacing;
            // Both bounds are exclusive, so a touch exactly on a band edge matches no row.
            if (lastY > downLimitY && lastY < upLimitY) {
                if (lastX < offsetX || lastX > upLimitX) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isHighlightEnabled() {
        return !lineBreakDisabled;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setLineBreakDisabled(boolean lineBreakDisabled) {
        this.lineBreakDisabled = lineBreakDisabled;
    }

    @Override
    public void L(Canvas canvas) {
        // contentOffsetY first advances half a row to the row's middle, and the baseline is taken
        // from there plus t.top and the row's own baseline. The second half and lineSpacing are
        // added afterwards, so with 40-pixel rows and spacing 10 the middles sit at 20 and 70.
        float contentOffsetY = 0.0f;  // 逐行累加的纵向偏移
        float offsetX;
        float deltaOffsetY = 0;
        int deltaTextIndex = 0;
        for (int i = 0; i < lines.length; i++) {
            contentOffsetY += lines[i].getHeight() / 2;
            // 计算基准线位置（包含行内基准线偏移）
            float baseline = contentOffsetY + t.top + lines[i].getBaseline();
            // 计算当前行顶部位置（用于背景绘制）
            float offsetY = t.top + deltaOffsetY;

            // 更新内容偏移量（累加半高模式）
            contentOffsetY += lines[i].getHeight() / 2 + lineSpacing; // 包含行间距

            // 根据对齐方式设置水平偏移
            switch (l0()) {
                case 1:
                    offsetX = z().left;
                    break;
                case 0:
                    offsetX = z().left + (z().right - z().left - lines[i].getWidth()) / 2;
                    break;
                case 2:
                    offsetX = z().right - lines[i].getWidth();
                    break;
                default:
                    offsetX = z().left;
                    break;
            }

            // 设置行矩形边界并累加高度
            lineRect.left = offsetX;
            // The box is measured from z().top while the text is placed from t.top; G(lineRect)
            // alone decides whether the row is drawn.
            lineRect.top = z().top + deltaOffsetY;
            lineRect.right = offsetX + lines[i].getWidth();
            lineRect.bottom = lineRect.top + lines[i].getHeight();

            // 累加偏移量准备下一行计算
            deltaOffsetY += lines[i].getHeight() + lineSpacing;

            // 仅绘制可视区域内的文本
            if (G(lineRect)) {
                drawLineSegment(canvas, lines[i], lines[i].getText(), offsetX,
                        offsetY, baseline, n0(), deltaTextIndex, deltaTextIndex + lines[i].getSegments().length, lineRect);
            }
            // The running segment count also advances for skipped rows, so the lineStart and
            // lineEnd passed on index the row's segments within the whole cell.
            deltaTextIndex += lines[i].getSegments().length;
        }
    }

    @Override
    protected void M(Canvas canvas, float scale) {
        // scale is ignored, so this cell always draws at its laid-out size.
        L(canvas);
    }

    @Override
    public void N(int left, int top, int right, int bottom) {

    }

    @Override
    public void O(int width, int height) {
        // Breaks the text of entry A within width minus r() and s(), passing T, n0() and b.c(),
        // then recomputes d and the height from the new rows.
        lines = breakLineStrategy.a(
                app.callback.D(A),
                T,
                width - r() - s(),
                n0(),
                b.c()
        );
        rebuildLayout(width);
    }

    @Override
    public void P(int prevTotalHeight, int totalHeight, float offsetAmount) {
        // Re-sizes from the current rows without breaking the text again; prevTotalHeight goes
        // where rebuildLayout expects a width.
        rebuildLayout(prevTotalHeight);
        // z becomes true only when m0().l() equals A.
        z = m0().l() == A;
    }

    @Override
    public void Q(int prevTotalHeight, int totalHeight, float offsetAmount) {
        P(prevTotalHeight, totalHeight, 1f);
    }

    @Override
    public int k() {
        return A;
    }

    @Override
    public int x() {
        if (lines.length > 0) {
            // Uses only the first row's height, truncated to int, plus t() and q(); an empty lines
            // array falls back to the base class.
            return (int) lines[0].getHeight() + t() + q();
        }
        return super.x();
    }

    /**
     * When app.callback.Z() holds, a copy is drawn first with w0(), shifted left and down by H(),
     * so the main text lands on top of it. The main pass uses s0(n0()) while z is set and u0(n0())
     * otherwise.
     */
    protected void drawLineSegment(Canvas canvas, LyricLine line, String text, float offsetX, float offsetY, float baseline, Paint textPaint, int lineStart, int lineEnd, RectF lineRect) {
        // 绘制描边
        if (app.callback.Z()) {
            drawLineText(canvas, line, text, offsetX - app.callback.H(), offsetY, baseline + app.callback.H(), w0());
        }
        if (z) {
            drawLineText(canvas, line, text, offsetX, offsetY, baseline, s0(n0()));
        } else {
            drawLineText(canvas, line, text, offsetX, offsetY, baseline, u0(n0()));
        }
    }

}
