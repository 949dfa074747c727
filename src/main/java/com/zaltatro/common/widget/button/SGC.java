/*
 * Soft filled button look: a rounded rectangle filled with the skin's GRADIENT_COLOR passed
 * through ColorUtil.getReplacedAlphaColor with 0.1f, with no stroke, and HEADLINE_TEXT labels.
 * Each getter returns the SwordProxy result when switches1 is set and the proxy call reports
 * support.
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

public final class SGC extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83133388219915L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The skin color is read at creation, so this drawable keeps that color even if the skin
        // changes later.
        gradientDrawable.setColor(ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.GRADIENT_COLOR), 0.1f));
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83137683187212L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getColor3(SkinColorKey.HEADLINE_TEXT);
    }
}
