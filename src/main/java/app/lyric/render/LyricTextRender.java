package app.lyric.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric3.render.IRender;

/**
 * Paints the sung part of a row over its plain text: the text again in the highlight colour,
 * clipped from its start to the highlight's end.
 */
public class LyricTextRender implements IRender {

    @Override
    public void drawText(Canvas canvas, Paint paint, String text, float baselineOffset, float x, float y,
                         float highlightEnd, float lineHeight, int highlightColor) {
        // Nothing is sung yet when the highlight ends at or before the row's start.
        if (highlightEnd <= x) {
            return;
        }
        // setColor replaces the paint's alpha with the colour's own, so the faded alpha is read
        // first and put back.
        int alpha = paint.getAlpha();
        // save/restore keeps the clip from reaching anything drawn after this row.
        canvas.save();
        canvas.clipRect(x, y, highlightEnd, y + lineHeight);
        paint.setColor(highlightColor);
        paint.setAlpha(alpha);
        canvas.drawText(text, x, y - baselineOffset, paint);
        canvas.restore();
    }
}
