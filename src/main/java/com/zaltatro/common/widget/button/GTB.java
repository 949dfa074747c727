/*
 * Outlined and tinted button look: the stroke is the skin's COMMON_WIDGET color, and the fill is
 * that same color passed through ColorUtil.getReplacedAlphaColor with 0.08f. Labels use
 * HEADLINE_TEXT. Each getter defers to SwordProxy when switches1 is set and the call is supported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.ColorUtil;

public final class GTB extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82669531744783L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The stroke width and the corner radius below come from shared dimension resources, so
        // this style changes with them.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), getColor3(SkinColorKey.COMMON_WIDGET));
        // getColor3 is called again rather than reused, so stroke and fill both read the skin
        // value current at this call.
        gradientDrawable.setColor(ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.COMMON_WIDGET), 0.08f));
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82673826712584L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getColor3(SkinColorKey.HEADLINE_TEXT);
    }
}
