/*
 * Lays out one lyric line and draws it aligned within the padded area, scrolling it when it is
 * wider than that area. onMeasure breaks the texts with a FixedBreakStrategy and keeps only the
 * first resulting LyricLine, which onDraw, onTouchDown and getLyricWidth then read. onDraw and
 * onTouchDown use lyricLine without a null check, so onMeasure must run before them. onDraw picks
 * the start x from getLineOffset() and hands off to drawLyricText, which subclasses override to
 * add highlight effects. Here scrolling follows computeScrollRatio, which is active only when the
 * cell was built with autoScroll.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;
import com.zaltatro.framework.lyric4.cell.lyric.BaseLyricCell;
import lyric.FixedBreakStrategy;
import lyric.LyricLine;

public class HighlightLyricCell extends BaseLyricCell {
    /**
     * Set by onMeasure; it stays null until the first measure.
     */
    protected LyricLine lyricLine;
    protected BreakLineStrategy breakStrategy = new FixedBreakStrategy();
    protected boolean autoScroll;

    /**
     * Passed to getGlyphMap when measuring, and compared by subclasses with
     * getConfig().getMarginLeft() to decide whether this is the active line.
     */
    public int mode;

    public HighlightLyricCell(Context context, String[] lines, LyricStyle config, int mode) {
        super(context, lines, config);
        this.mode = mode;
    }

    public HighlightLyricCell(Context context, String[] lines, LyricStyle config, int mode, boolean autoScroll) {
        super(context, lines, config);
        this.autoScroll = autoScroll;
        this.mode = mode;
    }

    public float getLyricWidth() {
        if (lyricLine != null) {
            return lyricLine.getWidth();
        } else {
            return 0;
        }
    }

    /**
     * Builds a position from getMarginTop() plus getMarginRight() as hundredths, divides it by
     * getMarginBottom() and clamps the result to 0..1. The 1.0f keeps the percentage out of
     * integer division. Example: 3, 50 and 10 give (3 + 0.5) / 10 = 0.35. Without autoScroll the
     * result is always 0, so drawLyricText does not scroll.
     */
    protected float computeScrollRatio() {
        if (autoScroll) {
            float current = getConfig().getMarginTop() + 1.0f * getConfig().getMarginRight() / 100;
            float process = current / getConfig().getMarginBottom();

            if (process < 0)
                process = 0;
            if (process > 1)
                process = 1;

            return process;

        } else {
            return 0;
        }
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        float startX;

        // Repeats onDraw's alignment so the hit area matches the drawn text: 1 is left, 0 is
        // centred, 2 is right and any other value is left; wide text is left-aligned in every
        // case. Example: padded left 20, right 420, width 200 and offset 0 give startX 120, so
        // touches from 120 to 320 return false.
        if (getLineOffset() == 1) {
            startX = getPaddedRect().left;
        } else if (getLineOffset() == 0) {
            if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left)) {
                //当前歌词行：高亮歌词 使用左对齐的排列方式
                startX = getPaddedRect().left;
            } else {
                startX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) / 2;
            }
        } else if (getLineOffset() == 2) {
            if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left)) {
                //当前歌词行：高亮歌词 使用左对齐的排列方式
                startX = getPaddedRect().left;
            } else {
                startX = getPaddedRect().right - lyricLine.getWidth();
            }
        } else {
            startX = getPaddedRect().left;
        }

        // true when the touch lies outside the drawn lyric text
        if (!(x < startX) && !(x > startX + lyricLine.getWidth())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDrawScaled(Canvas canvas, float progress) {
        onDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text baseline is the padded centre moved by the line's own baseline offset.
        float baseline = paddedRect.centerY() + lyricLine.getBaseline();

        float startX;
        int lineWidth = getPaddedRect().right - getPaddedRect().left;

        if (getLineOffset() == 1) {
            startX = getPaddedRect().left;
        } else if (getLineOffset() == 0) {
            if (lyricLine.getWidth() > lineWidth) {
                //当前歌词行：高亮歌词 使用左对齐的排列方式
                startX = getPaddedRect().left;
            } else {
                startX = getPaddedRect().left + ((lineWidth - lyricLine.getWidth()) / 2f);
            }
        } else if (getLineOffset() == 2) {
            if (lyricLine.getWidth() > lineWidth) {
                //当前歌词行：高亮歌词 使用左对齐的排列方式
                startX = getPaddedRect().left;
            } else {
                startX = getPaddedRect().right - lyricLine.getWidth();
            }
        } else {
            startX = getPaddedRect().left;
        }


        // Only wide text can be translated by drawLyricText, so only that path needs save and
        // clip. restore undoes both the clip and the scroll translation before other cells draw.
        if (lyricLine.getWidth() > lineWidth) {
            canvas.save();
            canvas.clipRect(getContentRect());
            drawLyricText(canvas, lyricLine.getText(), startX, 0, baseline, getTextPaint());
            canvas.restore();
        } else {
            drawLyricText(canvas, lyricLine.getText(), startX, 0, baseline, getTextPaint());
        }
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {

    }

    @Override
    public void onMeasure(int widthSize, int heightSize) {
        // The available width excludes padding. Only element 0 of the broken lines is kept, so
        // text beyond the first line is not laid out here.
        lyricLine = breakStrategy.breakLines(
                lyric.getGlyphMap(mode),
                texts,
                widthSize - getPaddingLeft() - getPaddingRight(),
                getTextPaint(), 1.0f
        )[0];

        // The height is the first line's height plus vertical padding; the width is taken as
        // given.
        setContentSize(widthSize,
                (int) lyricLine.getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onMeasureAnimated(int width, int height, float progress) {

    }

    @Override
    public void onMeasureZoomed(int width, int height, float progress) {

    }

    @Override
    public String getText() {
        //传进来的text为空时，设置一个默认占位文案
        if (TextUtils.isEmpty(text)) {
            // The measured line's text is preferred over the fixed placeholder, so this method
            // never returns an empty string.
            if (lyricLine != null && !TextUtils.isEmpty(lyricLine.getText()))
                return lyricLine.getText();
            else
                return "歌词";
        } else {
            return text;
        }
    }

    /**
     * Base drawing: an optional shadow with the stroke paint, shifted left and down by the shadow
     * offset, then the text with the outline paint and no highlighting.
     */
    protected void drawLyricText(Canvas canvas, String text, float startX, float y, float baseline, Paint textPaint) {
        //歌词文本可能需要左右滚动，滚动比例与进度有关
        if (lyricLine.getWidth() > (getPaddedRect().right - getPaddedRect().left) && computeScrollRatio() > 0.1) {
            //如果超长文本滚动进度到0.1才开始渲染，之前都静止
            float offsets = (getPaddedRect().right - getPaddedRect().left - lyricLine.getWidth()) * computeScrollRatio();
            canvas.translate((int) offsets, 0);
        }

        //渲染投影
        if (lyric.isDrawShadow()) {
            canvas.drawText(text,
                    startX - lyric.getShadowOffset(),
                    baseline + lyric.getShadowOffset(),
                    getStrokePaint());
        }

        canvas.drawText(text,
                startX,
                baseline,
                applyOutlinePaint(getTextPaint()));
    }
}
