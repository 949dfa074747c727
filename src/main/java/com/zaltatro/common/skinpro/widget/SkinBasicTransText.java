package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * Text on a transparent background in the skin's basic widget colour; with setPressTrans(true) it
 * dims while pressed.
 */
public class SkinBasicTransText extends TextView implements ISkinViewUpdate {

    private boolean pressTrans;

    public SkinBasicTransText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSkin();
    }

    public SkinBasicTransText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateSkin();
    }

    public void setPressTrans(boolean pressTrans) {
        this.pressTrans = pressTrans;
        // Re-runs drawableStateChanged, so a change made while the view is pressed takes effect at
        // once.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Dims to 0.3 only while pressed with pressTrans on. Every other state goes back to 1,
        // which overwrites any alpha set elsewhere.
        setAlpha(pressTrans && isPressed() ? 0.3f : 1f);
    }

    @Override
    public void updateSkin() {
        setTextColor(SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET));
    }
}
