package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Icon button of the title bars on a transparent background: it dims while pressed and while
 * disabled, so the icon alone shows the press.
 */
public class KGTransImageButton extends ImageButton {

    private static final float PRESSED_ALPHA = 0.3f;

    public KGTransImageButton(Context context) {
        super(context);
    }

    public KGTransImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGTransImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change. Gives 0.3 while pressed or disabled, 1 otherwise.
        setAlpha(isPressed() || !isEnabled() ? PRESSED_ALPHA : 1f);
    }
}
