/*
 * Filled button look: a rectangle in the skin's LINE color with 4dp corners and PRIMARY_TEXT
 * labels. Each getter returns the SwordProxy result when switches1 is set and the proxy reports
 * support, and otherwise builds the value itself.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public final class GRBL extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83099028481035L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The fill is set before the shape. The order does not matter here because
        // GradientDrawable keeps both values until it draws.
        gradientDrawable.setColor(getColor3(SkinColorKey.LINE));
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(SystemUtils.dpToPx(4.0f));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83103323448332L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Read from the skin on each call, so a later call after a skin change returns the new
        // color.
        return getColor3(SkinColorKey.PRIMARY_TEXT);
    }
}
