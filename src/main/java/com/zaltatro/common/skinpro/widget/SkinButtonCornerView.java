package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

/**
 * A button with fully rounded corners, filled with the skin's common widget colour and white
 * text; it is drawn faded while disabled.
 */
public class SkinButtonCornerView extends TextView implements ISkinViewUpdate {

    public SkinButtonCornerView(Context context) {
        this(context, null);
    }

    public SkinButtonCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinButtonCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Clickable before any listener is set, so the view takes touches and shows its pressed
        // state.
        setClickable(true);
        updateSkin();
    }

    @Override
    public void updateSkin() {
        // A new drawable on every call, so a skin change replaces the fill colour instead of
        // sharing the old one.
        GradientDrawable background = new GradientDrawable();
        background.setColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
        // 100dp, e.g. 300px at density 3. GradientDrawable limits the radius to half the shorter
        // side, so both ends come out fully round.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button is drawn at 30% alpha; this replaces any alpha set before.
        setAlpha(enabled ? 1f : 0.3f);
    }
}
