/*
 * Shows a fixed two-line notice near the bottom of the cell's padded area and answers every touch
 * with true. The constructor sets up a 16 dp paint from the style, caches its font metrics and the
 * width of each message, and converts the gap and bottom margin to pixels. onDraw uses those
 * cached values for horizontal alignment and vertical stepping, and onMeasure uses them to size
 * the cell.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricUtils;

public class NoticeLyricCell extends AlignedCell {

    private String[] messages = new String[]{"抱歉，该歌词暂不支持自动滚动", "------------------------"};

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LyricStyle config;

    private Paint.FontMetrics fontMetrics;

    /**
     * Sized from messages, which must be declared above it so that the array length is known at
     * initialisation.
     */
    private float messageWidths[] = new float[messages.length];

    private int lineGap = 10;

    private int bottomMargin = 30;

    public NoticeLyricCell(Context context, int textLayoutType, LyricStyle config) {
        super(context, textLayoutType);

        this.config = config;
        // The literal defaults are replaced here by dp-based pixel values.
        lineGap = LyricUtils.dpToPx(context, 10);
        bottomMargin = LyricUtils.dpToPx(context, 30);

        textPaint.setTextSize(LyricUtils.dpToPx(this.context, 16));
        textPaint.setColor(this.config.getNormalColor());
        textPaint.setTypeface(this.config.getTypeface());

        fontMetrics = textPaint.getFontMetrics();

        for (int i = 0; i < messages.length; i++) {
            messageWidths[i] = textPaint.measureText(messages[i]);
        }
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        return true;
    }

    private int getStartY() {
        return (int) (getPaddedRect().bottom - bottomMargin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startY = getStartY();

        float baseLine;
        float startX = 0;

        for (int i = 0; i < messages.length; i++) {
            // Centres the glyphs on startY: (bottom - top) / 2 - bottom moves from the vertical
            // middle of the font box to its baseline.
            baseLine = startY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

            // centered unless the alignment says otherwise
            startX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - messageWidths[i]) / 2;
            // getWordSpacing() picks the alignment: 0 is centre, 1 is left and 2 is right. Any
            // other value keeps the centred x computed above.
            if (config.getWordSpacing() == 0) {
                startX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - messageWidths[i]) / 2;
            } else if (config.getWordSpacing() == 1) {
                startX = getPaddedRect().left;
            } else if (config.getWordSpacing() == 2) {
                startX = getPaddedRect().right - messageWidths[i];
            }

            canvas.drawText(messages[i], startX, baseLine, textPaint);
            // Consecutive baselines end up (bottom - top) / 2 - bottom + lineGap apart; with top
            // -15 and bottom 4 that is 5.5 plus the gap.
            startY += (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + lineGap;
        }

    }

    @Override
    public void onMeasure(int width, int height) {
        // Takes the larger of half the offered height and the text block height, each reduced by
        // topMargin. Example: height 800 and topMargin 50 give 350, which is used unless the text
        // block is taller.
        int totalHeight = height / 2 - topMargin;

        float texHeight = fontMetrics.bottom - fontMetrics.top + lineGap + bottomMargin + LyricUtils.dpToPx(context, 2) - topMargin;

        if (totalHeight > texHeight) {
            setContentSize(width, totalHeight);
        } else {
            setContentSize(width, (int) texHeight);
        }

    }
}
