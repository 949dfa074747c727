/*
 * Draws one string on a line centred 40dp above the padded bottom. The string is centred
 * horizontally unless it is wider than the padded width, in which case it starts at the left edge.
 * visible switches drawing and hit testing together: when hidden, nothing is drawn, hitTestY
 * returns false and every touch-down returns true. The text box used by both hit tests is computed
 * the same way as the drawn position, from sizes measured once in the constructor.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricUtils;

public class ToggleTextCell extends AlignedCell {
    private Paint paint;
    private LyricStyle config;
    private FontMetrics fontMetrics;
    private float textWidth;
    private float textHeight;
    private boolean visible = true;
    private String text5;

    public ToggleTextCell(Context context, int topMargin, String text, LyricStyle config) {
        super(context, topMargin);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text5 = text;
        this.text = text;
        this.config = config;
        paint.setTextSize(this.config.getShadowAlpha());
        paint.setColor(this.config.getBackgroundColor());
        paint.setTypeface(this.config.getTypeface());
        fontMetrics = paint.getFontMetrics();
        textWidth = paint.measureText(text);
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    public ToggleTextCell(Context context, int topMargin, String text, LyricStyle config, float heightDivisor) {
        this(context, topMargin, text, config);
        this.heightDivisor = heightDivisor;
    }

    private int computeBaseY() {
        // This vertical centre is shared by drawing and by both hit tests, which keeps them in
        // agreement. It depends on the padded rect already being set.
        return getPaddedRect().bottom - LyricUtils.dpToPx(getContext(), 40);
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        if (visible) {
            float left, top, right, bottom;
            if (textWidth > (getPaddedRect().right - getPaddedRect().left)) {
                left = getPaddedRect().left;
            } else {
                left = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - textWidth) / 2.0f;
            }
            right = left + textWidth;
            top = computeBaseY() - textHeight / 2f;
            bottom = computeBaseY() + textHeight / 2f;
            // Returns true for touches outside the text box.
            return x < left || x > right || y < top || y > bottom;
        } else {
            return true;
        }
    }

    @Override
    public boolean hitTestY(float x, float y) {
        if (visible) {
            float top, bottom;
            top = computeBaseY() - textHeight / 2f;
            bottom = computeBaseY() + textHeight / 2f;
            // The bounds are exclusive, and x is not checked.
            return y > top && y < bottom;
        } else {
            return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) {
            float textX, textY;
            if (textWidth > (getPaddedRect().right - getPaddedRect().left)) {
                textX = getPaddedRect().left;
            } else {
                textX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - textWidth) / 2.0f;
            }
            // This shifts the baseline so the font box centres on computeBaseY. With top -30 and
            // bottom 8, the baseline lands 19 - 8 = 11 below it.
            textY = computeBaseY() + (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom;
            canvas.drawText(text5, textX, textY, paint);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
