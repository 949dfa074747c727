/*
 * Outlined button style. The background is a transparent rounded rectangle with a stroke, and both
 * the stroke and the text use the primary text color passed through getReplacedAlphaColor at 0.3.
 * The colors come from getColor3, so they follow the skin unless skinning is off or the view is in
 * edit mode. Each method returns the SwordProxy result instead when the proxy marks its call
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

import skin.ColorUtil;

/* 描边 */
public class ANC extends AbsButtonState {

    /**
     * 描边
     */
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83150568089103L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        // A new drawable is built on each call, because AbsButtonState changes the alpha of the
        // drawables it receives.
        GradientDrawable d = new GradientDrawable();
        d.setStroke(
                getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width),
                ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.PRIMARY_TEXT), 0.3f));
        d.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        d.setColor(Color.TRANSPARENT);
        return d;
    }

    /**
     * 主标体文字30%
     */
    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83154863056904L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.PRIMARY_TEXT), 0.3f);
    }
}
