/*
 * Base unit of laid-out lyric text. It holds a bounding box, baseline, offset, index, word, a
 * style cell and a flag. The base draw only records the bounds it is given and reports false.
 * isSplittable is false and merge does nothing, so subclasses supply the real behaviour. baseline,
 * offset, index, word and flagged have no setters here and keep their defaults unless a subclass
 * or code in the same package assigns them.
 */
package app.layout.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.view.LyricCell;

public class Span {
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    protected float baseline;
    protected float offset;
    protected int index;
    protected String word;
    /**
     * Marked transient, so Java serialization skips the style.
     */
    protected transient LyricCell style;
    protected boolean flagged;
    
    public void setStyle(LyricCell style) {
        this.style = style;
    }
    
    public void setBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public float getBottom() {
        return bottom;
    }
    
    public float getOffset() {
        return offset;
    }
    
    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }
    
    public float getBaseline() {
        return baseline;
    }

    /**
     * Ignores canvas, line, y and paint, and only stores the bounds so the getters reflect the
     * last draw call.
     */
    public boolean draw(Canvas canvas, String line, float left, float top, float right, float bottom, float y, Paint buffer) {
        setBounds(left, top, right, bottom);

        return false;
    }
    
    public boolean isSplittable(Paint buffer) {
        return false;
    }

    public void merge(Span span) {
        // Do nothing
    }
    
    public String getWord() {
        return word;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Omits baseline, offset, style and flagged from the output.
     */
    @Override
    public String toString() {
        return "Span{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", index=" + index +
                ", word=" + word +
                '}';
    }
}
