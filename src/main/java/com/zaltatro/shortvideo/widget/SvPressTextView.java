/*
 * A TextView whose alpha is 0.6 while pressed, focused or selected and 1 otherwise, recomputed on
 * every drawable state change after the super call has updated those state flags.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SvPressTextView extends TextView {

    private static final float PRESSED_ALPHA = 0.6f;
    private static final float NORMAL_ALPHA = 1f;

    public SvPressTextView(Context context) {
        super(context);
    }

    public SvPressTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SvPressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        // Alpha is left untouched when the SwordProxy lookup for this call reports isSupported.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 42696270525452L).isSupported) {
            super.drawableStateChanged();
            // Fixed values are used, so any alpha set elsewhere is overwritten on the next state
            // change.
            setAlpha((isPressed() || isFocused() || isSelected()) ? PRESSED_ALPHA : NORMAL_ALPHA);
        }
    }
}
