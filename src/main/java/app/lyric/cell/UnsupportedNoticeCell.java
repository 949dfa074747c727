/*
 * Draws a single centred notice line in place of lyrics, with an optional shadow, and reserves
 * room for two lines of text. The constructor picks the message, builds a 16 dp paint from the
 * inherited style, and caches the paint's metrics and the message width. onDraw reuses that one
 * paint for both the shadow and the text, so it switches the paint's style on each draw. Measuring
 * only sets the size; the layout and animated-measure hooks do nothing.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.zaltatro.framework.lyric4.LyricStyle;
import com.zaltatro.framework.lyric4.cell.lyric.BaseLyricCell;
import lyric.layout.LyricUtils;

public class UnsupportedNoticeCell extends BaseLyricCell {

    private String message = "抱歉，该歌词不支持双行模式";
    private float messageWidth = 0;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint.FontMetrics fontMetrics;

    public UnsupportedNoticeCell(Context context, LyricStyle config) {
        // This cell holds its own message and passes null texts.
        super(context, null, config);

        // A non-empty getFontName() from the style replaces the default message text.
        if (!TextUtils.isEmpty(config.getFontName())) {
            message = config.getFontName();
        }

        textPaint.setTextSize(LyricUtils.dpToPx(this.context, 16));
        textPaint.setColor(lyric.getNormalColor());
        textPaint.setTypeface(lyric.getTypeface());

        fontMetrics = textPaint.getFontMetrics();
        messageWidth = textPaint.measureText(message);
    }

    @Override
    protected void onDrawScaled(Canvas canvas, float pragress) {
        onDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float baseline = paddedRect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float startX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - messageWidth) / 2;

        if (lyric.isDrawShadow()) {
            // The shadow is a 1 px stroked, fake-bold outline in the shadow colour, shifted left
            // and down.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(1);
            textPaint.setFakeBoldText(true);
            textPaint.setColor(lyric.getShadowColor());

            canvas.drawText(message, startX - lyric.getShadowOffset(), baseline + lyric.getShadowOffset(), textPaint);
        }

        // Resets the shared paint to a plain fill; without this, the main text would be drawn
        // stroked in the shadow colour once a shadow has been drawn.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(lyric.getNormalColor());

        canvas.drawText(message, startX, baseline, textPaint);
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {

    }

    @Override
    public void onMeasure(int widthSize, int heightSize) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Reserves room for two lines, each the font height plus getPadding(), plus vertical
        // padding. Example: font height 20, padding 10 and top and bottom paddings of 8 each give
        // 76.
        int height = (int) ((fontMetrics.bottom - fontMetrics.top + getConfig().getPadding()) * 2 + getPaddingTop() + getPaddingBottom());

        setContentSize(widthSize, height);
    }

    @Override
    public void onMeasureZoomed(int widthSize, int heightSize, float progress) {
    }

    @Override
    public void onMeasureAnimated(int widthSize, int heightSize, float progress) {
    }
}
