/*
 * Filled button look: a rectangle painted with the skin's GRADIENT_COLOR, rounded by 45dp, with
 * white text. As in the other styles, each getter returns the SwordProxy result when switches1 is
 * set and the proxy reports the call as supported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public final class GCB extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83081848611343L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(getColor3(SkinColorKey.GRADIENT_COLOR));
        // The radius is converted from dp to pixels at draw-object creation time and is not a
        // dimension resource.
        gradientDrawable.setCornerRadius(SystemUtils.dpToPx(45.0f));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83086143579144L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // -1 is 0xFFFFFFFF, opaque white, whatever the skin.
        return -1;
    }
}
