/*
 * A text view that dims to 60% opacity while pressed, focused or selected, and returns to full
 * opacity otherwise. It recomputes its alpha each time its drawable state changes.
 */
package com.zaltatro.modulesv.garnero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SvPressTextView extends TextView {

    public SvPressTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SvPressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        float alpha = (isPressed() || isFocused() || isSelected()) ? 0.6f : 1f;
        setAlpha(alpha);
    }
}
