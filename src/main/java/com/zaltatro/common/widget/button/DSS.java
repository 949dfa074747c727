/*
 * Thin outlined button style: a transparent rounded rectangle with a thin stroke in the common
 * widget color at 0.6 through getReplacedAlphaColor, and text in the skin's headline text color.
 * Each method returns the SwordProxy result instead when the proxy marks its call supported.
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

import skin.ColorUtil;

/* 描边 细描边 */
public final class DSS extends AbsButtonState {

    /**
     *  描边颜色，背景无颜色
     */
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82806970700303L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        GradientDrawable d = new GradientDrawable();
        // Uses the thin stroke width dimension, unlike the standard width used by the other
        // outlined styles.
        d.setStroke(
                getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width_thin),
                ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.COMMON_WIDGET), 0.6f));
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(Color.TRANSPARENT);
        d.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return d;
    }

    /**
     * 标体文字
     */
    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82811265668104L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // The text color differs from the stroke color; when skinning is off, it comes from the
        // skin_headline_text resource.
        return this.getColor3(SkinColorKey.HEADLINE_TEXT);
    }
}
