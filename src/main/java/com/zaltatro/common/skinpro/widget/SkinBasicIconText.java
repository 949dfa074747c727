package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

import com.zaltatro.common.skinpro.widget.base.AbsSkinBaseTextWithDrawable;

/**
 * A text with icons tinted by the skin; with a custom colour set, the icons take the caller's
 * normal filter, and its pressed filter while pressed.
 */
public class SkinBasicIconText extends AbsSkinBaseTextWithDrawable {
    private boolean customColor;
    private ColorFilter normalColorFilter;
    private ColorFilter pressedColorFilter;

    public SkinBasicIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinBasicIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomColor(boolean customColor) {
        // Takes effect on the next changeDrawableState or updateSkin.
        this.customColor = customColor;
    }

    public void setNormalColorFilter(ColorFilter normalColorFilter) {
        this.normalColorFilter = normalColorFilter;
    }

    public void setPressedColorFilter(ColorFilter pressedColorFilter) {
        this.pressedColorFilter = pressedColorFilter;
    }

    @Override
    public void changeDrawableState() {
        if (customColor) {
            // Without a pressed filter, the normal filter stays while pressed. The filter is
            // chosen first, so the base class applies it below.
            colorFilter = isPressed() && pressedColorFilter != null ? pressedColorFilter : normalColorFilter;
        }
        super.changeDrawableState();
    }

    @Override
    public void updateSkin() {
        if (customColor) {
            // With custom colours the skin data is not reloaded; only the current compound
            // drawables are picked up again.
            drawables = getCompoundDrawables();
        } else {
            refreshData();
        }
        // Runs in both branches, so the filter is applied again after each skin change.
        changeDrawableState();
    }
}
