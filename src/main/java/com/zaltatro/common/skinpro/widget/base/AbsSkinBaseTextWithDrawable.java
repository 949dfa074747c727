package com.zaltatro.common.skinpro.widget.base;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;

import skin.SkinManager;

/**
 * Skinned text view with compound drawables: refreshData caches the drawables and the filter that
 * tints them with drawableFlag (0: untinted), changeDrawableState applies the filter and the alpha
 * of the current pressed state.
 */
public abstract class AbsSkinBaseTextWithDrawable extends TextView implements ISkinViewUpdate {
    protected Drawable[] drawables;
    protected ColorFilter colorFilter;
    protected int drawableFlag;
    protected float normalAlpha = 1.0f;
    protected float pressedAlpha = 0.3f;

    public AbsSkinBaseTextWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSkinBaseTextWithDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshData() {
        // getCompoundDrawables gives four entries, left, top, right and bottom, with null for
        // empty sides. Call this after the drawables are set, or the filter goes to the old ones.
        drawables = getCompoundDrawables();
        colorFilter = drawableFlag != 0 ? SkinManager.getColorFilter(drawableFlag) : null;
    }

    public void changeDrawableState() {
        // Before refreshData has run, only the alpha is applied.
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // A null filter (drawableFlag 0) clears any tint set earlier.
                    drawable.setColorFilter(colorFilter);
                }
            }
        }
        setAlpha(isPressed() ? pressedAlpha : normalAlpha);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        changeDrawableState();
    }

    public void setPressedAlpha(float alpha) {
        // Both alpha setters apply the value at once, for the current pressed state.
        pressedAlpha = alpha;
        changeDrawableState();
    }

    public void setNormalAlpha(float alpha) {
        normalAlpha = alpha;
        changeDrawableState();
    }

    public void setmNormalColor(int normalColor) {
        setTextColor(normalColor);
    }
}
