package clickspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text drawn in its own colours, with other colours while pressed; a tap
 * calls onSpanClick.
 */
public abstract class ClickSpan extends ClickableSpan {
    private final int normalColor;
    private final int pressedColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public ClickSpan(int normalColor, int pressedColor, int normalBackgroundColor, int pressedBackgroundColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    public void setPressed(boolean pressed) {
        // This only stores the flag. The text must be redrawn for the new colours to show.
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedColor : normalColor);
        // A background colour of 0 means TextPaint draws no background.
        ds.bgColor = pressed ? pressedBackgroundColor : normalBackgroundColor;
        // This removes the underline that ClickableSpan draws by default, so only the colours mark
        // the span.
        ds.setUnderlineText(false);
    }
}
