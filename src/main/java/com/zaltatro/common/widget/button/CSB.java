/*
 * Outlined button style in the common widget color: a transparent rounded rectangle with a
 * standard-width stroke, and text in the same color as the stroke. Each method returns the
 * SwordProxy result instead when the proxy marks its call supported.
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

/* 凸起描边 */
public final class CSB extends AbsButtonState {

    /**
     * 描边颜色，背景无颜色
     */
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83124798285321L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        GradientDrawable d = new GradientDrawable();
        d.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), this.getColor3(SkinColorKey.COMMON_WIDGET));
        d.setShape(GradientDrawable.RECTANGLE);
        // The transparent fill lets what lies behind show inside the stroke. For any type except
        // 1, the disabled copy made in AbsButtonState dims this whole drawable to alpha 102.
        d.setColor(Color.TRANSPARENT);
        d.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return d;
    }

    /**
     * 描边文字颜色
     */
    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83129093252618L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.getColor3(SkinColorKey.COMMON_WIDGET);
    }
}
