/*
 * Outlined button look: a transparent rounded rectangle whose stroke and label both use the skin's
 * SECONDARY_TEXT color, so border and text match under every skin. Each getter returns the
 * SwordProxy result when switches1 is set and the proxy call reports support.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public final class STB extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83090438546441L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stroke and text both read SECONDARY_TEXT; changing one key without the other would make
        // border and label differ.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), getColor3(SkinColorKey.SECONDARY_TEXT));
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83094733513738L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getColor3(SkinColorKey.SECONDARY_TEXT);
    }
}
