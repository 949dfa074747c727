/*
 * Tinted button style: a rounded rectangle filled with the common widget color at 0.1 through
 * getReplacedAlphaColor, and text in the full common widget color, so the fill and the text share
 * one hue. Each method returns the SwordProxy result instead when the proxy marks its call
 * supported.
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

/* 色调填充 */
public final class ATC extends AbsButtonState {

    /**
     * 背景色10%
     */
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83064668742155L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.COMMON_WIDGET), 0.1f));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return drawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83068963709452L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Unlike the fill, the text uses the color exactly as getColor3 returns it, with no alpha
        // change.
        return this.getColor3(SkinColorKey.COMMON_WIDGET);
    }
}
