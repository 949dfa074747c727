/*
 * An ImageSpan that ignores the default bottom alignment and positions its drawable relative to
 * the text's ascent, shifted by a fixed pixel offset.
 */
package app.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    private final int baselineOffset;
    private final int padding;

    public VerticalImageSpan(@NonNull Drawable drawable, int baselineOffset, int padding) {
        super(drawable);
        this.baselineOffset = baselineOffset;
        this.padding = padding;
    }

    @Override
    public void draw(
        @NonNull Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, @NonNull Paint paint
    ) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The ascent is negative, so y plus ascent is the top of the glyphs; for example, y=50,
        // ascent=-20 and offset=3 give 33.
        int baselineY = (int) (y + paint.getFontMetrics().ascent + baselineOffset);
        canvas.translate(x, baselineY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
