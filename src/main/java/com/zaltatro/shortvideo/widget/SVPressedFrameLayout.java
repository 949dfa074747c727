/*
 * A FrameLayout that dims itself to 60% of its starting alpha while pressed, selected or focused,
 * and goes back to that alpha otherwise. Each drawable state change runs the super implementation
 * first so the state flags are current, then recomputes the alpha. The skin update hook is empty.
 */
package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVPressedFrameLayout extends FrameLayout implements ISkinViewUpdate {
    /**
     * Alpha captured once at construction; the dimmed value is always derived from it, so repeated
     * state changes never compound (1.0 gives 0.6 every time, not 0.36).
     */
    float mAlpha;

    public SVPressedFrameLayout(Context context) {
        super(context);
        this.mAlpha = getAlpha();
    }

    public SVPressedFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mAlpha = getAlpha();
    }

    public SVPressedFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mAlpha = getAlpha();
    }

    private void changeDrawableState() {
        float alpha;
        // All alpha changes are skipped when the SwordProxy lookup for this call reports
        // isSupported.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 42679090656264L).isSupported) {
            if (isPressed() || isSelected() || isFocused()) {
                alpha = this.mAlpha * 0.6f;
            } else {
                alpha = this.mAlpha;
            }
            setAlpha(alpha);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 42683385623561L).isSupported) {
            super.drawableStateChanged();
            changeDrawableState();
        }
    }

    @Override // com.zaltatro.common.skinpro.widget.ISkinViewUpdate
    public void updateSkin() {
    }
}
