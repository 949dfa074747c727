/*
 * Draws a string wrapped into several lines, each centred horizontally. onMeasure splits the text
 * into words and runs the wrap strategy against the spec width minus horizontal padding, storing
 * the result in lines. onDraw stacks those lines from bounds.top, so it needs a prior onMeasure.
 * Every touch-down returns true.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;
import lyric.LyricLine;
import lyric.WrapBreakStrategy;
import lyric.layout.LyricUtils;
import lyric.layout.WordSplitter;

public class WrappedTextCell extends AlignedCell {
    protected LyricLine[] lines;
    private Paint paint;
    protected BreakLineStrategy breakStrategy;
    private String text4;
    private LyricStyle config;
    private int baseLine;

    public WrappedTextCell(Context context, int topMargin, String lyricText, LyricStyle config) {
        super(context, topMargin);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text4 = lyricText;
        this.config = config;
        paint.setTextSize(config.getLightAlpha());
        paint.setColor(this.config.getHighlightStrokeColor());
        paint.setTypeface(this.config.getTypeface());
        breakStrategy = new WrapBreakStrategy();
        baseLine = LyricUtils.dpToPx(getContext(), 20);
    }

    public WrappedTextCell(Context context, int topMargin, String lyricText, LyricStyle config, float heightDivisor) {
        this(context, topMargin, lyricText, config);
        this.heightDivisor = heightDivisor;
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float prevTop = 0;
        for (int i = 0; i < lines.length; i++) {
            // Each line steps down half its height to its centre and draws at its own baseline
            // plus a fixed 20dp. It then steps down the other half plus 2px, so two 40px lines
            // have centres at 20 and 62.
            prevTop = prevTop + lines[i].getHeight() / 2.0f;
            float textY = bounds.top + prevTop + lines[i].getBaseline();
            prevTop = prevTop + (lines[i].getHeight() / 2.0f + 2);
            float textX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - lines[i].getWidth()) / 2.0f;
            canvas.drawText(lines[i].getText(), textX, textY + baseLine, paint);
            int segmentCount = lines[i].getSegments().length;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String[] words = WordSplitter.splitWords(text4);
        // Lines are rebuilt on every measure, using the glyph map for activeId and the style's
        // zoom.
        lines = breakStrategy.breakLines(config.getGlyphMap(activeId), words, widthMeasureSpec - getPaddingLeft() - getPaddingRight(),
                paint, config.getZoom());
    }

}
