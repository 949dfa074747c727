package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.ColorUtil;

/**
 * Outlined button look: a transparent rounded border and matching text, both the skin's
 * BASIC_WIDGET color passed through ColorUtil.getReplacedAlphaColor with 0.3f. Each getter defers
 * to SwordProxy when switches1 is set and the call is supported.
 */
public final class SpecialStyle extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83141978154509L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The shape is never set. GradientDrawable defaults to a rectangle, so the corner radius
        // still rounds it.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.BASIC_WIDGET), 0.3f));
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        gradientDrawable.setColor(Color.TRANSPARENT);
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83146273121806L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // This is the same expression as the stroke color, so the label and the border share one
        // color.
        return ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.BASIC_WIDGET), 0.3f);
    }
}
