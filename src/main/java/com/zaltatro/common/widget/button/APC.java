/*
 * Solid button style: a rounded rectangle filled with the skin's common widget color, with white
 * text. Each method returns the SwordProxy result instead when the proxy marks its call supported.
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

/**
 * 实色填充白色
 */
public final class APC extends AbsButtonState {
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83056078807561L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        // A new drawable is built on each call, so the alpha changes AbsButtonState makes on one
        // copy leave the others untouched.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(this.getColor3(SkinColorKey.COMMON_WIDGET));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return drawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83060373774858L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // White is fixed, so the text does not follow the skin; the pressed and disabled text
        // colors in AbsButtonState are derived from it.
        return Color.WHITE;
    }
}
