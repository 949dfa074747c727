/*
 * Draws one fixed string on a single line, left-aligned when the style's getWordSpacing value is 1
 * and centred otherwise. onMeasure measures the string and the font height and sets the content
 * height to that height plus 20dp. onDraw uses those measured values, so it must follow onMeasure.
 * Scaled drawing reuses onDraw, and layout and the zoomed and animated measure hooks do nothing.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import app.lyric.view.LyricCell;
import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricUtils;

public class TextLineCell extends LyricCell {
    private Paint textPaint;
    private FontMetrics fontMetrics;
    private float textHeight;
    private float textWidth;
    private int measuredHeight;
    private int padding;
    protected int align = 0;
    private LyricStyle config;
    private String text3;

    public TextLineCell(Context context, String text, LyricStyle style) {
        super(context);
        this.text3 = text;
        this.text = text;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(style.getLightAlpha());
        textPaint.setColor(style.getHighlightStrokeColor());
        textPaint.setTypeface(style.getTypeface());
        // setFlags replaces every flag on the paint, leaving only anti-aliasing set.
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fontMetrics = textPaint.getFontMetrics();
        config = style;
        padding = LyricUtils.dpToPx(context, 20);
        align = config.getWordSpacing();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textX, textY;
        // The baseline sits half the font height plus padding below the content top. A height of
        // 40 with padding 20 puts it 40 below the top, inside the 60px measured height.
        textY = getContentRect().top + textHeight / 2.0f + padding;
        // align value 1 draws from the left edge, anything else centers
        if (align != 1) {
            textX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - textWidth) / 2.0f;
        } else {
            textX = getPaddedRect().left;
        }
        canvas.drawText(text3, textX, textY, textPaint);
    }

    @Override
    protected void onDrawScaled(Canvas canvas, float scale) {
        onDraw(canvas);

    }

    @Override
    public void onLayout(int l, int t, int r, int b) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textWidth = textPaint.measureText(text3);
        textHeight = fontMetrics.bottom - fontMetrics.top;
        measuredHeight = ((int) textHeight + padding);
        setContentSize(widthMeasureSpec, measuredHeight);
    }

    @Override
    public void onMeasureZoomed(int widthMeasureSpec, int heightMeasureSpec, float scale) {
    }

    @Override
    public void onMeasureAnimated(int widthMeasureSpec, int heightMeasureSpec, float animatedValue) {
    }

}
