/*
 * Gradient button look: a rounded rectangle filled left to right from the skin's GRADIENT_COLOR to
 * its COMMON_WIDGET color, with white text. As in the other styles, each getter first returns the
 * SwordProxy result when switches1 is set and the call is supported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import app.res.ResIdsGroup2;

public final class TME extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82764021026829L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        // Both gradient colors are read once here. The drawable does not follow later skin changes
        // on its own.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getColor3(SkinColorKey.GRADIENT_COLOR), getColor3(SkinColorKey.COMMON_WIDGET)});
        gradientDrawable.setShape(0);
        // The radius comes from ResIdsGroup2's corner radius (the one PopDialog rounds with), not the
        // common corner dimension the outlined styles use.
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(ResIdsGroup2.resIdGroup2A));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82768315994126L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // -1 is 0xFFFFFFFF, opaque white, under every skin.
        return -1;
    }
}
