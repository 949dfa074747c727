/*
 * Outlined button look: a transparent rounded rectangle whose stroke uses the skin's
 * BASIC_WIDGET_DISABLE color, with SECONDARY_TEXT labels. Unlike STB, border and text come from
 * different keys. Each getter defers to SwordProxy when switches1 is set and the call is
 * supported.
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

public final class SLB extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82755431092235L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The stroke width is the regular dimension, not the thin one that PWT uses.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), getColor3(SkinColorKey.BASIC_WIDGET_DISABLE));
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82759726059532L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Read from the skin on each call rather than cached.
        return getColor3(SkinColorKey.SECONDARY_TEXT);
    }
}
